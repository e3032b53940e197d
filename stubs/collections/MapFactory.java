/* Stand-in for Kotlin's mapCapacity: a hash capacity that holds the expected size without rehashing. */
package collections;

import kotlin.collections.MapsKt;

public final class MapFactory {
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
