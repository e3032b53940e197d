/* Stand-in for CameraX ImageInfo: d() gives the rotation in degrees. */
package z;

public interface s0_2 {
    int d();
}
