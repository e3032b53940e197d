/*
 * Stand-in for EmojiCompat's loader callback wrapper: passes a failure on to the callback and
 * shuts the loading executor down once loading ends.
 */
package t1;

import java.util.concurrent.ThreadPoolExecutor;

public final class j_2 {
    public final x3.bc callback;
    public final ThreadPoolExecutor executor;

    public j_2(x3.bc callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public final void a(Throwable error) {
        try {
            callback.a(error);
        } finally {
            executor.shutdown();
        }
    }

    public final void b() {
        executor.shutdown();
    }
}
