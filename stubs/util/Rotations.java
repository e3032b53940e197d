/* Stand-in for CameraX CameraOrientationUtil: Surface.ROTATION_* to degrees. */
package util;

public class Rotations {
    public static int toDegrees(int rotation) {
        if (rotation < 0 || rotation > 3) {
            throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
        }
        return rotation * 90;
    }
}
