/* Stand-in for CameraX DefaultSurfaceProcessor: renderer a, released flag j. */
package p0;

public class d {
    public final Renderer a;
    public boolean j;

    public d(Renderer a) {
        this.a = a;
    }

    public interface Renderer {
        void e(z.z_2 request);
    }
}
