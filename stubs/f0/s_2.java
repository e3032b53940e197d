/* Stand-in for CameraX CameraCaptureMetaData.AeState. */
package f0;

public enum s_2 {
    CONVERGED
}
