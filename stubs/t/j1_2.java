/*
 * Stand-in for camera-pipe's camera device request (the sealed request type a device manager
 * queues).
 */
package t;

public interface j1_2 {
}
