/* Stand-in for the scanner plugin's value callback: f receives the value. */
package h6;

public interface j_2 {
    Object f(Object value);
}
