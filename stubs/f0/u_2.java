/* Stand-in for CameraX CameraCaptureMetaData.AwbState. */
package f0;

public enum u_2 {
    CONVERGED
}
