/*
 * Stand-in for camera-pipe integration's camera properties holder (a: the camera's metadata).
 */
package k;

public final class p0_2 {
    public final s.r_2 a;

    public p0_2(s.r_2 a) {
        this.a = a;
    }
}
