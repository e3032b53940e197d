/* Stand-in for Kotlin's StringsKt.startsWith(text, prefix, ignoreCase). */
package z7;

import kotlin.text.StringsKt;

public final class m_2 {
    public static boolean d(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
