/* Stand-in for CameraX CameraInternal: release() gives a future that completes once the camera is released. */
package f0;

public interface f0_2 {
    h4.a_2 release();
}
