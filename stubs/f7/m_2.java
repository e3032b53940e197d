/* Stand-in for Kotlin's listOf(vararg): the array seen as a fixed-size list (ArraysKt.asList). */
package f7;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class m_2 {
    public static List c(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
