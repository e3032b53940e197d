/* Stand-in for androidx.arch.core.util.Function (apply, spelled apply_2 here). */
package h;

public interface a_2 {
    Object apply_2(Object input);
}
