/* Stand-in for Kotlin's SequencesKt: a is take(sequence, count), b is toList(sequence). */
package y7;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class g_2 {
    public static Object a(Object sequence, int count) {
        return SequencesKt.take((Sequence) sequence, count);
    }

    public static List b(Object sequence) {
        return SequencesKt.toList((Sequence) sequence);
    }
}
