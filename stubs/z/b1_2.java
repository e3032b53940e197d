/* Stand-in for CameraX MetadataImageReader's image side: W counts images not yet taken (guarded by U); d takes the latest one. */
package z;

import java.util.ArrayList;
import java.util.List;

public class b1_2 {
    public final Object U = new Object();
    public int W;
    public final List<y0_2> images = new ArrayList<>();

    public void d(f0.k1_2 reader) {
        synchronized (U) {
            y0_2 image = reader.acquireLatestImage();
            if (image != null) {
                W = 0;
                images.add(image);
            }
        }
    }
}
