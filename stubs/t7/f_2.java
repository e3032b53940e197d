/* Stand-in for Kotlin's FunctionReferenceImpl: a function reference whose bound receiver is V. */
package t7;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class f_2 extends FunctionReferenceImpl {
    public final Object V;

    public f_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
        this.V = getBoundReceiver();
    }

    // The last int only told the shrinker's merged constructors apart.
    public f_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int merged) {
        super(arity, receiver, owner, name, signature, flags);
        this.V = receiver;
    }
}
