/*
 * Stand-in for Play-services' Task implementation: a (lock), c (complete), d (canceled), e (result)
 * and f (exception) hold its state; listeners added with a, c and d run on their executor once it
 * completes, or at once when it already has.
 */
package e4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class r_2 extends j_2 {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;
    private final List<Runnable> listeners = new ArrayList<>();

    @Override
    public boolean i() {
        synchronized (a) {
            return c && !d && f == null;
        }
    }

    @Override
    public Object g() {
        synchronized (a) {
            j3.v_2.g("Task is not yet complete", c);
            if (d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (f != null) {
                throw new h_2(f);
            }
            return e;
        }
    }

    @Override
    public Exception f() {
        synchronized (a) {
            return f;
        }
    }

    @Override
    public j_2 addListener(e_2 listener) {
        return a(l_2.a, listener);
    }

    public j_2 a(Executor executor, e_2 listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    public j_2 c(Executor executor, f_2 listener) {
        return listen(executor, () -> {
            Exception failure = f();
            if (failure != null) {
                listener.onFailure(failure);
            }
        });
    }

    public j_2 d(Executor executor, g_2 listener) {
        return listen(executor, () -> {
            if (i()) {
                listener.a(e);
            }
        });
    }

    /** Completes the task once with a result or an exception; false when it was already done. */
    public boolean complete(Object result, Exception exception) {
        List<Runnable> pending;
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            e = result;
            f = exception;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            listener.run();
        }
        return true;
    }

    private j_2 listen(Executor executor, Runnable listener) {
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (a) {
            if (!c) {
                listeners.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }
}
