/*
 * Stand-in for camera-pipe integration's graph config provider: lazily computed session
 * parameters (c), request parameters (d), the session config check (e) and the session config (f).
 */
package app.platform.channels;

import lazy.RandomStringSource;

public final class j0_2 {
    public final RandomStringSource c;
    public final RandomStringSource d;
    public final RandomStringSource e;
    public final RandomStringSource f;

    public j0_2(RandomStringSource c, RandomStringSource d, RandomStringSource e, RandomStringSource f) {
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
