/*
 * Stand-in for camera-pipe's request that closes all cameras (a: completed when done).
 */
package t;

public final class e3_2 implements j1_2 {
    public final jobs.Deferred a;

    public e3_2(jobs.Deferred a) {
        this.a = a;
    }
}
