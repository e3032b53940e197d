/*
 * Stand-in for camera-pipe integration's CameraX capture result adapter.
 */
package t;

public final class o_2 {
}
