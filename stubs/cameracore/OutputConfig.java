/* Stand-in for CameraX ImageOutputConfig: options looked up by key, with the target rotation read through targetRotation. */
package cameracore;

public interface OutputConfig {
    Object TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    Object APP_TARGET_ROTATION = "camerax.core.imageOutput.appTargetRotation";
    Object TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

    Object retrieve(Object option, Object valueIfMissing);

    default int targetRotation(int valueIfMissing) {
        return (Integer) retrieve(TARGET_ROTATION, valueIfMissing);
    }
}
