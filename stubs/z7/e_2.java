/* Stand-in for Kotlin's StringsKt (its class also owns the trim function reference): g is isBlank. */
package z7;

import kotlin.text.StringsKt;

public final class e_2 {
    public static boolean g(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
