/*
 * Stand-in for camera-pipe's CameraId: a camera id string compared by value.
 */
package s;

public final class o_2 {
    public final String value;

    public o_2(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o_2 && value.equals(((o_2) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "CameraId(" + value + ")";
    }
}
