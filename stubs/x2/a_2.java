/*
 * Stand-in for datatransport's DefaultScheduler: f is its logger, c the backend registry, e the
 * event store.
 */
package x2;

import java.util.logging.Logger;

public final class a_2 {
    public static final Logger f = Logger.getLogger("TransportRuntime");
    public final Registry c;
    public final z2.f_2 e;

    public a_2(Registry c, z2.f_2 e) {
        this.c = c;
        this.e = e;
    }

    public interface Registry {
        t2.f_2 a(String name);
    }
}
