/* Stand-in for CameraX ImageProxy.toBitmap: copies the frame's RGBA_8888 plane into a Bitmap. */
package x3;

import android.graphics.Bitmap;
import android.media.Image;

public class ra {
    public static Bitmap a(z.m1_2 frame) {
        Image image = frame.V.t();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
        return bitmap;
    }
}
