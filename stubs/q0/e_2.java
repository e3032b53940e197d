/* Stand-in for CameraX DualSurfaceProcessor: renderer a, released flag f. */
package q0;

public class e_2 {
    public final p0.d.Renderer a;
    public boolean f;

    public e_2(p0.d.Renderer a) {
        this.a = a;
    }
}
