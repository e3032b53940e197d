/*
 * Stand-in for DataStore's MutablePreferences: entries holds the values, asMap is a read-only copy
 * of them, and checkMutable refuses changes once frozen is set.
 */
package prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MutablePrefs {
    public final Map<PrefKey, Object> entries = new LinkedHashMap<>();
    public boolean frozen;

    public Map<PrefKey, Object> asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public void checkMutable() {
        if (frozen) {
            throw new IllegalStateException("These preferences can no longer change.");
        }
    }

    public void put(PrefKey key, Object value) {
        checkMutable();
        entries.put(key, value);
    }
}
