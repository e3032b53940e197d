/* Stand-in for the scanner plugin's scan-success handler: hands the decoded values to the scanner's success callback and releases the frame. */
package h6;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public class l_2 {
    public final s_2 scanner;
    public final z.m1_2 frame;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef bitmapRef;

    public l_2(s_2 scanner, z.m1_2 frame, InputImage image, AtomicBoolean closed, Ref.ObjectRef bitmapRef) {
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
        return Unit.INSTANCE;
    }
}
