/*
 * Stand-in for camera-pipe's zero-shutter-lag control (c: the ring buffer of settled frames).
 */
package app.platform.channels;

public final class s0_2 {
    public final b7.d c;

    public s0_2(b7.d c) {
        this.c = c;
    }
}
