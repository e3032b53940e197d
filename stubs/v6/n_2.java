/*
 * Stand-in for Flutter's MethodChannel.Result with notImplemented (a) beside success (b) and
 * error (c).
 */
package v6;

public interface n_2 extends w6.o_2 {
    void a();
}
