/* Stand-in for the scanner plugin's MobileScanner: detection speed s, success callback c, error callback d, busy flag n, timeout t (ms), invert flag r, image converter g, barcode scanner l, bound camera i. */
package h6;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public class s_2 {
    public i6.c_2 s;
    public j_2 c;
    public u_2 d;
    public boolean n;
    public long t;
    public boolean r;
    public ImageConverter g;
    public BarcodeScanner l;
    public v0.b_2 i;

    /** Releases a frame once: closes it and recycles the bitmap made from it, if any. */
    public static void a(AtomicBoolean closed, Ref.ObjectRef bitmapRef, z.m1_2 frame) {
        if (closed.compareAndSet(false, true)) {
            frame.close();
            Bitmap bitmap = (Bitmap) bitmapRef.element;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /** Wraps a media image with its rotation into an InputImage. */
    public interface ImageConverter {
        Object e(Object image, Object rotationDegrees);
    }
}
