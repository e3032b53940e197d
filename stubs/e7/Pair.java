/* Stand-in for kotlin.Pair with the fields first and second readable directly. */
package e7;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
