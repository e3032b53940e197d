/* Stand-in for Kotlin's EmptySequence: the shared sequence without elements (a). */
package y7;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class e_2 implements Sequence<Object> {
    public static final e_2 a = new e_2();

    private e_2() {
    }

    @Override
    public Iterator<Object> iterator() {
        return SequencesKt.emptySequence().iterator();
    }
}
