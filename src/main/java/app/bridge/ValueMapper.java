/*
 * A function object whose kind, fixed at construction, picks one of several small conversions
 * applied to the value passed to f. Each branch casts the value to the type it expects, so a kind
 * must only be given inputs of that type or a ClassCastException follows. Kind 7 builds its own
 * kind-7 mapper to render nested array elements. Unknown kinds return the value unchanged.
 */
package app.bridge;

import java.util.Arrays;
import java.util.List;

import s.i1_2;

import kotlin.text.StringsKt;

import z.u1_2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ValueMapper implements Function1 {

    /**
     * Chooses the branch in f; it never changes after construction.
     */
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                w6.o_2 result = (w6.o_2) value;
                // Reports the photo permission denial as an error on the given result and returns
                // Unit.INSTANCE.
                result.c("PHOTO_PERMISSION_DENIED", "Allow camera access or choose an existing photo.", (Object)null);
                return Unit.INSTANCE;
            case 1:
                byte b = ((Byte) value).byteValue();
                // Masking with 255 turns a signed byte into 0 to 255, so the byte -1 gives "ff"
                // and 10 gives "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{(b & 255)}, 1));
            case 2:
                String name = (String) value;
                boolean valid = false;
                // A name is valid only with 1 to 80 characters and no ISO control characters. An
                // empty string or an 81-character string gives false, and so does "a\nb".
                if (1 <= name.length() && name.length() < 81) {
                    valid = true;
                    for (int i = 0; i < name.length(); ++i) {
                        if (Character.isISOControl(name.charAt(i))) {
                            valid = false;
                            break;
                        }
                    }
                }
                return valid;
            case 3:
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) value;
                // Narrows the element to b8.u_2, giving null for any other type instead of failing
                // the cast.
                return element instanceof b8.u_2 ? (b8.u_2) element : null;
            case 4:
                u1_2 item = (u1_2) value;
                return item.h;
            case 5:
                i1_2 permissions = (i1_2) value;
                return Unit.INSTANCE;
            case 6:
                Unit unit = (Unit) value;
                return Boolean.valueOf(true);
            case 7:
                Object text;
                // Arrays render as "[a, b, c]", with each element passed to appendElement together with a
                // kind-7 mapper. Any other value, null included, goes through String.valueOf.
                if (value instanceof Object[]) {
                    Object[] array = (Object[]) value;
                    ValueMapper transform = new ValueMapper(7);
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    int index = 0;

                    for(int i = 0; i < array.length; ++i) {
                        Object item2 = array[i];
                        ++index;
                        // The counter already includes the current element, so ", " is written
                        // before every element except the first.
                        if (index > 1) {
                            builder.append(", ");
                        }

                        StringsKt.appendElement(builder, item2, transform);
                    }

                    builder.append("]");
                    text = builder.toString();
                } else {
                    text = String.valueOf(value);
                }
                return text;
            case 8:
                List list = (List) value;
                return Unit.INSTANCE;
            case 9:
                Void unused = (Void) value;
                return v0.h_2.b;
            default:
                // Kinds outside 0 to 9 pass the value through unchanged.
                return value;
        }
    }
}
