/*
 * Stand-in for camera-pipe's request that opens a camera (a: the virtual camera to connect,
 * b: ids of the cameras shared with it).
 */
package t;

import java.util.Collection;

public final class g3_2 implements j1_2 {
    public final Target a;
    public final Collection b;

    public g3_2(Target a, Collection b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "RequestOpen(" + a.a + ")";
    }

    // The virtual camera: its camera id, and a(cause) disconnects it.
    public static final class Target {
        public final String a;
        public boolean disconnected;

        public Target(String a) {
            this.a = a;
        }

        public final void a(Object cause) {
            disconnected = true;
        }
    }
}
