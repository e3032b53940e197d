/*
 * Stand-in for the datatransport holder whose i is the event store.
 */
package v0;

public final class d {
    public final Object i;

    public d(Object i) {
        this.i = i;
    }
}
