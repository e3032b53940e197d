/*
 * Stand-in for camera-pipe's request that closes a camera device.
 */
package t;

public final class d3 implements j1_2 {
}
