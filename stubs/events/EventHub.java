/*
 * Stand-in for camera-pipe's graph event hub: listeners is the state holding the registered
 * listener list (updated by applying a function to it), queue holds events in arrival order.
 */
package events;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EventHub {
    public List state = Collections.emptyList();
    public final Object listeners = (flows.StateHolder) function -> {
        synchronized (this) {
            state = (List) ((Function1) function).invoke(state);
        }
    };
    public final Object queue = new kotlin.collections.ArrayDeque<>();
}
