/*
 * Stand-in for camera-pipe's CameraGraphId (a name; COUNTER numbers new graphs).
 */
package graph;

public final class GraphId {
    public static final atomic.AtomicCounter COUNTER = new atomic.AtomicCounter();

    public final String name;

    public GraphId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
