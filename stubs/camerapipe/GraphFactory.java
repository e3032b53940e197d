/*
 * Stand-in for camera-pipe's CameraGraph factory (registry: where graphs are created).
 */
package camerapipe;

public final class GraphFactory {
    public final graph.GraphRegistry registry;

    public GraphFactory(graph.GraphRegistry registry) {
        this.registry = registry;
    }
}
