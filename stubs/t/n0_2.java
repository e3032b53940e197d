/*
 * Stand-in for camera-pipe's Camera2 backend holder (W: the CameraManager).
 */
package t;

import android.hardware.camera2.CameraManager;

public final class n0_2 {
    public final CameraManager W;

    public n0_2(CameraManager W) {
        this.W = W;
    }
}
