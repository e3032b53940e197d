/* Stand-in for CameraX MutableOptionsBundle: a map of config options. */
package cameracore;

import java.util.HashMap;
import java.util.Map;

public class MutableOptions implements OutputConfig {
    public final Map<Object, Object> values = new HashMap<>();

    /**
     * Replaces any earlier value; unlike CameraX's MutableOptionsBundle, this stub keeps no option
     * priority.
     */
    public void insert(Object option, Object value) {
        values.put(option, value);
    }

    @Override
    public Object retrieve(Object option, Object valueIfMissing) {
        return values.containsKey(option) ? values.get(option) : valueIfMissing;
    }
}
