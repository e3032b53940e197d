/*
 * Stand-in for a shrinker-merged coroutine suspend lambda (captured value, completion, kind). The
 * camera-pipe bodies it stood for are not here: invoked with its scope it completes at once.
 */
package e5;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class d implements Function1 {
    public final Object captured;
    public final Object completion;
    public final int kind;

    public d(Object captured, Object completion, int kind) {
        this.captured = captured;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        return Unit.INSTANCE;
    }
}
