/*
 * A supplier whose kind, fixed at construction, picks what invoke() does with target. Kind 0 is the
 * initializer of MainActivity's lazyState and makes the activity's BillingSession. Kind 2 is the
 * completion callback of the reminder receiver's background job and finishes its PendingResult.
 */
package bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;

import app.bridge.BillingSession;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ValueSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new BillingSession((Activity) this.target);
            default:
                // Kind 2: lets the system end the broadcast once the job is done.
                ((BroadcastReceiver.PendingResult) this.target).finish();
                return Unit.INSTANCE;
        }
    }
}
