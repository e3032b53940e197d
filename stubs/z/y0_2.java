/* Stand-in for CameraX ImageProxy: i() the image info, t() the backing media image, close(). */
package z;

import android.media.Image;

public interface y0_2 {
    s0_2 i();

    Image t();

    void close();
}
