/*
 * Stand-in for Play-services Task: a result that completes once. i() is isSuccessful, g()
 * getResult, f() getException; addListener adds an OnCompleteListener run on the main thread.
 */
package e4;

public abstract class j_2 {
    public abstract boolean i();

    public abstract Object g();

    public abstract Exception f();

    public abstract j_2 addListener(e_2 listener);
}
