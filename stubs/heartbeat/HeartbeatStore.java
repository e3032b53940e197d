/*
 * Stand-in for Firebase's HeartBeatInfoStorage: COUNT_KEY is the stored heartbeat count, and
 * dateStamp gives a time's UTC day as yyyy-MM-dd.
 */
package heartbeat;

import java.time.Instant;
import java.time.ZoneOffset;

import prefs.PrefKey;

public final class HeartbeatStore {
    public static final PrefKey COUNT_KEY = new PrefKey("fire-count");

    public String dateStamp(long millis) {
        return Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().toString();
    }
}
