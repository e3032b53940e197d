/* Stand-in for kotlinx.coroutines' launch(scope, start, block): runs the block in the caller and returns its job. */
package b8;

import jobs.DeferredImpl;

import kotlin.jvm.functions.Function1;

public final class b0_2 {
    // mask only told the shrinker which defaults were used.
    public static m1_2 p(Object scope, z_2 start, Object block, int mask) {
        DeferredImpl job = new DeferredImpl();
        job.complete(((Function1) block).invoke(scope));
        return job;
    }
}
