/* Stand-in for Kotlin's Intrinsics: equality and the lateinit failure, handed on to kotlin-stdlib. */
package t7;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
