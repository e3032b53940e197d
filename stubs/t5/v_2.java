/*
 * Stand-in for datatransport's WorkInitializer: W is the event store, X the work scheduler.
 */
package t5;

public final class v_2 {
    public final Object W;
    public final Object X;

    public v_2(Object W, Object X) {
        this.W = W;
        this.X = X;
    }
}
