/*
 * Stand-in for a camera-pipe Kotlin lambda passed as a future transform: f hands the value on to
 * the wrapped function and yields no result.
 */
package app.platform.channels;

import kotlin.jvm.functions.Function1;

public final class y_2 {
    public final Function1 body;

    public y_2(Function1 body) {
        this.body = body;
    }

    public final Object f(Object value) {
        body.invoke(value);
        return null;
    }
}
