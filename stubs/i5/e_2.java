/*
 * Stand-in for Firebase encoders' JSON encoder context over android.util.JsonWriter (b): a writes
 * a value (null, number, boolean, string, map, list, array or a class with an encoder), c flushes.
 */
package i5;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import android.util.JsonWriter;

public final class e_2 {
    public final JsonWriter b;
    private final Map<Class<?>, d.Encoder> objectEncoders;
    private final Map<Class<?>, d.Encoder> valueEncoders;
    private final d.Encoder fallback;
    private final boolean ignoreNullValues;

    public e_2(Writer writer, Map<Class<?>, d.Encoder> objectEncoders, Map<Class<?>, d.Encoder> valueEncoders,
            d.Encoder fallback, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNullValues = ignoreNullValues;
    }

    public e_2 a(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            b.value(value.toString());
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null || !ignoreNullValues) {
                    // Any key is made a string here; Firebase's encoder throws an
                    // EncodingException for a key that is not a String.
                    b.name(String.valueOf(entry.getKey()));
                    a(entry.getValue());
                }
            }
            b.endObject();
        } else if (value instanceof Iterable) {
            b.beginArray();
            for (Object element : (Iterable<?>) value) {
                a(element);
            }
            b.endArray();
        } else if (value instanceof Object[]) {
            b.beginArray();
            for (Object element : (Object[]) value) {
                a(element);
            }
            b.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            b.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            b.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            fallback.encode(value, this);
        }
        return this;
    }

    public void c() throws IOException {
        b.flush();
    }
}
