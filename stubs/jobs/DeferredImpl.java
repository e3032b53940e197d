/* Stand-in for kotlinx.coroutines' CompletableDeferredImpl, kept in a CompletableFuture. */
package jobs;

import java.util.concurrent.CompletableFuture;

public class DeferredImpl implements Deferred {
    private final CompletableFuture<Object> state = new CompletableFuture<>();

    @Override
    public boolean complete(Object value) {
        return state.complete(value);
    }

    // The handler runs once the job completes (at once if it already has), with the failure or null.
    @Override
    public Object o(s7.l_2 handler) {
        return state.whenComplete((value, cause) -> handler.f(cause));
    }
}
