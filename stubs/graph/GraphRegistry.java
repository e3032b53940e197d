/*
 * Stand-in for camera-pipe's graph lifecycle registry: create makes a CameraGraph for a config
 * and id, guarded by lock until closed.
 */
package graph;

public class GraphRegistry {
    public final Object lock = new Object();
    public boolean closed;

    public handles.GraphHandle create(GraphConfig config, GraphId id) {
        return new capture.CameraGraph(config, id);
    }
}
