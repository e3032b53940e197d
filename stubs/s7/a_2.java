/* Stand-in for Kotlin's Function0: a() is invoke(). */
package s7;

public interface a_2 {
    Object a();
}
