/*
 * Runnable that runs what it wraps: kind 5 ends the barcode analyzer's NORMAL-speed pause so the
 * next frame is scanned; any other kind (1 is used) invokes the wrapped function (Function0).
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function0;

public final class c0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((h6.s_2) this.target).n = false;
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
