/* Stand-in for Kotlin's collectionSizeOrDefault: a collection's size, else the given default. */
package collections;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    public static int sizeOrDefault(Iterable items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
