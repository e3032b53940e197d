/* Stand-in for CameraX SessionConfig validity: c() tells whether the session config is valid. */
package f0;

public interface h2 {
    boolean c();
}
