/*
 * Stand-in for datatransport's LogResponse: a is the wait before the next request, read from the
 * JSON field nextRequestWaitMillis (a number or a numeric string).
 */
package r2;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    public final long a;

    private n_2(long a) {
        this.a = a;
    }

    public static n_2 a(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    return new n_2(json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("The response has no nextRequestWaitMillis.");
        } finally {
            json.close();
        }
    }
}
