/*
 * Stand-in for camera-pipe's "graph stopped" state event.
 */
package w;

public final class i_2 implements o_2 {
}
