/*
 * Provides one shared options value, DEFAULT, whose equality and hash ignore instance state. Any
 * two DefaultOptions instances hash alike, and equals between two of them depends only on five
 * calls to v_2.i with null arguments.
 */
package app.options;

import j3.v_2;

import java.util.Arrays;

public final class DefaultOptions implements h3.b_2 {

    public static final DefaultOptions DEFAULT = new DefaultOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof DefaultOptions) {
            return v_2.i(null, null) && v_2.i(null, null) && v_2.i(null, null) && v_2.i(null, null) && v_2.i(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // All nine slots are fixed FALSE or null constants, so every instance yields the same
        // hash.
        Object[] elements = new Object[9];
        elements[0] = Boolean.FALSE;
        elements[1] = Boolean.FALSE;
        elements[2] = (Boolean) null;
        elements[3] = Boolean.FALSE;
        elements[4] = Boolean.FALSE;
        elements[5] = (Boolean) null;
        elements[6] = (Boolean) null;
        elements[7] = (Boolean) null;
        elements[8] = (Boolean) null;
        return Arrays.hashCode(elements);
    }
}
