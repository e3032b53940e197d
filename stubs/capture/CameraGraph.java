/*
 * Stand-in for camera-pipe's CameraGraph implementation (config, id and its event hub).
 */
package capture;

public final class CameraGraph implements handles.GraphHandle {
    public final graph.GraphConfig config;
    public final graph.GraphId id;
    public final events.EventHub events = new events.EventHub();

    public CameraGraph(graph.GraphConfig config, graph.GraphId id) {
        this.config = config;
        this.id = id;
    }
}
