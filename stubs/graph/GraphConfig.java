/*
 * Stand-in for camera-pipe's CameraGraph.Config.
 */
package graph;

public final class GraphConfig {
}
