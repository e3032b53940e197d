/* Stand-in for kotlinx.coroutines' CompletableDeferredImpl, kept in a CompletableFuture. */
package jobs;

import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;

public class DeferredImpl implements Deferred {
    private final CompletableFuture<Object> state = new CompletableFuture<>();

    @Override
    public boolean complete(Object value) {
        return state.complete(value);
    }

    // The handler runs once the job completes (at once if it already has), with the failure or null.
    @Override
    public Object o(Function1 handler) {
        return state.whenComplete((value, cause) -> handler.invoke(cause));
    }
}
