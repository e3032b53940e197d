/* Stand-in for CameraX Camera: l() gives its camera control. */
package v0;

public interface b_2 {
    f0.c0_2 l();
}
