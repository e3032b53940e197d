/*
 * Stand-in for camera-pipe's camera availability listener (a CameraManager availability
 * callback).
 */
package t;

import android.hardware.camera2.CameraManager;

public class m0_2 extends CameraManager.AvailabilityCallback {
}
