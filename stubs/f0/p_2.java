/* Stand-in for a CameraX callback map: b and c record the value delivered for a key. */
package f0;

import java.util.HashMap;
import java.util.Map;

public class p_2 {
    public final Map<Object, Object> values = new HashMap<>();

    public void b(Object key, t.o_2 value) {
        values.put(key, value);
    }

    public void c(Object key, g3.g_2 value) {
        values.put(key, value);
    }
}
