/*
 * Stand-in for Play-services TaskCompletionSource: result is its task; b sets the result, d tries
 * to, a sets a failure.
 */
package tasks;

public class AsyncResultSource {
    public final e4.r_2 result = new e4.r_2();

    public void b(Object value) {
        if (!d(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean d(Object value) {
        return result.complete(value, null);
    }

    public void a(Exception exception) {
        if (!result.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
