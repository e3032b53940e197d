/*
 * Stand-in for Flutter's MethodCall: the method name (V) and its arguments (W), which are null,
 * a map or a JSON object when c(key) reads one of them.
 */
package w6;

import java.util.Map;

import org.json.JSONObject;

public final class a_2 {
    public final Object V;
    public final Object W;

    public a_2(String method, Object arguments) {
        this.V = method;
        this.W = arguments;
    }

    public final Object c(String key) {
        if (W == null) {
            return null;
        }
        if (W instanceof Map) {
            return ((Map) W).get(key);
        }
        if (W instanceof JSONObject) {
            return ((JSONObject) W).opt(key);
        }
        throw new ClassCastException();
    }
}
