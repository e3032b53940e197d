/*
 * Stand-in for camera-pipe's "add a listener" update: f turns a listener list into the same list
 * plus this listener.
 */
package capture;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListenerEntry implements Function1 {
    public final CaptureListener listener;

    public ListenerEntry(CaptureListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object current) {
        List list = new ArrayList((List) current);
        list.add(listener);
        return list;
    }
}
