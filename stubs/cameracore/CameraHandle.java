/* Stand-in for CameraX CameraInternal: cameraInfo() gives its camera info. */
package cameracore;

public interface CameraHandle {
    Object cameraInfo();
}
