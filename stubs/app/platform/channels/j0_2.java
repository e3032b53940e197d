/*
 * Stand-in for camera-pipe integration's graph config provider: lazily computed session
 * parameters (c), request parameters (d), the session config check (e) and the session config (f).
 */
package app.platform.channels;

import kotlin.Lazy;

public final class j0_2 {
    public final Lazy c;
    public final Lazy d;
    public final Lazy e;
    public final Lazy f;

    public j0_2(Lazy c, Lazy d, Lazy e, Lazy f) {
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
