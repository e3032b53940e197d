/*
 * Stand-in for camera-pipe's ring-buffer "on remove" callback.
 */
package app.platform.channels;

public interface w_2 {
}
