/* Stand-in for Kotlin's Result.exceptionOrNull: the exception of a failed outcome, else null. */
package e7;

public final class i_2 {
    public static Throwable a(Object outcome) {
        return outcome instanceof h_2 ? ((h_2) outcome).exception : null;
    }
}
