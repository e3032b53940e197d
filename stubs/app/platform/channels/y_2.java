/*
 * Stand-in for a camera-pipe Kotlin lambda passed as a future transform: f hands the value on to
 * the wrapped function and yields no result.
 */
package app.platform.channels;

public final class y_2 {
    public final s7.l_2 body;

    public y_2(s7.l_2 body) {
        this.body = body;
    }

    public final Object f(Object value) {
        body.f(value);
        return null;
    }
}
