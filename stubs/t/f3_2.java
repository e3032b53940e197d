/*
 * Stand-in for camera-pipe's request that closes one camera by id (a: camera id, b: completed when
 * done).
 */
package t;

public final class f3_2 implements j1_2 {
    public final String a;
    public final jobs.Deferred b;

    public f3_2(String a, jobs.Deferred b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "RequestClose(" + a + ")";
    }
}
