/*
 * Drives the task reminders as Dart and Android do: the reminders channel, the alarm and system
 * broadcasts to TodayTaskReminderReceiver, the notification permission and exact alarm access.
 * The schedule reads wall-clock days in the default time zone, so moving that zone east moves the
 * device clock past a reminder.
 */
package app.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.events.PushEventSink;

import com.melrovo.erp.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public final class TaskRemindersTest {
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    /**
     * One hour in milliseconds, the shift produced by moving the default zone by one hour.
     */
    static final long HOUR = 3_600_000L;
    /**
     * Five minutes; with exact alarms allowed each reminder gets a second alarm this long after
     * the first.
     */
    static final long BACKUP = 300_000L;
    /**
     * Captured when the test object is built and restored in end, so zone changes do not leak into
     * other tests.
     */
    final TimeZone savedZone = TimeZone.getDefault();
    Application app;
    ActivityController<MainActivity> controller;
    PushEventSink channel;
    ShadowAlarmManager alarms;
    ShadowNotificationManager notifications;

    static final class Reply implements v6.n_2 {
        boolean done;
        Object value;
        String code;

        @Override
        public void a() {
            // notImplemented is turned into an error with that code, so one field reports every
            // failure.
            c("notImplemented", null, null);
        }

        @Override
        public void b(Object value) {
            done = true;
            this.value = value;
        }

        @Override
        public void c(String code, String message, Object details) {
            done = true;
            this.code = code;
        }
    }

    @Before
    public void start() throws Exception {
        // GMT first, so the day and minute helpers, which compute in GMT, match the scheduler's
        // default-zone reading.
        zone("GMT");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(NOTIFY);
        // Exact alarms are allowed unless a test turns them off.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        channel = controller.get().engine.channels.get("com.melrovo.erp/reminders");
        // Lets start-up work settle before any test calls the channel.
        drain();
    }

    @After
    public void end() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void replacedReminderPostsTheTaskNotificationWhenItsAlarmFires() throws Exception {
        long at = minutesAhead(30);
        Reply replaced = call("replace", reminders(reminder("task-1", at)));
        assertEquals(status(true, true), replaced.value);
        // One reminder gives two alarms: the due time and BACKUP after it.
        assertEquals(List.of(at, at + BACKUP), alarmTimes());

        // In GMT+01:00 the saved wall time points one hour earlier: at was now+30 minutes, so its
        // wall time is now 30 minutes past and due.
        zone("GMT+01:00");
        fire();
        Notification shown = notifications.getNotification(21586);
        assertEquals("ERP task due", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        assertTrue(tap.isActivity());
        assertEquals(MainActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void deliveredReminderLeavesPendingRearmsTheNextAndIsNotScheduledAgain() throws Exception {
        long first = minutesAhead(30);
        long next = minutesAhead(90);
        Map<String, Object> both = reminders(reminder("task-1", first), reminder("task-2", next));
        call("replace", both);
        zone("GMT+01:00");
        fire();
        Schedule saved = TaskReminderScheduler.loadSchedule(app);
        // Delivered entries are keyed as hash of id, day and minute of day.
        assertEquals(List.of(hash("task-1") + ":" + day(first) + ":" + minute(first)), saved.delivered);
        assertEquals(1, saved.pending.size());
        // Stored ids are hashes of the ids Dart sent, not the ids themselves.
        assertEquals(hash("task-2"), ((Reminder) saved.pending.get(0)).id);
        // task-2 was due at now+90 minutes; read in GMT+01:00 it is due at next - HOUR, now+30
        // minutes, with its backup after.
        assertEquals(List.of(next - HOUR, next - HOUR + BACKUP), alarmTimes());

        // Back on the earlier clock task-1 lies ahead again, yet as delivered it is not kept.
        zone("GMT");
        call("replace", both);
        // task-1's delivered key still matches, so it stays out of the schedule even though it
        // lies ahead.
        assertEquals(1, TaskReminderScheduler.loadSchedule(app).pending.size());
        assertEquals(List.of(next, next + BACKUP), alarmTimes());
    }

    @Test
    public void rejectedScheduleAnswersInvalidAndOtherFailuresUnavailable() throws Exception {
        long at = minutesAhead(30);
        Map<String, Object> badMinute = reminder("a", at);
        // 1440 falls outside minutes 0 to 1439; a missing day and February 30 are also refused.
        badMinute.put("minuteOfDay", 1440);
        Map<String, Object> noDay = reminder("a", at);
        noDay.remove("day");
        Map<String, Object> badDay = reminder("a", at);
        badDay.put("day", "2030-02-30");
        for (Map<String, Object> bad : List.of(badMinute, noDay, badDay)) {
            // A valid reminder sits beside each bad one, showing one bad entry rejects the whole
            // list.
            assertEquals("INVALID_REMINDERS", call("replace", reminders(reminder("b", at), bad)).code);
        }
        File file = new File(app.getNoBackupFilesDir(), "today_task_reminders.json");
        assertFalse(file.exists());
        // A rejected list saves no file and sets no alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // An unreadable schedule file is a different failure from bad input and gets its own code.
        Files.write(file.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        assertEquals("REMINDERS_UNAVAILABLE", call("replace", reminders(reminder("b", at))).code);
    }

    @Test
    public void clearRemovesScheduleAlarmsAndNotification() throws Exception {
        call("replace", reminders(reminder("task-1", minutesAhead(30)), reminder("task-2", minutesAhead(90))));
        zone("GMT+01:00");
        fire();
        assertEquals(1, notifications.size());

        // clear takes no arguments and still answers the current status.
        Reply cleared = call("clear", null);
        assertEquals(status(true, true), cleared.value);
        assertFalse(new File(app.getNoBackupFilesDir(), "today_task_reminders.json").exists());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, notifications.size());
    }

    @Test
    public void withoutExactAccessOneInexactAlarmIsSetAndSettingsOpen() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Without exact access status reports the second flag as false.
        assertEquals(status(true, false), call("status", null).value);
        Reply opened = call("openExactAlarmSettings", null);
        assertEquals(status(true, false), opened.value);
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
        // The settings screen is opened for this app's package.
        assertEquals("package:com.melrovo.erp", settings.getDataString());

        long at = minutesAhead(30);
        call("replace", reminders(reminder("task-1", at)));
        // Without exact access only one alarm is set, with no backup.
        assertEquals(List.of(at), alarmTimes());
    }

    @Test
    public void requestNotificationsAsksThenAnswersAfterGrantOrOnDestroy() throws Exception {
        shadowOf(app).denyPermissions(NOTIFY);
        assertEquals(status(false, true), call("status", null).value);
        MainActivity activity = controller.get();
        Reply asked = call("requestNotifications", null);
        // The request does not answer at once; it waits for the permission result.
        assertFalse(asked.done);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 21584 and asks for only the notification permission.
        assertEquals(21584, request.requestCode);
        assertEquals(List.of(NOTIFY), List.of(request.requestedPermissions));

        // The system's permission screen answers through the activity result it was started for.
        shadowOf(app).grantPermissions(NOTIFY);
        // Result -1 is RESULT_OK and 0 is PERMISSION_GRANTED; the extras carry the names and
        // results the permission screen returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, -1, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {NOTIFY})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0}));
        shadowOf(getMainLooper()).idle();
        // The request answers with the new status only once the result has been handled on the
        // main looper.
        assertEquals(status(true, true), asked.value);

        shadowOf(app).denyPermissions(NOTIFY);
        Reply interrupted = call("requestNotifications", null);
        assertFalse(interrupted.done);
        // Destroying the activity while a request waits answers it with REMINDERS_INTERRUPTED.
        controller.pause().stop().destroy();
        assertEquals("REMINDERS_INTERRUPTED", interrupted.code);
    }

    @Test
    public void bootAndTimeZoneChangeRearmFromTheSavedSchedule() throws Exception {
        long at = minutesAhead(30);
        call("replace", reminders(reminder("task-1", at)));
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // Copied first because cancelling changes the alarm manager's list while it is iterated.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            manager.cancel(alarm.operation);
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot rearms both alarms from the saved schedule.
        assertEquals(List.of(at, at + BACKUP), alarmTimes());
        zone("GMT-01:00");
        broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // In GMT-01:00 the same wall time is one hour later, so both alarms move forward by HOUR.
        assertEquals(List.of(at + HOUR, at + HOUR + BACKUP), alarmTimes());
    }

    Reply call(String method, Object arguments) throws Exception {
        Reply reply = new Reply();
        channel.invoke(method, arguments, reply);
        // Replies are read only after drain, since the scheduler answers from other work.
        drain();
        return reply;
    }

    void broadcast(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        drain();
    }

    /** Sends the earliest alarm's broadcast, as the alarm manager does when it goes off. */
    void fire() throws Exception {
        // Fires the earliest scheduled alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        drain();
    }

    /** Lets posted work run, waits for the scheduler's executor, then runs the replies it posted. */
    void drain() throws Exception {
        shadowOf(getMainLooper()).idle();
        // Blocks on an empty task for up to five seconds, so a stuck executor fails the test with
        // TimeoutException.
        TaskReminderScheduler.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    List<Long> alarmTimes() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // Sorted so assertions do not depend on scheduling order.
        times.sort(null);
        return times;
    }

    static void zone(String id) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
    }

    static long minutesAhead(int minutes) {
        long at = System.currentTimeMillis() + minutes * 60_000L;
        // Truncated to a whole minute so minuteOfDay maps back exactly: 10:15:42.5 plus 30 minutes
        // becomes 10:45:00.000.
        return at - at % 60_000L;
    }

    static Calendar gmt(long at) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.ROOT);
        calendar.setTimeInMillis(at);
        return calendar;
    }

    static String day(long at) {
        return String.format(Locale.ROOT, "%tF", gmt(at));
    }

    static int minute(long at) {
        // Hour times 60 plus minute: 10:45 gives 645.
        return gmt(at).get(Calendar.HOUR_OF_DAY) * 60 + gmt(at).get(Calendar.MINUTE);
    }

    static Map<String, Object> reminder(String id, long at) {
        Map<String, Object> reminder = new HashMap<>();
        reminder.put("id", id);
        reminder.put("day", day(at));
        reminder.put("minuteOfDay", minute(at));
        return reminder;
    }

    @SafeVarargs
    static Map<String, Object> reminders(Map<String, Object>... items) {
        // Map.of builds an immutable map wrapping the list under the reminders key.
        return Map.of("reminders", List.of(items));
    }

    static Map<String, Object> status(boolean notifications, boolean exact) {
        return Map.of("notificationsEnabled", notifications, "exactAlarmsEnabled", exact);
    }

    static String hash(String id) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
        // SHA-256 gives 32 bytes, which URL-safe Base64 without padding writes as 43 characters.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }
}
