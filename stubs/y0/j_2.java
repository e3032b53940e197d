/* Stand-in for CallbackToFutureAdapter.Resolver: d(completer) is attachCompleter. */
package y0;

public interface j_2 {
    Object d(i_2 completer);
}
