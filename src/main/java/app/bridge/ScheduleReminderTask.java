/*
 * Shows a remote task reminder once, when its due time is near and its key is neither delivered
 * nor suppressed. a derives an id from the content, validates the reminder, and checks the time
 * window and the saved state. It then records the key as delivered, posts through
 * TaskReminderScheduler if the gate still allows, and refreshes scheduling with the saved state.
 * Every failure, including a validation failure, is swallowed with a warning log.
 */
package app.bridge;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ScheduleReminderTask implements Function0 {

    public final DeferredAction gate;
    public final String content;
    public final String day;
    public final int minuteOfDay;
    public final Context context;
    public final Long timestamp;
    public final String title;

    public ScheduleReminderTask(DeferredAction gate, String content, String day, int minuteOfDay, Context context, Long timestamp, String title) {
        this.gate = gate;
        this.content = content;
        this.day = day;
        this.minuteOfDay = minuteOfDay;
        this.context = context;
        this.timestamp = timestamp;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        DeferredAction gate = this.gate;
        String content = this.content;
        String day = this.day;
        int minuteOfDay = this.minuteOfDay;
        Context context = this.context;
        Long timestamp = this.timestamp;
        String title = this.title;
        TaskReminderScheduler taskReminderScheduler = TaskReminderScheduler.INSTANCE;
        try {
            // The gate must return true, isBlank must reject the content, and the content may
            // hold at most 512 characters. Otherwise a does nothing.
            if (((Boolean) gate.invoke()).booleanValue() && !kotlin.text.StringsKt.isBlank(content) && content.length() <= 512) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = content.getBytes(kotlin.text.Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                // The id is the Base64 form of the SHA-256 digest of the content, so the same
                // content always maps to the same id and key.
                Reminder reminder = new Reminder(Objects.requireNonNull(Base64.encodeToString(digest, 11)), day, minuteOfDay);
                reminder.validate();
                long now = System.currentTimeMillis();
                TimeZone timeZone = TimeZone.getDefault();
                // timeInMillis is how far now lies past the due time in the default zone. With a
                // due time of 10:00, now at 10:10 gives 600000, which is shown, and now at
                // 09:58:30 gives -90000, which is skipped.
                long timeInMillis = now - reminder.toCalendar(timeZone, false).getTimeInMillis();
                // Only reminders due between one minute ahead and fifteen minutes ago are shown.
                if (timeInMillis < -60000 || timeInMillis > 900000) {
                    return Unit.INSTANCE;
                }
                Schedule stateLocked = TaskReminderScheduler.loadSchedule(context);
                List list = stateLocked.delivered;
                if (list.contains(reminder.key()) || stateLocked.suppressed.contains(reminder.key())) {
                    return Unit.INSTANCE;
                }
                Iterable iterable = stateLocked.pending;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Pending entries with the same key are dropped, since the key is now recorded
                    // as delivered.
                    if (!((Reminder) next).key().equals(reminder.key())) {
                        arrayList.add(next);
                    }
                }
                // Mask 4 keeps the saved suppressed list. The delivered list is replaced by the
                // list with this key added, keeping its last 2048 keys.
                Schedule stateLockedCopy = Schedule.copy(stateLocked, arrayList, CollectionsKt.takeLast(CollectionsKt.plus(list, reminder.key()), 2048), null, 4);
                TaskReminderScheduler.saveSchedule(context, stateLockedCopy);
                // State is saved before posting and the gate is asked again. If the gate turns
                // false in between, the key stays marked delivered but nothing is posted.
                if (((Boolean) gate.invoke()).booleanValue()) {
                    TaskReminderScheduler.postReminder(context, reminder, timestamp, title);
                }
                TaskReminderScheduler.refresh(context, stateLockedCopy);
            }
        } catch (Exception e) {
            Log.w("ERP reminders", "Could not show a remote task reminder.");
        }
        return Unit.INSTANCE;
    }
}
