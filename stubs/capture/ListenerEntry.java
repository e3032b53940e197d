/*
 * Stand-in for camera-pipe's "add a listener" update: f turns a listener list into the same list
 * plus this listener.
 */
package capture;

import java.util.ArrayList;
import java.util.List;

public final class ListenerEntry implements s7.l_2 {
    public final CaptureListener listener;

    public ListenerEntry(CaptureListener listener) {
        this.listener = listener;
    }

    @Override
    public Object f(Object current) {
        List list = new ArrayList((List) current);
        list.add(listener);
        return list;
    }
}
