/* Stand-in for CameraX CameraCaptureResult: g() autofocus, e() auto-exposure, f() auto-white-balance state. */
package f0;

public interface w_2 {
    t_2 g();

    s_2 e();

    u_2 f();
}
