/* Stand-in for CameraX RotationProvider: lock a, orientation listener b, listeners c, rotation d. */
package z;

import android.view.OrientationEventListener;
import java.util.HashMap;
import java.util.Map;

public class j1_2 {
    public final Object a = new Object();
    public final OrientationEventListener b;
    public final Map c = new HashMap();
    public int d = -1;

    public j1_2(OrientationEventListener b) {
        this.b = b;
    }
}
