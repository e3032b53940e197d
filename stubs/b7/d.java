/*
 * Stand-in for three merged pieces sharing U, V, W: datatransport's HttpRequest (U the URL, V the
 * batch, W the API key), the camera's ring buffer of images (U the deque, V its lock, W the
 * callback; x takes the oldest image out) and the camera processing node's output hand-off (u
 * records an output edge for the input in the map U).
 */
package b7;

import java.util.ArrayDeque;
import java.util.Map;

public final class d {
    public final Object U;
    public final Object V;
    public final Object W;

    public d(Object U, Object V, Object W) {
        this.U = U;
        this.V = V;
        this.W = W;
    }

    public Object x() {
        synchronized (V) {
            return ((ArrayDeque<?>) U).removeLast();
        }
    }

    public void u(p0.l_2 input, Map.Entry<?, ?> output) {
        synchronized (V) {
            ((Map<Object, Object>) U).put(output.getKey(), output.getValue());
        }
    }
}
