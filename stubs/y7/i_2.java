/*
 * Stand-in for Kotlin's flatten-iterator lambda (Sequence::iterator), the shared b0; y7.c_2 does the
 * flattening itself through kotlin-stdlib.
 */
package y7;

public final class i_2 {
    public static final i_2 b0 = new i_2();

    private i_2() {
    }
}
