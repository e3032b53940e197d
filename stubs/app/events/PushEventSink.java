/*
 * Stand-in for Flutter's MethodChannel. It registers itself on the engine under its name, hands
 * each call from Dart (invoke) to the handler set with setHandler, and hands each call the app
 * sends (send) to the Dart side's handler, if one listens.
 */
package app.events;

import embedding.FlutterEngine;

public class PushEventSink {
    public final String name;
    public w6.n_2 handler;
    /**
     * Receives the calls that the app makes into Dart; the engine's runner or a test sets it.
     */
    public w6.n_2 dart;

    public PushEventSink(FlutterEngine engine, String name) {
        this.name = name;
        engine.channels.put(name, this);
    }

    public void setHandler(w6.n_2 handler) {
        this.handler = handler;
    }

    public void send(String method, Object arguments, Object callback) {
        v6.n_2 result = callback instanceof v6.n_2 ? (v6.n_2) callback : null;
        if (dart != null) {
            dart.y(new w6.a_2(method, arguments), result);
        } else if (result != null) {
            result.a();
        }
    }

    public void invoke(String method, Object arguments, v6.n_2 result) {
        w6.n_2 target = handler;
        if (target == null) {
            result.a();
            return;
        }
        try {
            target.y(new w6.a_2(method, arguments), result);
        } catch (RuntimeException e) {
            result.c("error", e.getMessage(), null);
        }
    }
}
