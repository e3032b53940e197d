/*
 * Stand-in for Kotlin's asSequence/asIterable adapters: new k_2(0, array) and new k_2(1, iterable)
 * are the elements as a sequence, new k_2(sequence) is a sequence seen as an Iterable.
 */
package f7;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class k_2 implements Sequence<Object>, Iterable<Object> {
    private final Sequence<Object> sequence;

    public k_2(int kind, Object source) {
        this.sequence = kind == 0 ? ArraysKt.asSequence((Object[]) source) : CollectionsKt.asSequence((Iterable) source);
    }

    public k_2(Object sequence) {
        this.sequence = (Sequence<Object>) sequence;
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
