/* Stand-in for Kotlin's appendElement(Appendable, element, transform), handed on to kotlin-stdlib. */
package x3;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class md {
    public static void a(StringBuilder builder, Object element, Function1 transform) {
        StringsKt.appendElement(builder, element, transform == null ? null : value -> (CharSequence) transform.invoke(value));
    }
}
