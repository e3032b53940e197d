/* Stand-in for CameraX CameraCaptureMetaData.AfState. */
package f0;

public enum t_2 {
    LOCKED_FOCUSED,
    PASSIVE_FOCUSED
}
