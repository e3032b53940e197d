/*
 * Stand-in for the futures library's ListenableFuture implementation, kept in a CompletableFuture:
 * listeners run on their executor once it is done. W is the immediate future done with null.
 */
package k0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class h_2 extends CompletableFuture<Object> implements h4.a_2 {
    public static final h4.a_2 W = done();

    private static h_2 done() {
        h_2 future = new h_2();
        future.complete(null);
        return future;
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        whenComplete((value, cause) -> executor.execute(listener));
    }
}
