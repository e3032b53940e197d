/*
 * Stand-in for a camera-pipe value type that callers only cast to.
 */
package s;

public final class i1_2 {
}
