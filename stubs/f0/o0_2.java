/* Stand-in for CameraX CameraRepository: lock a, cameras b, cameras being released c, deinit future d and its completer e. */
package f0;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class o0_2 {
    public final Object a = new Object();
    public final Map b = new LinkedHashMap();
    public final Set c = new HashSet();
    public h4.a_2 d;
    public y0.i_2 e;
}
