/*
 * Handles push messages for a staff inbox and turns them into system notifications, and tracks
 * which notification taps are still waiting to be opened. Two JSON files in the no-backup
 * directory hold the shared state, each written through AtomicFile: the push state (the current
 * "binding", the "seen" message IDs and the "preview_key"), and the tap state (a list of
 * "references" and an optional "pending" ref). handleMessage validates the incoming data map and
 * posts a notification whose tap intent carries a random reference token. handleTapIntent later
 * matches that token and marks it pending, getPendingTap reports it to the app, and
 * clearPendingTap consumes it. The stateful instance methods are synchronized, so reads and
 * rewrites of either file do not interleave.
 */
package app.bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AtomicFile;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.melrovo.erp.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.Base64Codec;
import app.events.PushEventSink;
import t5.PushLog;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Stateless apart from the two files and eventListener; instance methods lock on the instance they
 * are called on, and handleMessage reaches the shared state through INSTANCE.
 */
public final class PushNotifier {
    public static final PushNotifier INSTANCE = new PushNotifier();

    /**
     * Accepts 8 to 160 characters from letters, digits, colon, underscore and hyphen; matches is a
     * whole-string test, so a longer string is rejected rather than partially matched.
     */
    public static final Regex bindingPattern =
            new Regex("[A-Za-z0-9:_-]{8,160}");
    /**
     * The group captures 1 to 19 digits with no leading zero; 19 digits can still exceed
     * Long.MAX_VALUE, which callers catch with toLongOrNull.
     */
    public static final Regex eventIdPattern =
            new Regex("erp-event:([1-9][0-9]{0,18})");
    /**
     * Exactly 48 lowercase hex characters, the form createTapIntent produces from 24 random bytes.
     */
    public static final Regex referenceTokenPattern =
            new Regex("[a-f0-9]{48}");
    /**
     * 43 characters from the URL-safe Base64 alphabet.
     */
    public static final Regex taskHashPattern =
            new Regex("[A-Za-z0-9_-]{43}");
    /**
     * Checks only the YYYY-MM-DD shape; a value such as 2023-13-45 still passes.
     */
    public static final Regex dayPattern =
            new Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}");
    /**
     * The four keys configureFirebase reads with getString.
     */
    public static final List<String> requiredConfigKeys =
            Arrays.asList(
                    "app_id",
                    "project_id",
                    "api_key",
                    "sender_id"
            );
    /**
     * Optional receiver of the "notificationTap" event; handleTapIntent copies it to a local
     * before the null check.
     */
    public static PushEventSink eventListener;

    /**
     * A new AtomicFile is built on every call; all instances point to the same path, so
     * synchronization on the notifier is what serializes access.
     */
    public static AtomicFile pushStateFile(Context context) {
        return new AtomicFile(new File(context.getNoBackupFilesDir(), "erp_staff_push.json"));
    }

    /**
     * getString throws JSONException if any of the four keys is missing, before any app is
     * touched.
     */
    public static void configureFirebase(Context context, JSONObject config) throws JSONException {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(config.getString("app_id"))
                .setProjectId(config.getString("project_id"))
                .setApiKey(config.getString("api_key"))
                .setGcmSenderId(config.getString("sender_id"))
                .build();
        FirebaseApp app = null;
        // An existing app named "[DEFAULT]" is reused, so repeated calls do not initialize it
        // twice.
        for (FirebaseApp candidate : FirebaseApp.getApps(context)) {
            if (Objects.equals(candidate.getName(), "[DEFAULT]")) {
                app = candidate;
                break;
            }
        }
        if (app == null) {
            app = FirebaseApp.initializeApp(context, options);
        }
        // Returns quietly when the running app already has these exact options; otherwise the
        // mismatch throws through PushLog.fail.
        if (Objects.equals(app.getOptions(), options)) {
            return;
        }
        PushLog.fail("Push configuration changed.");
    }

    public static NotificationManager notificationManager(Context context) {
        // A missing service throws through PushLog.fail, so callers never see null.
        Object service = context.getSystemService(NotificationManager.class);
        if (service != null) {
            return (NotificationManager) service;
        }
        PushLog.fail("Required value was null.");
        return null;
    }

    /**
     * All three layers must allow posting: the runtime permission, the app-level switch, and on
     * API 26+ the inbox channel. A channel that getInboxChannel cannot locate counts as
     * allowed, because it will be created before posting.
     */
    public static boolean canShowNotifications(Context context) {
        if (hasNotificationPermission(context) && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = NotificationChannels.getInboxChannel(notificationManager(context));
                if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // When the app as a whole may notify, the user is sent to the "erp_staff_inbox" channel
        // page; otherwise to the app-wide notification page, since a channel page cannot help
        // while the app is blocked. Before API 26 only the app details page exists.
        if (Build.VERSION.SDK_INT >= 26) {
            if (hasNotificationPermission(context) && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
                        .putExtra("android.provider.extra.CHANNEL_ID", "erp_staff_inbox");
            } else {
                intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            }
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // The flag is added because the Context may not be an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean hasNotificationPermission(Context context) {
        // Before API 33 the permission does not exist, so it is treated as granted.
        return Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing file means no state yet and yields an empty object; any other read or parse
     * failure is rethrown unchecked, so callers see corrupt push state as an exception.
     */
    public static JSONObject readPushState(Context context) {
        try {
            byte[] bytes;
            try {
                bytes = pushStateFile(context).readFully();
            } catch (FileNotFoundException e) {
                return new JSONObject();
            }

            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike readPushState, every failure yields an empty object, so unreadable tap state is
     * discarded and the next write replaces it.
     */
    public static JSONObject readTapState(Context context) {
        try {
            byte[] bytes = tapStateFile(context).readFully();
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Writes the whole object at once: finishWrite commits the new content, while failWrite on any
     * exception leaves the previous file in place before the exception propagates.
     */
    public static void writeJson(AtomicFile file, JSONObject json) throws IOException {
        FileOutputStream stream = file.startWrite();

        try {
            byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
            stream.write(bytes);
            file.finishWrite(stream);
        } catch (Exception e) {
            file.failWrite(stream);
            throw e;
        }
    }

    /**
     * Returns a one-shot tap target for a notification. The reference object is changed in place:
     * "ref" and "created_at" are added before it is stored.
     */
    public static PendingIntent createTapIntent(Context context, JSONObject reference) throws IOException, JSONException {
        byte[] tokenBytes = new byte[24];
        (new SecureRandom()).nextBytes(tokenBytes);
        StringBuilder token = new StringBuilder();
        for (byte value : tokenBytes) {
            // "%02x" on a byte gives two lowercase hex digits even for negative values, so 24
            // bytes always give 48 characters that satisfy referenceTokenPattern.
            token.append(String.format("%02x", value));
        }
        String ref = token.toString();
        JSONObject state = readTapState(context);
        // Expired and malformed entries are dropped while the file is being rewritten anyway.
        List<JSONObject> references = pruneReferences(state);
        reference.put("ref", ref).put("created_at", System.currentTimeMillis());
        AtomicFile file = tapStateFile(context);
        List<JSONObject> updated = new ArrayList<>(references);
        updated.add(reference);
        // With 256 valid entries already stored, adding one gives 257 and takeLast keeps entries
        // 1..256, dropping the oldest.
        JSONObject newState = state.put("references", new JSONArray(takeLast(updated, 256)));
        writeJson(file, newState);
        // The token is carried as the single path segment of the data URI, which handleTapIntent
        // checks against scheme, authority and segment count.
        Intent intent = new Intent(context, MainActivity.class)
                .setAction("com.melrovo.erp.action.OPEN_NOTIFICATION")
                .setData(new Uri.Builder()
                        .scheme("pkm-erp-notification")
                        .authority(context.getPackageName())
                        .appendPath(ref)
                        .build())
                .addFlags(805306368);
        // Every call uses request code 0; the PendingIntents still stay distinct because their
        // data URIs differ.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Reports each gate separately, plus the combined canShowNotifications result, so the caller
     * can see which one blocks delivery.
     */
    public static Map<String, Object> getDiagnostics(Context context) {
        boolean permissionGranted = hasNotificationPermission(context);
        boolean appNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        boolean channelEnabled = true;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationChannels.getInboxChannel(notificationManager(context));
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                channelEnabled = false;
            }
        }

        return MapsKt.mapOf(
                new Pair<String, Object>("permissionGranted", permissionGranted),
                new Pair<String, Object>("appNotificationsEnabled", appNotificationsEnabled),
                new Pair<String, Object>("channelEnabled", channelEnabled),
                new Pair<String, Object>("notificationsEnabled", canShowNotifications(context))
        );
    }

    /**
     * Returns the stored references that are still usable, capped at the newest 256; it does not
     * write anything back.
     */
    public static List<JSONObject> pruneReferences(JSONObject state) {
        JSONArray array = state.optJSONArray("references");
        if (array == null) {
            return Collections.emptyList();
        }

        // References older than seven days are dropped.
        long cutoff = System.currentTimeMillis() - 604800000L;
        int length = array.length();
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Elements that are not JSON objects are skipped instead of failing the whole list.
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                entries.add(entry);
            }
        }

        List<JSONObject> valid = new ArrayList<>();
        for (JSONObject entry : entries) {
            String ref = entry.optString("ref");
            // A missing "created_at" reads as 0, which is always before the cutoff, so such
            // entries are dropped.
            if (referenceTokenPattern.matches(ref) && entry.optLong("created_at") >= cutoff) {
                valid.add(entry);
            }
        }

        return takeLast(valid, 256);
    }

    public static AtomicFile tapStateFile(Context context) {
        return new AtomicFile(new File(context.getNoBackupFilesDir(), "erp_notification_taps.json"));
    }

    /**
     * Accepts only intents built by createTapIntent and records the matching reference as
     * "pending"; unknown, expired or no longer valid tokens are ignored without touching the file.
     */
    public final synchronized void handleTapIntent(Context context, Intent intent) throws IOException, JSONException {
        if (!Objects.equals(intent != null ? intent.getAction() : null, "com.melrovo.erp.action.OPEN_NOTIFICATION")) {
            return;
        }
        if (intent == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // The URI must match exactly: same scheme and authority, no query or fragment, and one
        // path segment, so any extra data makes the intent ignored.
        if (!Objects.equals(data.getScheme(), "pkm-erp-notification")
                || !Objects.equals(data.getAuthority(), context.getPackageName())
                || data.getQuery() != null
                || data.getFragment() != null
                || data.getPathSegments().size() != 1) {
            return;
        }

        String ref = data.getPathSegments().get(0);
        if (!referenceTokenPattern.matches(ref)) {
            return;
        }

        // Lookup is done on the pruned list, so a token older than seven days is ignored even if
        // still on disk.
        JSONObject state = readTapState(context);
        List<JSONObject> references = pruneReferences(state);
        JSONObject reference = null;
        for (JSONObject candidate : references) {
            if (Objects.equals(candidate.optString("ref"), ref)) {
                reference = candidate;
                break;
            }
        }

        if (reference == null) {
            return;
        }

        if (!isValidReference(context, reference)) {
            return;
        }

        AtomicFile file = tapStateFile(context);
        // The pruned list is written back with the new pending ref; a later tap replaces an
        // earlier pending one.
        JSONObject newState = state.put("references", new JSONArray(references)).put("pending", ref);
        writeJson(file, newState);
        PushEventSink listener = eventListener;
        if (listener != null) {
            listener.send("notificationTap", null, null);
        }
    }

    /**
     * Consumes a pending tap only if ref is the current "pending" value; a malformed ref throws,
     * while a valid but different one is a no-op.
     */
    public final synchronized void clearPendingTap(Context context, String ref) throws IOException, JSONException {
        if (!referenceTokenPattern.matches(ref)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        JSONObject state = readTapState(context);
        if (!Objects.equals(state.optString("pending"), ref)) {
            return;
        }

        state.remove("pending");
        AtomicFile file = tapStateFile(context);
        List<JSONObject> remaining = new ArrayList<>();
        // The consumed reference is removed too, so the same notification cannot be opened twice.
        for (JSONObject entry : pruneReferences(state)) {
            if (!Objects.equals(entry.optString("ref"), ref)) {
                remaining.add(entry);
            }
        }

        JSONObject newState = state.put("references", new JSONArray(remaining));
        writeJson(file, newState);
    }

    /**
     * Records messageId as seen for the current binding and returns true only when it was newly
     * added; false means either another binding is stored or the ID was already present.
     */
    public final synchronized boolean markSeen(Context context, String binding, String messageId) {
        try {
            JSONObject state = readPushState(context);
            if (!Objects.equals(state.optString("binding"), binding)) {
                return false;
            }

            JSONArray seenArray = state.optJSONArray("seen");
            if (seenArray == null) {
                seenArray = new JSONArray();
            }

            int length = seenArray.length();
            List<String> seen = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                seen.add(seenArray.getString(i));
            }

            if (seen.contains(messageId)) {
                return false;
            }

            AtomicFile file = pushStateFile(context);
            List<String> updated = new ArrayList<>(seen);
            updated.add(messageId);
            // The seen list keeps the newest 256 IDs, so an ID that has dropped out may be treated
            // as new again.
            JSONObject newState = state.put("seen", new JSONArray(takeLast(updated, 256)));
            writeJson(file, newState);
            return true;
        } catch (IOException | JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Checks the whole stored seen list without regard to binding.
     */
    public final synchronized boolean hasSeen(Context context, String messageId) {
        try {
            JSONArray seen = readPushState(context).optJSONArray("seen");
            if (seen == null) {
                return false;
            }

            int length = seen.length();
            for (int i = 0; i < length; i++) {
                if (Objects.equals(seen.getString(i), messageId)) {
                    return true;
                }
            }

            return false;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Order matters: tap references are cleared first, then each seen ID is used as the tag to
     * cancel its notification, and only then is the push state file deleted, since it holds the
     * IDs to cancel.
     */
    public final synchronized void clearAll(Context context) throws JSONException {
        // Passing false keeps only references without "event_id", dropping every event tap.
        removeReferences(context, false);

        JSONArray seen = readPushState(context).optJSONArray("seen");
        if (seen != null) {
            int length = seen.length();

            for (int i = 0; i < length; ++i) {
                // handleMessage posts with the message ID as tag and id 0, so this pairs with that
                // call.
                notificationManager(context).cancel(seen.getString(i), 0);
            }
        }

        pushStateFile(context).delete();
    }

    /** Keeps only references whose "event_id" presence equals {@code keepEventReferences}. */
    public final synchronized void removeReferences(Context context, boolean keepEventReferences) {
        try {
            JSONObject state = readTapState(context);
            List<JSONObject> kept = new ArrayList<>();
            for (JSONObject entry : pruneReferences(state)) {
                if (entry.has("event_id") == keepEventReferences) {
                    kept.add(entry);
                }
            }

            boolean pendingKept = false;
            for (JSONObject entry : kept) {
                // A missing "pending" reads as the empty string, which no pruned ref equals, so in
                // that case the remove below does nothing.
                if (Objects.equals(entry.optString("ref"), state.optString("pending"))) {
                    pendingKept = true;
                    break;
                }
            }

            // A pending tap whose reference was dropped is cleared as well, so getPendingTap
            // cannot point at a removed entry.
            if (!pendingKept) {
                state.remove("pending");
            }

            AtomicFile file = tapStateFile(context);
            JSONObject newState = state.put("references", new JSONArray(kept));
            writeJson(file, newState);
        } catch (IOException | JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null, without writing anything, when the event ID is not positive or the binding is
     * not the one stored.
     */
    public final synchronized PendingIntent createEventTapIntent(Context context, String binding, long eventId) throws IOException, JSONException {
        if (eventId > 0L && isBoundTo(context, binding)) {
            JSONObject reference = new JSONObject()
                    .put("event_id", eventId)
                    .put("binding", binding);
            return createTapIntent(context, reference);
        }
        return null;
    }

    public final synchronized boolean isBoundTo(Context context, String binding) {
        // A missing binding reads as the empty string, which never matches a non-empty binding.
        return Objects.equals(readPushState(context).optString("binding"), binding);
    }

    /**
     * Returns the pending tap as a map, or null if there is none or its reference has expired or
     * stopped being valid. Event taps give "tap_id" and "event_id"; other taps give "tap_id",
     * "task_hash" and "day". The pending value is left in place until clearPendingTap.
     */
    public final synchronized Map<String, Object> getPendingTap(Context context) throws JSONException {
        JSONObject state = readTapState(context);
        String pending = state.optString("pending");
        if (!referenceTokenPattern.matches(pending)) {
            return null;
        }

        JSONObject reference = null;
        for (JSONObject candidate : pruneReferences(state)) {
            if (Objects.equals(candidate.optString("ref"), pending)) {
                reference = candidate;
                break;
            }
        }

        if (reference == null) {
            return null;
        }
        if (!isValidReference(context, reference)) {
            return null;
        }
        if (reference.has("event_id")) {
            return MapsKt.mapOf(
                    new Pair<String, Object>("tap_id", pending),
                    new Pair<String, Object>("event_id", reference.getLong("event_id"))
            );
        } else {
            return MapsKt.mapOf(
                    new Pair<String, Object>("tap_id", pending),
                    new Pair<String, Object>("task_hash", reference.getString("task_hash")),
                    new Pair<String, Object>("day", reference.getString("day"))
            );
        }
    }

    /**
     * Each required field is checked in turn and any failure drops the message silently. For
     * example "erp-event:42" passes bindingPattern, eventIdPattern gives "42", and the ID is 42. A
     * 19-digit value such as 9999999999999999999 matches the pattern but overflows, so
     * toLongOrNull returns null and the message is dropped.
     */
    public final void handleMessage(Context context, HashMap<String, String> data) throws IOException, JSONException {
        String binding = data.get("binding");
        if (binding == null || !bindingPattern.matches(binding)) {
            return;
        }
        String messageId = data.get("event_id");
        if (messageId == null || !bindingPattern.matches(messageId)) {
            return;
        }
        MatchResult eventMatch = eventIdPattern.matchEntire(messageId);
        if (eventMatch == null) {
            return;
        }
        String eventDigits = eventMatch.getGroupValues().get(1);
        if (eventDigits == null) {
            return;
        }
        Long eventId = StringsKt.toLongOrNull(eventDigits);
        if (eventId == null || eventId <= 0L) {
            return;
        }
        long eventIdValue = eventId;
        String kind = data.get("kind");
        if (kind == null) {
            return;
        }

        // Task reminders are marked seen first, so a duplicate delivery cannot schedule the same
        // reminder twice; the rest of the work is posted to TaskReminderScheduler.executor.
        if (kind.equals("task_due")) {
            String taskKey = data.get("task_key");
            if (taskKey == null) {
                return;
            }
            String day = data.get("day");
            if (day == null) {
                return;
            }
            String minuteText = data.get("minute_of_day");
            if (minuteText == null) {
                return;
            }
            // A non-numeric minute drops the message; the value's range is not checked here.
            Integer minuteOfDay = StringsKt.toIntOrNull(minuteText);
            if (minuteOfDay == null) {
                return;
            }
            if (markSeen(context, binding, messageId)) {
                DeferredAction callback = new DeferredAction(1, context, binding);
                ScheduleReminderTask notifier = new ScheduleReminderTask(callback, taskKey, day, minuteOfDay,
                        context, eventId, binding);
                TaskReminderScheduler.executor.execute(new androidx.lifecycle.c0_2(1, notifier));
            }
            return;
        }

        String title;
        if (kind.equals("task_added")) {
            title = "New ERP task added";
        } else if (kind.equals("chat")) {
            title = "New ERP staff message";
        } else if (kind.equals("assigned")) {
            title = "New ERP task assigned";
        } else {
            return;
        }

        // Checked before building anything so that unusable messages create no tap reference.
        if (!canShowNotifications(context) || !isBoundTo(context, binding)) {
            return;
        }

        // Only chat messages try to decrypt a preview; if that fails, the notification falls back
        // to the generic title and text.
        StaffNotificationPreview preview = kind.equals("chat")
                ? readChatPreview(context, binding, messageId, data.get("preview"))
                : null;

        NotificationManager manager = notificationManager(context);
        // The channel is created before posting on API 26+; creating an existing channel again is
        // allowed by the platform.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.noop();
            manager.createNotificationChannel(NotificationChannels.createInboxChannel());
        }
        // A reference is stored even if the notification is later skipped by the re-check below;
        // such leftovers expire after seven days.
        PendingIntent contentIntent = createEventTapIntent(context, binding, eventIdValue);
        if (contentIntent == null) {
            return;
        }

        Notification publicVersion;
        // With a preview, the lock-screen version shows only the generic title and text, while the
        // full version shows the sender and message.
        if (preview != null) {
            publicVersion = new NotificationCompat.Builder(context, "erp_staff_inbox")
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText("Open Personal ERP to view this update.")
                    .setVisibility(1)
                    .build();
        } else {
            publicVersion = null;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "erp_staff_inbox")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(preview != null ? preview.senderName : title)
                .setContentText(preview != null ? preview.previewText()
                        : "Open Personal ERP to view this update.")
                .setVisibility(preview != null ? 0 : 1)
                .setCategory("msg")
                .setPriority(1)
                .setDefaults(-1)
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        if (preview != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(preview.previewText()));
            builder.setPublicVersion(publicVersion);
        }
        Notification notification = builder.build();

        // Binding, permission and seen status are checked again under the lock, because they may
        // have changed while the notification was being built and a second delivery of the same ID
        // may have been posted meanwhile.
        synchronized (this) {
            PushNotifier notifier = INSTANCE;
            if (!notifier.isBoundTo(context, binding) || !canShowNotifications(context)
                    || notifier.hasSeen(context, messageId)) {
                return;
            }
            // The message ID is the tag, which lets clearAll cancel it later and makes a repost
            // with the same ID replace rather than duplicate.
            manager.notify(messageId, 0, notification);
            notifier.markSeen(context, binding, messageId);
        }
    }

    /** Decrypts and validates the encrypted chat preview, or returns null. */
    private StaffNotificationPreview readChatPreview(Context context, String binding, String messageId, String encryptedPreview) {
        // Only the key lookup holds the lock; decryption runs outside it.
        String previewKey;
        synchronized (this) {
            JSONObject state = readPushState(context);
            if (!Objects.equals(state.optString("binding"), binding)) {
                previewKey = null;
            } else {
                Object value = state.opt("preview_key");
                previewKey = value instanceof String ? (String) value : null;
                if (previewKey == null || !Base64Codec.isValidKey(previewKey)) {
                    previewKey = null;
                }
            }
        }

        // Besides the key, the binding and message ID are validated against the binding and event
        // ID patterns, because both go into the authenticated data below.
        if (encryptedPreview == null || previewKey == null || !Base64Codec.isValidKey(previewKey)
                || !bindingPattern.matches(binding)) {
            return null;
        }
        MatchResult match = eventIdPattern.matchEntire(messageId);
        if (match == null) {
            return null;
        }
        String digits = match.getGroupValues().get(1);
        if (digits == null) {
            return null;
        }
        Long parsedId = StringsKt.toLongOrNull(digits);
        if (parsedId == null || parsedId <= 0L) {
            return null;
        }

        byte[] encrypted = Base64Codec.decode(2048, encryptedPreview);
        // The input holds a 12-byte IV, then ciphertext, then a 16-byte tag (128 bits), so
        // anything under 29 bytes cannot hold even one byte of ciphertext.
        if (encrypted == null || encrypted.length < 29) {
            return null;
        }
        // A null result from the codec is treated as rejection.
        byte[] key = Base64Codec.decode(43, previewKey);
        if (key == null) {
            return null;
        }

        byte[] plain = null;
        try {
            Cipher cipher;
            SecretKeySpec keySpec;
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                keySpec = new SecretKeySpec(key, "AES");
            } catch (Exception e) {
                return null;
            }

            try {
                // The first 12 bytes are the IV; doFinal then takes the rest, ciphertext plus tag,
                // and fails unless both the tag and the authenticated data check out.
                byte[] iv = Arrays.copyOfRange(encrypted, 0, 12);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
                // Ties the ciphertext to this message and binding.
                String associatedData = "PKM_ERP_PREVIEW_V1\n" + messageId + "\n" + binding;
                cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
                plain = cipher.doFinal(encrypted, 12, encrypted.length - 12);
            } catch (Exception e) {
                return null;
            }

            try {
                // Plaintext over 1508 bytes is rejected before decoding.
                if (plain.length > 1508) {
                    return null;
                }
                // The strict decoder throws on invalid UTF-8 instead of inserting replacement
                // characters, so broken input is rejected rather than shown.
                String text = StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(plain)).toString();
                JSONObject json = new JSONObject(text);
                // Exactly three keys are required, so extra fields cause rejection even when the
                // three expected ones are present.
                if (json.length() != 3) {
                    return null;
                }
                Object senderValue = json.opt("sender_name");
                String senderName = senderValue instanceof String ? (String) senderValue : null;
                if (senderName == null) {
                    return null;
                }
                Object typeValue = json.opt("message_type");
                String messageType = typeValue instanceof String ? (String) typeValue : null;
                if (messageType == null) {
                    return null;
                }
                Object previewValue = json.opt("message_preview");
                String messagePreview = previewValue instanceof String ? (String) previewValue : null;
                if (messagePreview == null || StringsKt.isBlank(senderName)) {
                    return null;
                }
                // The name is limited to 192 UTF-8 bytes and may not contain control characters or
                // Unicode line or paragraph separators, so it cannot break the single-line title.
                if (senderName.getBytes(StandardCharsets.UTF_8).length > 192) {
                    return null;
                }
                for (int i = 0; i < senderName.length(); i++) {
                    char ch = senderName.charAt(i);
                    if (Character.isISOControl(ch) || ch == '\u2028' || ch == '\u2029') {
                        return null;
                    }
                }
                if (!Arrays.asList("text", "photo", "voice").contains(messageType)) {
                    return null;
                }
                // The preview is limited to 480 UTF-8 bytes and may not contain NUL.
                if (messagePreview.getBytes(StandardCharsets.UTF_8).length > 480
                        || messagePreview.indexOf(0) >= 0) {
                    return null;
                }
                return new StaffNotificationPreview(senderName, messageType, messagePreview);
            } catch (Exception e) {
                return null;
            }
        } finally {
            // Runs on every exit, including successful returns, so the key bytes and decrypted
            // bytes do not stay in memory after use.
            Arrays.fill(key, (byte) 0);
            if (plain != null) {
                Arrays.fill(plain, (byte) 0);
            }
        }
    }

    /**
     * Event references stay valid only while their binding is the current one, so rebinding
     * disables old event taps; task references need a well-formed task_hash and day.
     */
    public final boolean isValidReference(Context context, JSONObject reference) {
        if (reference.has("event_id")) {
            if (reference.optLong("event_id") <= 0L) {
                return false;
            }

            String binding = reference.optString("binding");
            if (!isBoundTo(context, binding)) {
                return false;
            }
        } else {
            String taskHash = reference.optString("task_hash");
            if (!taskHashPattern.matches(taskHash)) {
                return false;
            }

            String day = reference.optString("day");
            if (!dayPattern.matches(day)) {
                return false;
            }
        }

        return true;
    }

    /** Returns at most the last {@code count} items. */
    private static <T> List<T> takeLast(List<T> items, int count) {
        // Example: 300 items with count 256 give subList(44, 300); fewer items than count are all
        // kept. The copy keeps the result independent of the source list.
        return new ArrayList<>(items.subList(Math.max(0, items.size() - count), items.size()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
