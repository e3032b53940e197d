/*
 * Stand-in for Firebase encoders' JsonDataEncoderBuilder: U maps a class to the encoder writing its
 * object fields, V to one writing it as a single value, W is used for any other class (it fails),
 * X drops null map values.
 */
package i5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class d {
    public final Map<Class<?>, Encoder> U = new HashMap<>();
    public final Map<Class<?>, Encoder> V = new HashMap<>();
    public final Encoder W = (value, context) -> {
        throw new g5.b_2("No encoder for " + value.getClass().getName());
    };
    public boolean X;

    public interface Encoder {
        void encode(Object value, e_2 context) throws IOException;
    }
}
