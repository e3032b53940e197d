/*
 * Stand-in for camera-pipe's CameraGraph interface.
 */
package handles;

public interface GraphHandle {
}
