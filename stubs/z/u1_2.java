/* Stand-in for a CameraX value holder read through its field h. */
package z;

public class u1_2 {
    public final Object h;

    public u1_2(Object h) {
        this.h = h;
    }
}
