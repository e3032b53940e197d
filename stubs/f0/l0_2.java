/*
 * Stand-in for datatransport's CctTransportBackend.HttpResponse: a the status code, b the
 * redirect URL, c the wait in milliseconds before the next request.
 */
package f0;

import java.net.URL;

public final class l0_2 {
    public final int a;
    public final URL b;
    public final long c;

    public l0_2(int a, URL b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
