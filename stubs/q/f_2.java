/* Stand-in for a CameraX holder of the config setting a. */
package q;

public class f_2 {
    public static final f0.g_2 a = new f0.g_2() {
    };
}
