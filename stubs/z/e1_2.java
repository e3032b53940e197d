/* Stand-in for CameraX Preview.SurfaceProvider: answers the camera's surface requests. */
package z;

public interface e1_2 {
    void e(q1_2 request);
}
