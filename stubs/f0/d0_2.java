/* Stand-in for CameraX CameraInfoInternal: e() the camera id, K() the camera-state live data. */
package f0;

public interface d0_2 {
    String e();

    androidx.lifecycle.z_2 K();
}
