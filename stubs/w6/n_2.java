/*
 * Stand-in for Flutter's MethodChannel.MethodCallHandler: y receives one call from Dart.
 */
package w6;

public interface n_2 {
    void y(a_2 call, v6.n_2 result);
}
