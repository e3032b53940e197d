/*
 * Keeps a small on-disk schedule of today-task reminders and turns it into alarms and a single
 * notification. refresh works out each pending reminder's trigger time in the default time zone.
 * It moves the ones already due out of pending and into the delivered keys, saves that schedule
 * and posts the earliest due one. It then arms an alarm for the earliest future reminder, or
 * cancels the alarms when none is left. loadSchedule and saveSchedule share one JSON file and its
 * key names, so a caller loads, hands the result to refresh, and refresh persists any change.
 */
package app.bridge;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AtomicFile;

import com.melrovo.erp.TodayTaskReminderReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import t5.PushLog;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;

public final class TaskReminderScheduler {
    public static final TaskReminderScheduler INSTANCE = new TaskReminderScheduler();
    private static final String FILE_NAME = "today_task_reminders.json";
    private static final int MAX_DELIVERED_KEYS = 2_048;
    /**
     * Describes the shape four digits, dash, two digits, dash, two digits; only the shape is
     * checked, so out-of-range months or days still fit it.
     */
    public static final Regex DAY_PATTERN = new Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}");
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final String ACTION_EXACT = "com.melrovo.erp.action.TASK_REMINDER_EXACT";
    private static final String ACTION_REMINDER = "com.melrovo.erp.action.TASK_REMINDER";

    /**
     * Both reminder alarms use request code 0, so the action alone keeps the exact and inexact
     * PendingIntents apart. FLAG_IMMUTABLE is always added to the caller's flags, including
     * FLAG_NO_CREATE, which makes this return null when no matching intent exists yet.
     */
    public static PendingIntent buildReminderIntent(int flags, Context context, String action) {
        var intent = new Intent(context, TodayTaskReminderReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Drops the task tap references, deletes the stored schedule, cancels both alarms and removes
     * the posted reminder notification.
     */
    public static void clear(Context context) {
        PushNotifier.INSTANCE.removeReferences(context, true);
        new AtomicFile(new File(context.getNoBackupFilesDir(), FILE_NAME)).delete();
        scheduleAlarms(context, null);
        notificationManager(context).cancel(21586);
    }

    /**
     * Trigger times come from reminder.toCalendar with the current default time zone, so a
     * time-zone change between calls shifts when the same minuteOfDay fires. A reminder whose time
     * equals now counts as due.
     */
    public static void refresh(Context context, Schedule schedule) throws IOException, JSONException {
        var now = System.currentTimeMillis();
        var due = new ArrayList<Pair<Reminder, Long>>();
        var future = new ArrayList<Pair<Reminder, Long>>();

        for (var reminder : (Iterable<Reminder>) schedule.pending) {
            var timeZone = TimeZone.getDefault();
            Long triggerAt = reminder.toCalendar(timeZone, false).getTimeInMillis();
            var pair = new Pair<Reminder, Long>(reminder, triggerAt);

            if (triggerAt <= now) {
                due.add(pair);
            } else {
                future.add(pair);
            }
        }

        // The schedule is rewritten only when something fell due; with nothing due the stored file
        // is left untouched and only the alarm is re-armed.
        if (!due.isEmpty()) {
            var nextPending = new ArrayList<Reminder>();

            for (var pair : future) {
                nextPending.add(pair.getFirst());
            }

            var dueKeys = new ArrayList<String>();
            for (var pair : due) {
                dueKeys.add(pair.getFirst().key());
            }

            // The delivered list handed to copy is derived from the stored delivered keys, the
            // keys of the reminders that just fell due, and MAX_DELIVERED_KEYS.
            var nextDelivered = CollectionsKt.takeLast(CollectionsKt.plus(schedule.delivered, dueKeys), MAX_DELIVERED_KEYS);
            // Saving happens before posting, so if postReminder throws, the due reminders are
            // already out of pending and are not counted as due again on the next refresh.
            saveSchedule(context, Schedule.copy(schedule, nextPending, nextDelivered, null, 4));

            // Only the earliest due reminder is shown
            var earliest = due.get(0);
            // Strict greater-than keeps the first reminder in list order on ties. Example: with
            // now at 1000 and due times 900 and 950, the 900 one is posted; the 950 one is still
            // marked delivered but never shown.
            for (var pair : due) {
                if (earliest.getSecond() > pair.getSecond()) {
                    earliest = pair;
                }
            }
            postReminder(context, earliest.getFirst(), null, null);
        }

        // Earliest future trigger time, or null when nothing remains, which makes scheduleAlarms
        // cancel both alarms. Example: future times 2000 and 1500 give 1500.
        Long triggerAt = null;
        for (var pair : future) {
            if (triggerAt == null || triggerAt > pair.getSecond()) {
                triggerAt = pair.getSecond();
            }
        }
        scheduleAlarms(context, triggerAt);
    }

    /**
     * Below API 31 exact alarms need no special access, so the result is true there; a missing
     * AlarmManager throws through PushLog.fail.
     */
    public static boolean canScheduleExact(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            var alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
            if (alarmManager == null) {
                PushLog.fail("Required value was null.");
                return false;
            }

            if (!alarmManager.canScheduleExactAlarms()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Throws through PushLog.fail when the system has no NotificationManager.
     */
    public static NotificationManager notificationManager(Context context) {
        var manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            return manager;
        }
        PushLog.fail("Required value was null.");
        return null;
    }

    /**
     * Needs three things: on API 33 and later the POST_NOTIFICATIONS runtime permission (0 is
     * PackageManager.PERMISSION_GRANTED), app-level notifications switched on, and on API 26 and
     * later a reminder channel that is not disabled. A channel that does not exist yet does not
     * block.
     */
    public static boolean areNotificationsEnabled(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if ((sdk < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
                && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (sdk >= 26) {
                NotificationChannel channel = NotificationChannels.getTaskChannel(notificationManager(context));
                // A channel switched off by the user blocks the reminders
                if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A missing file means nothing was saved yet and yields three empty lists. Malformed JSON, or
     * a file lacking pending or delivered, throws JSONException, while suppressed is optional and
     * defaults to empty. Each pending item needs id, day and minuteOfDay.
     */
    public static Schedule loadSchedule(Context context) throws IOException, JSONException {
        byte[] bytes;
        try {
            bytes = new AtomicFile(new File(context.getNoBackupFilesDir(), FILE_NAME)).readFully();
        } catch (FileNotFoundException e) {
            var empty = EmptyList.INSTANCE;
            return new Schedule(empty, empty, empty);
        }
        JSONObject root = new JSONObject(new String(bytes, Charsets.UTF_8));
        JSONArray pendingArray = root.getJSONArray("pending");
        JSONArray deliveredArray = root.getJSONArray("delivered");
        JSONArray suppressedArray = root.optJSONArray("suppressed");
        if (suppressedArray == null) {
            suppressedArray = new JSONArray();
        }
        var pending = new ArrayList<Reminder>(pendingArray.length());
        for (int index = 0; index < pendingArray.length(); index++) {
            JSONObject item = pendingArray.getJSONObject(index);
            pending.add(new Reminder(item.getString("id"), item.getString("day"), item.getInt("minuteOfDay")));
        }
        var delivered = new ArrayList<String>(deliveredArray.length());
        for (int index = 0; index < deliveredArray.length(); index++) {
            delivered.add(deliveredArray.getString(index));
        }
        var suppressed = new ArrayList<String>(suppressedArray.length());
        for (int index = 0; index < suppressedArray.length(); index++) {
            suppressed.add(suppressedArray.getString(index));
        }
        return new Schedule(pending, delivered, suppressed);
    }

    /**
     * A null trigger time cancels both alarms; FLAG_NO_CREATE only looks up existing intents, so
     * nothing is created just to be cancelled. Otherwise the alarms use type 0, RTC_WAKEUP, with
     * wall-clock milliseconds.
     */
    public static void scheduleAlarms(Context context, Long triggerAt) {
        var alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            PushLog.fail("Required value was null.");
        } else {
            if (triggerAt == null) {
                var exactIntent = buildReminderIntent(PendingIntent.FLAG_NO_CREATE, context, ACTION_EXACT);
                if (exactIntent != null) {
                    alarmManager.cancel(exactIntent);
                    exactIntent.cancel();
                }
                var reminderIntent = buildReminderIntent(PendingIntent.FLAG_NO_CREATE, context, ACTION_REMINDER);
                if (reminderIntent != null) {
                    alarmManager.cancel(reminderIntent);
                    reminderIntent.cancel();
                }
            } else {
                var flags = 0;
                var pendingIntent = buildReminderIntent(flags, context, ACTION_REMINDER);
                // With exact access two alarms are set: the inexact one at triggerAt plus 300000
                // ms, so 1500 becomes 301500, and the exact one at triggerAt. Setting an alarm
                // again with the same PendingIntent replaces the earlier one, so repeated
                // refreshes do not pile up alarms.
                if (canScheduleExact(context)) {
                    var pendingIntent2 = buildReminderIntent(flags, context, ACTION_EXACT);
                    try {
                        // Inexact backup five minutes after the exact alarm
                        alarmManager.setAndAllowWhileIdle(0, triggerAt + 300_000L, pendingIntent);
                        alarmManager.setExactAndAllowWhileIdle(0, triggerAt, pendingIntent2);
                        return;
                    } catch (SecurityException securityException) {
                    }
                }

                // Reached when exact alarms are not allowed or setting them threw
                // SecurityException. A leftover exact alarm from an earlier refresh is cancelled,
                // and the inexact alarm is set again at triggerAt itself, replacing any one set at
                // the later time.
                var staleExact = buildReminderIntent(PendingIntent.FLAG_NO_CREATE, context, ACTION_EXACT);
                if (staleExact != null) {
                    alarmManager.cancel(staleExact);
                    staleExact.cancel();
                }
                alarmManager.setAndAllowWhileIdle(0, triggerAt, pendingIntent);
            }
        }
    }

    /**
     * Posts nothing when notifications are off. When both requestId and payload are given, the tap
     * intent comes from PushNotifier.createEventTapIntent, and a null result cancels the post;
     * otherwise it is built from the reminder's id and day.
     */
    public static void postReminder(Context context, Reminder reminder, Long requestId, String payload)
            throws IOException, JSONException {
        if (!areNotificationsEnabled(context)) {
            return;
        }
        NotificationManager manager = notificationManager(context);
        // On API 26 and later the channel is created before posting, since a notification on a
        // channel that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.noop();
            NotificationChannel channel = NotificationChannels.createTaskChannel();
            NotificationChannels.makePrivateOnLockscreen(channel);
            manager.createNotificationChannel(channel);
        }
        PendingIntent contentIntent;
        if (requestId != null && payload != null) {
            contentIntent = PushNotifier.INSTANCE.createEventTapIntent(context, payload, requestId);
            if (contentIntent == null) {
                return;
            }
        } else {
            PushNotifier launchIntents = PushNotifier.INSTANCE;
            String taskHash = reminder.id;
            String day = reminder.day;
            // Validation and intent building run while holding the PushNotifier instance lock. An
            // id or day that fails its pattern throws IllegalArgumentException instead of
            // producing a notification.
            synchronized (launchIntents) {
                if (!PushNotifier.taskHashPattern.matches(taskHash)
                        || !PushNotifier.dayPattern.matches(day)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                JSONObject payloadObject = new JSONObject().put("task_hash", taskHash).put("day", day);
                contentIntent = PushNotifier.createTapIntent(context, payloadObject);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "erp_today_tasks");
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
        builder.setContentTitle("ERP task due");
        builder.setContentText("Open Personal ERP to view Today Tasks.");
        builder.setCategory("reminder");
        builder.setVisibility(0);
        builder.setPriority(0);
        builder.setDefaults(-1);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // Every reminder uses the same notification id, so a newly posted reminder replaces one
        // still showing. A SecurityException from notify is swallowed, and the reminder stays
        // marked delivered.
        try {
            manager.notify(21586, notification);
        } catch (SecurityException securityException) {
        }
    }

    /**
     * Returns a two-entry map of the two checks, keyed notificationsEnabled and
     * exactAlarmsEnabled.
     */
    public static Map getStatus(Context context) {
        Pair[] entries = new Pair[2];
        entries[0] = new Pair("notificationsEnabled", areNotificationsEnabled(context));
        entries[1] = new Pair("exactAlarmsEnabled", canScheduleExact(context));
        return kotlin.collections.MapsKt.mapOf(entries);
    }

    /**
     * Writes the same keys loadSchedule reads, into the no-backup files directory. AtomicFile
     * writes to a side file and swaps it in on finishWrite; failWrite discards it, so a failed
     * write leaves the previous schedule in place. Any error, checked or not, is rethrown
     * unchanged through sneakyThrow.
     */
    public static void saveSchedule(Context context, Schedule schedule) {
        try {
            JSONObject root = new JSONObject();
            var pending = new ArrayList<JSONObject>();
            for (Reminder reminder : (Iterable<Reminder>) schedule.pending) {
                pending.add(new JSONObject()
                        .put("id", reminder.id)
                        .put("day", reminder.day)
                        .put("minuteOfDay", reminder.minuteOfDay));
            }
            root.put("pending", new JSONArray(pending));
            root.put("delivered", new JSONArray(schedule.delivered));
            root.put("suppressed", new JSONArray(schedule.suppressed));
            AtomicFile file = new AtomicFile(new File(context.getNoBackupFilesDir(), FILE_NAME));
            FileOutputStream stream = file.startWrite();
            try {
                stream.write(root.toString().getBytes(Charsets.UTF_8));
                file.finishWrite(stream);
            } catch (Exception e) {
                file.failWrite(stream);
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
