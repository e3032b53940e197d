/*
 * Stand-in for EmojiCompat's FontRequestEmojiCompatConfig (a: its metadata loader).
 */
package t1;

public final class n_2 {
    public final m_2 a;

    public n_2(m_2 a) {
        this.a = a;
    }
}
