/*
 * Completion callback handed to the background reminder reschedule; kind 2, the one the activity
 * uses, does nothing when the job finishes.
 */
package support;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResultHolder implements Function0 {
    public final int kind;

    public ResultHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
