/*
 * Stand-in for Flutter's engine and its binary messenger: the method channels registered on it, by
 * name.
 */
package embedding;

import java.util.LinkedHashMap;
import java.util.Map;

import app.events.PushEventSink;

public final class FlutterEngine {
    public final Map<String, PushEventSink> channels = new LinkedHashMap<>();
}
