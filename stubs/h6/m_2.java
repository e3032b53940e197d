/* Stand-in for the scanner plugin's scan-failure listener: reports the message to the error callback and releases the frame. */
package h6;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public class m_2 implements e4.f_2 {
    public final s_2 scanner;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef bitmapRef;
    public final z.m1_2 frame;

    public m_2(s_2 scanner, AtomicBoolean closed, Ref.ObjectRef bitmapRef, z.m1_2 frame) {
        this.scanner = scanner;
        this.closed = closed;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception exception) {
        String message = exception.getLocalizedMessage();
        scanner.d.f(message == null ? exception.toString() : message);
        s_2.a(closed, bitmapRef, frame);
    }
}
