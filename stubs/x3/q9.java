/* Stand-in for CameraXExecutors.directExecutor(): runs each task at once on the calling thread. */
package x3;

import java.util.concurrent.Executor;

public final class q9 {
    private static final Executor DIRECT = Runnable::run;

    public static Executor a() {
        return DIRECT;
    }
}
