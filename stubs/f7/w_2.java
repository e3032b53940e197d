/* Stand-in for Kotlin's mapOf(vararg Pair) taking e7.Pair, handed on to MapsKt.mapOf. */
package f7;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class w_2 {
    public static Map c(e7.Pair[] pairs) {
        Pair[] entries = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            entries[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return MapsKt.mapOf(entries);
    }
}
