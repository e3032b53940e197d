/* Stand-in for a CameraX processing value handed on with a map entry. */
package p0;

public class l_2 {
}
