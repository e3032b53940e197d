/*
 * Stand-in for a camera capture failure value handed to a capture callback.
 */
package g3;

public final class g_2 {
}
