/* Stand-in for CameraX's shutdown-completion runnable (kind 10): once the camera repository is deinitialised, the shutdown completer is set. */
package p0;

public class m_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public m_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((y0.i_2) second).a(null);
    }
}
