/* Stand-in for CameraX's CameraX instance: n stops on shutdown, o the lazy rotation provider, a the camera repository, d_2 its executor. */
package z;

import java.util.concurrent.Executor;

public class v_2 {
    public final Shutdown n;
    public final kotlin.Lazy o;
    public final f0.o0_2 a;
    public final Executor d_2;

    public v_2(Shutdown n, kotlin.Lazy o, f0.o0_2 a, Executor d_2) {
        this.n = n;
        this.o = o;
        this.a = a;
        this.d_2 = d_2;
    }

    public interface Shutdown {
        void f();
    }
}
