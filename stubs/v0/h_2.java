/* Stand-in for a CameraX constant value b. */
package v0;

public class h_2 {
    public static final Object b = new Object();
}
