/* Stand-in for CallbackToFutureAdapter.getFuture: hands a completer to the resolver and returns its future. */
package x3;

public final class zc {
    public static h4.a_2 a(y0.j_2 resolver) {
        y0.i_2 completer = new y0.i_2();
        try {
            resolver.d(completer);
        } catch (Exception e) {
            completer.c(e);
        }
        return completer.future;
    }
}
