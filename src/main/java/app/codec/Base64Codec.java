/*
 * URL-safe Base64 (without padding, as the app encodes with flags 11) for the staff push preview
 * key and encrypted previews, and the push state that a bind writes.
 */
package app.codec;

import java.util.Base64;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class Base64Codec {
    private Base64Codec() {
    }

    /** A preview key is 43 URL-safe characters that decode to a 32-byte AES-256 key. */
    public static boolean isValidKey(String key) {
        if (key == null || key.length() != 43) {
            return false;
        }
        byte[] bytes = decode(43, key);
        return bytes != null && bytes.length == 32;
    }

    /** Returns null when text is longer than maxLength or is not URL-safe Base64. */
    public static byte[] decode(int maxLength, String text) {
        if (text.length() > maxLength) {
            return null;
        }
        try {
            return Base64.getUrlDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The stored state is kept (with its seen IDs) when the binding is unchanged; another binding
     * starts a fresh state. The preview key is set, or removed when null.
     */
    public static JSONObject withBinding(JSONObject state, String binding, String previewKey) throws JSONException {
        JSONObject bound = Objects.equals(state.optString("binding"), binding) ? state : new JSONObject();
        bound.put("binding", binding);
        if (previewKey != null) {
            bound.put("preview_key", previewKey);
        } else {
            bound.remove("preview_key");
        }
        return bound;
    }
}
