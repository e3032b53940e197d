/* Stand-in for CameraX CameraCaptureResultImageInfo: image info carrying the capture result a. */
package l0;

public class b_2 implements z.s0_2 {
    public final f0.w_2 a;

    public b_2(f0.w_2 a) {
        this.a = a;
    }

    @Override
    public int d() {
        return 0;
    }
}
