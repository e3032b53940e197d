/*
 * Stand-in for datatransport's EventInternal: a holds the event's metadata.
 */
package s2;

import java.util.HashMap;
import java.util.Map;

public final class h_2 {
    public final Map<String, String> a = new HashMap<>();
}
