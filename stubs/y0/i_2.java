/* Stand-in for CallbackToFutureAdapter.Completer: a sets, c fails and setCancelled cancels its future. */
package y0;

import k0.h_2;

public final class i_2 {
    public final h_2 future = new h_2();

    public boolean a(Object value) {
        return future.complete(value);
    }

    public boolean c(Throwable error) {
        return future.completeExceptionally(error);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }
}
