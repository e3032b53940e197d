/*
 * Stand-in for Flutter's MethodChannel.Result: b answers a call with a value, c with an error.
 */
package w6;

public interface o_2 {
    void b(Object value);

    void c(String code, String message, Object details);
}
