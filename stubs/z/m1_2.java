/* Stand-in for CameraX ForwardingImageProxy: the wrapped image V with its info Y; close() closes V. */
package z;

public class m1_2 {
    public final y0_2 V;
    public final s0_2 Y;

    public m1_2(y0_2 V, s0_2 Y) {
        this.V = V;
        this.Y = Y;
    }

    public void close() {
        V.close();
    }
}
