/*
 * Stand-in for camera-pipe's Log: f() tells whether error logging under the CXCP tag is on.
 */
package x3;

import android.util.Log;

public final class jd {
    public static boolean f() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
