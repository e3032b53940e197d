/*
 * Stand-in for camera-pipe's CameraGraph config factory (a builds a graph config from mode,
 * session config, request and parameter maps).
 */
package p;

import java.util.Map;

public interface k_2 {
    Object a(int mode, f0.i2_2 session, boolean flag, app.platform.channels.b0_2 request, Object extra, Map first, Map second);
}
