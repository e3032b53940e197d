/* Stand-in for CameraX CameraControlInternal. */
package f0;

public interface c0_2 {
}
