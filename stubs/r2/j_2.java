/*
 * Stand-in for datatransport's BatchedLogRequest: a is the list of log requests.
 */
package r2;

import java.util.List;

public final class j_2 {
    public final List<?> a;

    public j_2(List<?> a) {
        this.a = a;
    }
}
