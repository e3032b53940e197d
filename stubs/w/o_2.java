/*
 * Stand-in for camera-pipe's graph state event.
 */
package w;

public interface o_2 {
}
