/*
 * Staff push under Robolectric: the staff_push channel called as Dart calls it, push
 * messages delivered through StaffInboxPushService, notification taps through MainActivity, and
 * the push setup restored by StaffInboxApplication; then the rules of binding, messages and taps.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.AtomicFile;

import app.events.PushEventSink;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.melrovo.erp.MainActivity;
import com.melrovo.erp.StaffInboxApplication;
import com.melrovo.erp.StaffInboxPushService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StaffPushTest {
    /**
     * The same binding is passed to bind, carried on each push and mixed into the encryption's
     * associated data, so all three must agree.
     */
    static final String BINDING = "staff:42_abc";
    /**
     * The chat test decrypts this JSON: sender_name becomes the title, while message_type "photo"
     * and message_preview become the text "Photo · Site A".
     */
    static final String PREVIEW = "{\"sender_name\":\"Asha\",\"message_type\":\"photo\",\"message_preview\":\"Site A\"}";

    /**
     * Each test gets a fresh random 32-byte AES key; key is its URL-safe Base64 form without
     * padding, the form bind accepts.
     */
    final byte[] keyBytes = new byte[32];
    String key;
    Application app;
    ActivityController<MainActivity> controller;
    PushEventSink channel;
    final List<String> toDart = new ArrayList<>();

    /** A recording Result: "ok", an error code, or "notImplemented". */
    static final class Reply implements v6.n_2 {
        /**
         * Volatile because a reply may be set off the test thread while await polls it.
         */
        volatile String outcome;
        volatile Object value;

        public void a() {
            outcome = "notImplemented";
        }

        public void b(Object v) {
            value = v;
            outcome = "ok";
        }

        public void c(String code, String message, Object details) {
            // Only the error code is kept; message and details are ignored.
            outcome = code;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granting the permission up front makes status report it as granted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        new SecureRandom().nextBytes(keyBytes);
        key = Base64.getUrlEncoder().withoutPadding().encodeToString(keyBytes);
        // setup() takes the activity through create, start and resume, so its engine and channels
        // exist before any call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        channel = controller.get().engine.channels.get("com.melrovo.erp/staff_push");
        // Outgoing calls toward Dart are recorded by the string held in V; the tap test expects
        // "notificationTap" there.
        channel.dart = (call, result) -> toDart.add((String) call.V);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep (about five seconds), idling the main looper
        // each time so replies and callbacks posted there can run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "timed out" if the condition never held.
        assertTrue("timed out", done.getAsBoolean());
    }

    Reply call(String method, Object... keyValues) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as key, value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        channel.invoke(method, args, reply);
        // Returns only after one of the reply methods has set an outcome.
        await(() -> reply.outcome != null);
        return reply;
    }

    /** Delivers a data message the way the messaging service does and waits for it to finish. */
    void push(String kind, String eventId, String binding, String... extra) throws InterruptedException {
        // The intent uses the messaging event action and carries kind, event_id and binding, plus
        // any extra name/value pairs.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("kind", kind).putExtra("event_id", eventId).putExtra("binding", binding);
        for (int i = 0; i < extra.length; i += 2) {
            intent.putExtra(extra[i], extra[i + 1]);
        }
        ServiceController<StaffInboxPushService> service =
                Robolectric.buildService(StaffInboxPushService.class, intent).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    String encrypt(byte[] keyData, String eventId, String plain) throws Exception {
        // A fresh random 12-byte IV per message, paired with a 128-bit authentication tag.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyData, "AES"), new GCMParameterSpec(128, iv));
        // The associated data joins a version label, the event id and BINDING with newlines, so a
        // sealed preview only opens for this event and binding.
        cipher.updateAAD(("PKM_ERP_PREVIEW_V1\n" + eventId + "\n" + BINDING).getBytes(StandardCharsets.UTF_8));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, all, 0, 12);
        // Output is IV followed by ciphertext and tag: a 10-byte plaintext gives 12 + 10 + 16 = 38
        // bytes before encoding.
        System.arraycopy(sealed, 0, all, 12, sealed.length);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(all);
    }

    List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    static String title(Notification n) {
        // String.valueOf yields "null" when the extra is missing, so assertions fail by comparison
        // rather than with an exception.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    File setupFile() {
        // The same no-backup file that token writes and StaffInboxApplication reads at start.
        return new File(app.getNoBackupFilesDir(), "erp_staff_push_setup.json");
    }

    @Test
    public void settingsBindAndToken() throws Exception {
        Map<?, ?> status = (Map<?, ?>) call("status").value;
        // status answers a map of exactly four entries, two of which are checked here.
        assertEquals(4, status.size());
        assertEquals(true, status.get("permissionGranted"));
        assertEquals(true, status.get("notificationsEnabled"));
        assertEquals("ok", call("bind", "binding", BINDING, "preview_key", key).outcome);
        // bind stores both the binding and the preview key in the push state.
        JSONObject state = PushNotifier.readPushState(app);
        assertEquals(BINDING, state.getString("binding"));
        assertEquals(key, state.getString("preview_key"));

        // token takes four settings, returns a non-empty token and initializes Firebase with the
        // given project id.
        Reply token = call("token", "app_id", "1:42:android:ab", "project_id", "erp-staff",
                "api_key", "AIzaKey", "sender_id", "42");
        assertEquals("ok", token.outcome);
        assertTrue(token.value instanceof String && !((String) token.value).isEmpty());
        assertEquals("erp-staff", FirebaseApp.getApps(app).get(0).getOptions().getProjectId());
        // The setup file is read through AtomicFile and must hold exactly the four settings.
        JSONObject saved = new JSONObject(new String(new AtomicFile(setupFile()).readFully(), StandardCharsets.UTF_8));
        assertEquals("42", saved.getString("sender_id"));
        assertEquals(4, saved.length());
        // A missing argument fails the whole call.
        assertEquals("PUSH_UNAVAILABLE", call("token", "app_id", "1:42:android:ab").outcome);
    }

    @Test
    public void chatPushPostsDecryptedPreview() throws Exception {
        call("bind", "binding", BINDING, "preview_key", key);
        // The preview is sealed under the bound key and for the same event id that the push
        // carries.
        push("chat", "erp-event:41", BINDING, "preview", encrypt(keyBytes, "erp-event:41", PREVIEW));
        assertEquals(1, posted().size());
        assertEquals("Asha", title(posted().get(0)));
        assertEquals("Photo · Site A", text(posted().get(0)));
    }

    @Test
    public void tapRecordsPendingTapAndTellsDart() throws Exception {
        // Binding without a preview key is enough for pushes that carry no preview.
        call("bind", "binding", BINDING);
        push("task_added", "erp-event:7", BINDING);
        // The saved intent of the notification's PendingIntent is what a tap would deliver.
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertNull(call("pendingTap").value);
        // Delivering the tap to the running activity sends one notificationTap call to Dart and
        // leaves the tap pending.
        controller.newIntent(tap);
        assertEquals(List.of("notificationTap"), toDart);
        Map<?, ?> pending = (Map<?, ?>) call("pendingTap").value;
        // The event id "erp-event:7" comes back as the number 7, held as a Long.
        assertEquals(7L, pending.get("event_id"));
        // Acknowledging with the tap's own tap_id clears it, so the next pendingTap is null again.
        assertEquals("ok", call("acknowledgeTap", "tap_id", pending.get("tap_id")).outcome);
        assertNull(call("pendingTap").value);
    }

    @Test
    public void restoresSetupAtStart() throws Exception {
        StaffInboxApplication application = (StaffInboxApplication) app;
        ShadowLog.clear();
        // With no setup file, start-up initializes no Firebase app and logs nothing under the tag.
        application.onCreate();
        assertTrue(FirebaseApp.getApps(app).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ERP staff inbox").isEmpty());

        // Writing the four settings and running onCreate again restores Firebase with exactly
        // those options.
        PushNotifier.writeJson(new AtomicFile(setupFile()), new JSONObject().put("app_id", "1:9:android:cd")
                .put("project_id", "erp-restored").put("api_key", "AIzaOther").put("sender_id", "9"));
        application.onCreate();
        FirebaseOptions expected = new FirebaseOptions.Builder().setApplicationId("1:9:android:cd")
                .setProjectId("erp-restored").setApiKey("AIzaOther").setGcmSenderId("9").build();
        assertEquals(expected, FirebaseApp.getApps(app).get(0).getOptions());
    }

    @Test
    public void badSetupFileOnlyLogs() throws Exception {
        // A setup file holding only app_id is not usable.
        PushNotifier.writeJson(new AtomicFile(setupFile()), new JSONObject().put("app_id", "only"));
        ShadowLog.clear();
        ((StaffInboxApplication) app).onCreate();
        // A bad setup file produces exactly one log line under the tag and no Firebase app.
        assertEquals(1, ShadowLog.getLogsForTag("ERP staff inbox").size());
        assertTrue(FirebaseApp.getApps(app).isEmpty());
    }

    @Test
    public void bindRejectsBadInputAndANewBindingClearsTheOldState() throws Exception {
        // A binding that is too short, a missing binding, a key one character short and a key with
        // '+' (not in the URL-safe alphabet) are each refused.
        assertEquals("PUSH_UNAVAILABLE", call("bind", "binding", "short").outcome);
        assertEquals("PUSH_UNAVAILABLE", call("bind").outcome);
        assertEquals("PUSH_UNAVAILABLE", call("bind", "binding", BINDING, "preview_key", key.substring(1)).outcome);
        assertEquals("PUSH_UNAVAILABLE", call("bind", "binding", BINDING, "preview_key", "+" + key.substring(1)).outcome);
        // None of the refused calls stored a binding.
        assertFalse(PushNotifier.readPushState(app).has("binding"));

        call("bind", "binding", BINDING, "preview_key", key);
        push("assigned", "erp-event:5", BINDING);
        // Binding the same staff again without a key keeps the seen list and the posted
        // notification but drops preview_key.
        call("bind", "binding", BINDING);
        JSONObject kept = PushNotifier.readPushState(app);
        assertEquals(1, kept.getJSONArray("seen").length());
        assertFalse(kept.has("preview_key"));
        assertEquals(1, posted().size());

        // A different binding cancels posted notifications and clears the seen list.
        call("bind", "binding", "staff:43_other");
        assertEquals(0, posted().size());
        assertFalse(PushNotifier.readPushState(app).has("seen"));
    }

    @Test
    public void messagesPostOncePerEventForTheBoundStaffOnly() throws Exception {
        call("bind", "binding", BINDING, "preview_key", key);
        push("task_added", "erp-event:1", BINDING);
        push("assigned", "erp-event:2", BINDING);
        push("assigned", "erp-event:2", BINDING);
        byte[] otherKey = new byte[32];
        // The preview is sealed under a key other than the bound one, so it cannot be opened; the
        // push still posts, under a generic title.
        push("chat", "erp-event:3", BINDING, "preview", encrypt(otherKey, "erp-event:3", PREVIEW));
        // A push for another binding is ignored, as are the event ids "erp-event:0" and "event-6"
        // below.
        push("task_added", "erp-event:5", "staff:43_other");
        push("task_added", "erp-event:0", BINDING);
        push("task_added", "event-6", BINDING);
        List<String> titles = new ArrayList<>();
        for (Notification n : posted()) {
            titles.add(title(n));
        }
        // Sorted because the order of posted notifications is not pinned; event 2 posted once
        // despite arriving twice.
        titles.sort(null);
        // Three notifications remain: one per accepted event, with the undecryptable chat under
        // "New ERP staff message".
        assertEquals(List.of("New ERP staff message", "New ERP task added", "New ERP task assigned"), titles);

        // clear answers ok and cancels every posted notification.
        assertEquals("ok", call("clear").outcome);
        assertEquals(0, posted().size());
    }

    @Test
    public void taskDueInItsWindowPostsTheReminderAndItsTapOpensTheEvent() throws Exception {
        call("bind", "binding", BINDING);
        Calendar now = Calendar.getInstance();
        // Day (as yyyy-MM-dd) and minute of day come from the current time in the default zone, so
        // the task falls due now.
        String day = String.format("%tF", now);
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        push("task_due", "erp-event:8", BINDING, "task_key", "task-17", "day", day,
                "minute_of_day", String.valueOf(minute));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The reminder is posted asynchronously under id 21586, so the test waits for it.
        await(() -> shadowOf(manager).getNotification(21586) != null);
        Notification reminder = shadowOf(manager).getNotification(21586);
        assertEquals("ERP task due", title(reminder));

        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // A cold start with the tap intent builds a new activity, so the channel is fetched again
        // from its engine.
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        channel = controller.get().engine.channels.get("com.melrovo.erp/staff_push");
        Map<?, ?> pending = (Map<?, ?>) call("pendingTap").value;
        assertEquals(8L, pending.get("event_id"));
        // Only the pending tap's own id consumes it; a malformed id is an error.
        assertEquals("PUSH_UNAVAILABLE", call("acknowledgeTap", "tap_id", "nope").outcome);
        // The pending tap survives the malformed acknowledgement.
        assertNotNull(call("pendingTap").value);
    }
}
