/* Stand-in for kotlin.Unit: the single value a is returned by functions with nothing to give. */
package e7;

public final class n_2 {
    public static final n_2 a = new n_2();

    private n_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
