/*
 * Stand-in for camera-pipe's camera status monitor callback (a CameraManager availability
 * callback).
 */
package t;

import android.hardware.camera2.CameraManager;

public class z_2 extends CameraManager.AvailabilityCallback {
}
