/*
 * Stand-in for a camera-pipe camera callback that a callback registry holds.
 */
package t;

public class a_2 {
}
