/* Stand-in for CameraX SurfaceRequest: the wanted resolution b, and a() that takes the surface provided for it. */
package z;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

public class q1_2 {
    public final Size b;
    public Surface surface;

    public q1_2(Size b) {
        this.b = b;
    }

    public void a(Surface surface, Executor executor, Object resultListener) {
        this.surface = surface;
    }
}
