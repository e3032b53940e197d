/* Stand-in for the scanner plugin's scan-success handler: hands the decoded values to the scanner's success callback and releases the frame. */
package h6;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class l_2 {
    public final s_2 scanner;
    public final z.m1_2 frame;
    public final AtomicBoolean closed;
    public final t7.o_2 bitmapRef;

    public l_2(s_2 scanner, z.m1_2 frame, InputImage image, AtomicBoolean closed, t7.o_2 bitmapRef) {
        this.scanner = scanner;
        this.frame = frame;
        this.closed = closed;
        this.bitmapRef = bitmapRef;
    }

    public Object f(Object barcodes) {
        List<String> values = new ArrayList<>();
        for (Object barcode : (List) barcodes) {
            values.add(((Result) barcode).getText());
        }
        if (!values.isEmpty()) {
            scanner.c.f(values);
        }
        s_2.a(closed, bitmapRef, frame);
        return e7.n_2.a;
    }
}
