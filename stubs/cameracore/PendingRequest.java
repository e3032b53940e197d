/* Stand-in for a CameraX request that can be cancelled. */
package cameracore;

public interface PendingRequest {
    void cancel();
}
