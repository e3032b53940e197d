/*
 * Stand-in for EmojiCompat's background default loader (V: the application context).
 */
package r;

public final class e_2 {
    public final Object V;

    public e_2(Object V) {
        this.V = V;
    }
}
