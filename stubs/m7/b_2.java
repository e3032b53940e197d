/* Stand-in for Kotlin's EnumEntriesList: an enum's constants as a read-only list. */
package m7;

import java.util.AbstractList;

public final class b_2 extends AbstractList<Enum> implements a_2 {
    private final Enum[] entries;

    public b_2(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public Enum get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
