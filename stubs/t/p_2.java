/*
 * Stand-in for camera-pipe's FrameInfo (U: the frame's CaptureResult).
 */
package t;

import android.hardware.camera2.CaptureResult;

public final class p_2 {
    public final CaptureResult U;

    public p_2(CaptureResult U) {
        this.U = U;
    }
}
