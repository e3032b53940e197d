/* Stand-in for Kotlin's Function1: f(value) is invoke(value). */
package s7;

public interface l_2 {
    Object f(Object value);
}
