/*
 * Starts the app under Robolectric as the phone would (StaffInboxApplication, then MainActivity
 * through its lifecycle), plays the channel calls listed in a file as the Dart side would make
 * them, and prints every reply and every call that the app makes into Dart. Run it with the
 * README's start command; it is not a test.
 *
 * Calls file: one call a line, "<channel> <method> [JSON arguments]"; '#' starts a comment. A JSON
 * object {"$bytes": "<base64>"} passes a byte array, {"$file": "<path>"} a file's bytes.
 */
package com.melrovo.erp;

import android.os.Looper;
import android.util.Base64;

import app.events.PushEventSink;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Boots MainActivity with setup and window focus, then replays a calls file against the app's
 * channels and prints each answer. Every channel's dart hook is replaced by a printer, so calls
 * the app sends to Dart appear between the replies. Each call waits for up to 100 rounds of
 * main-looper idling and 50 ms sleeps, about 5 s. After that it prints that no answer came yet and
 * moves on; an answer arriving later is not printed. Finally the activity is paused, stopped and
 * destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartApp {
    @Test
    public void run() throws Exception {
        // The file comes from the system property calls, falling back to the example file.
        String file = System.getProperty("calls", "start/example-calls.txt");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = controller.get();
        System.out.println("started " + activity.getApplication().getClass().getSimpleName() + " and "
                + activity.getClass().getSimpleName() + "; channels: " + activity.engine.channels.keySet());
        for (PushEventSink channel : activity.engine.channels.values()) {
            // Prints the two fields of each outgoing call, with byte arrays shortened by show.
            channel.dart = (call, result) -> System.out.println("  to Dart on " + channel.name + ": " + call.V + " " + show(call.W));
        }
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Limit 3 keeps JSON containing spaces whole: "a b {\"x\": 1}" splits into a, b and
            // {"x": 1}.
            String[] parts = line.split("\\s+", 3);
            // nextValue parses only the first JSON value on the line; a line with two words passes
            // null.
            Object arguments = parts.length > 2 ? value(new JSONTokener(parts[2]).nextValue()) : null;
            PushEventSink channel = activity.engine.channels.get(parts[0]);
            System.out.println("> " + line);
            if (channel == null) {
                System.out.println("  no such channel");
                continue;
            }
            Reply reply = new Reply();
            channel.invoke(parts[1], arguments, reply);
            for (int i = 0; i < 100 && reply.text == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("  " + (reply.text == null ? "(no answer yet)" : reply.text));
        }
        controller.pause().stop().destroy();
        System.out.println("stopped MainActivity");
    }

    /**
     * Converts org.json values recursively. NULL becomes null, arrays become lists and objects
     * become LinkedHashMaps in key order. The $bytes marker is checked before $file, so an object
     * with both decodes the base64. Strings, numbers and booleans pass through as org.json returns
     * them.
     */
    static Object value(Object json) throws Exception {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(value(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.has("$bytes")) {
                return Base64.decode(object.getString("$bytes"), Base64.DEFAULT);
            }
            if (object.has("$file")) {
                return Files.readAllBytes(Paths.get(object.getString("$file")));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : (Iterable<String>) object::keys) {
                map.put(key, value(object.get(key)));
            }
            return map;
        }
        return json;
    }

    /**
     * A byte array prints as its length and at most its first 12 bytes, so a 3244-byte WAV shows
     * "3244 bytes" followed by 12 values.
     */
    static String show(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            return bytes.length + " bytes " + Arrays.toString(Arrays.copyOf(bytes, Math.min(bytes.length, 12)));
        }
        return String.valueOf(value);
    }

    /**
     * Each callback sets text once; it is volatile because the loop in run polls it for null
     * between idles.
     */
    static final class Reply implements v6.n_2 {
        volatile String text;

        @Override
        public void a() {
            text = "notImplemented";
        }

        @Override
        public void b(Object value) {
            text = "success: " + show(value);
        }

        @Override
        public void c(String code, String message, Object details) {
            text = "error: " + code + " " + message;
        }
    }
}
