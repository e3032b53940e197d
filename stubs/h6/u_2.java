/* Stand-in for the scanner plugin's error callback: f receives the error message. */
package h6;

public interface u_2 {
    Object f(Object message);
}
