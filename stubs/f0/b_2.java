/* Stand-in for a CameraX camera control: i() sets the zoom ratio. */
package f0;

public class b_2 implements c0_2 {
    public float zoomRatio = 1f;

    public h4.a_2 i(float ratio) {
        zoomRatio = ratio;
        return k0.h_2.W;
    }
}
