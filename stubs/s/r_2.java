/*
 * Stand-in for camera-pipe's CameraMetadata.
 */
package s;

public interface r_2 {
}
