/* Stand-in for CameraX ImageReaderProxy.OnImageAvailableListener. */
package f0;

public interface j1_2 {
    void c(k1_2 reader);
}
