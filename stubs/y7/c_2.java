/*
 * Stand-in for Kotlin's merged sequence steps, handed on to kotlin-stdlib: new c_2(source, transform)
 * flattens (flatMap), new c_2(source, predicate, 1) keeps matching elements (filter) and
 * new c_2(source, selector, 0) drops repeated keys (distinctBy).
 */
package y7;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Sequence<Object> {
    private final Sequence<Object> sequence;

    public c_2(Object source, Function1 transform) {
        this.sequence = SequencesKt.flatMap((Sequence<Object>) source, value -> (Sequence<Object>) transform.invoke(value));
    }

    public c_2(Object source, Function1 step, int kind) {
        Sequence<Object> input = (Sequence<Object>) source;
        this.sequence = kind == 1 ? SequencesKt.filter(input, value -> (Boolean) step.invoke(value)) : SequencesKt.distinctBy(input, step);
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
