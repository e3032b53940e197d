/*
 * Stand-in for Play-services Preconditions.checkState (g) and Objects.equal (i).
 */
package j3;

import java.util.Objects;

public final class v_2 {
    private v_2() {
    }

    public static void g(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean i(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
