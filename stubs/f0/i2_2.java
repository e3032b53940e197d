/* Stand-in for CameraX SessionConfig: h is its session type (operating mode). */
package f0;

public class i2_2 {
    public final int h;

    public i2_2(int h) {
        this.h = h;
    }
}
