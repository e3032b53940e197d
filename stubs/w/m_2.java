/*
 * Stand-in for camera-pipe's "graph error" state event.
 */
package w;

public final class m_2 implements o_2 {
}
