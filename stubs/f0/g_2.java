/* Stand-in for a CameraX config setting type. */
package f0;

public interface g_2 {
}
