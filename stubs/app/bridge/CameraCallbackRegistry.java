/*
 * Stand-in for camera-pipe integration's CameraCallbackMap: the camera callbacks registered for a
 * camera; remove detaches one.
 */
package app.bridge;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraCallbackRegistry {
    public final Set<t.a_2> callbacks = new CopyOnWriteArraySet<>();

    public void remove(t.a_2 callback) {
        callbacks.remove(callback);
    }
}
