/* Stand-in for Kotlin's collection-builder failure: throws IllegalArgumentException with message and value. */
package diagnostics;

public final class Failures {
    public static void raise(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }
}
