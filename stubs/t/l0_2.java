/*
 * Stand-in for camera-pipe's CameraMetadata backed by CameraCharacteristics (c reads a key).
 */
package t;

import android.hardware.camera2.CameraCharacteristics;

public final class l0_2 implements s.r_2 {
    public final CameraCharacteristics characteristics;

    public l0_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public final Object c(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
