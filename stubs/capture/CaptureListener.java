/*
 * Stand-in for camera-pipe's Request.Listener.
 */
package capture;

public interface CaptureListener {
}
