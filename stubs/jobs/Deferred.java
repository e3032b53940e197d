/* Stand-in for kotlinx.coroutines' CompletableDeferred: a job completed with a value. */
package jobs;

public interface Deferred extends b8.m1_2 {
    boolean complete(Object value);
}
