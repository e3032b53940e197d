/*
 * Stand-in for camera-pipe integration's session config request handed to the graph config
 * factory.
 */
package app.platform.channels;

public final class b0_2 {
}
