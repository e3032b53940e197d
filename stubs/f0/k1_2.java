/* Stand-in for CameraX ImageReaderProxy: hands out its latest image, or null. */
package f0;

public interface k1_2 {
    z.y0_2 acquireLatestImage();
}
