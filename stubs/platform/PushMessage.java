/*
 * Stand-in for Firebase RemoteMessage: getData is the message intent's extras as strings.
 */
package platform;

import android.os.Bundle;

import java.util.HashMap;

public final class PushMessage {
    private final Bundle extras;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }

    public HashMap<String, String> getData() {
        HashMap<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // All non-null extras are kept; RemoteMessage keeps only non-reserved String
                // extras.
                if (value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        return data;
    }
}
