/*
 * Stand-in for camera-pipe's graph state listener (Y: its coroutine scope; a(value) takes a new
 * state value).
 */
package w;

public final class u_2 {
    public final Object Y;
    public Object value;

    public u_2(Object Y) {
        this.Y = Y;
    }

    public final void a(Object value) {
        this.value = value;
    }
}
