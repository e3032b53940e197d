/*
 * Stand-in for Kotlin's require failure: fail throws IllegalArgumentException with the given
 * message, the way require and requireNotNull do.
 */
package t5;

public final class PushLog {
    private PushLog() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
