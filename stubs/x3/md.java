/* Stand-in for Kotlin's appendElement(Appendable, element, transform), handed on to kotlin-stdlib. */
package x3;

import kotlin.text.StringsKt;

public final class md {
    public static void a(StringBuilder builder, Object element, s7.l_2 transform) {
        StringsKt.appendElement(builder, element, transform == null ? null : value -> (CharSequence) transform.f(value));
    }
}
