/* Stand-in for Kotlin's Ref.ObjectRef: a mutable slot a lambda shares with its caller. */
package t7;

public final class o_2 {
    public Object U;
}
