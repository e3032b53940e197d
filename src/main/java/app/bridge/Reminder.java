/*
 * Identifies one reminder by content id, day and minute of day, and turns it into a calendar time
 * or a string key. Call validate before relying on toCalendar, because toCalendar reads the day by
 * fixed substrings. key gives the strings that Schedule's delivered and suppressed lists hold.
 */
package app.bridge;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class Reminder {

    public final String id;
    public final String day;
    public final int minuteOfDay;

    public Reminder(String id, String day, int minuteOfDay) {
        this.id = id;
        this.day = day;
        this.minuteOfDay = minuteOfDay;
    }

    public final GregorianCalendar toCalendar(TimeZone timeZone, boolean strict) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar(timeZone, Locale.ROOT);
        gregorianCalendar.setLenient(!strict);
        gregorianCalendar.clear();
        String str = this.day;
        // The fields come from positions 0-4, 5-7 and 8-10, so day must look like yyyy-MM-dd. The
        // month is reduced by one because Calendar months start at 0, and minuteOfDay 615 becomes
        // 10:15.
        gregorianCalendar.set(Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(5, 7)) - 1, Integer.parseInt(str.substring(8, 10)), this.minuteOfDay / 60, this.minuteOfDay % 60, 0);
        return gregorianCalendar;
    }

    public final String key() {
        return this.id + ":" + this.day + ":" + this.minuteOfDay;
    }

    public final void validate() {
        // minuteOfDay must lie in 0..1439, since 1440 would be the next day's midnight.
        if (TaskReminderScheduler.DAY_PATTERN.matches(this.day) && this.minuteOfDay >= 0 && this.minuteOfDay < 1440) {
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            // A non-lenient calendar rejects dates that do not exist.
            toCalendar(timeZone, true).getTimeInMillis();
            return;
        }
        t5.PushLog.fail("Failed requirement.");
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Reminder) {
                Reminder reminder = (Reminder) obj;
                if (this.id.equals(reminder.id) && this.day.equals(reminder.day) && this.minuteOfDay == reminder.minuteOfDay) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines id, day and minute with multiplier 31, over the same fields that equals
        // compares.
        return Integer.hashCode(this.minuteOfDay) + ((this.day.hashCode() + (this.id.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Reminder(id=");
        builder.append(this.id);
        builder.append(", day=");
        builder.append(this.day);
        builder.append(", minuteOfDay=");
        builder.append(this.minuteOfDay);
        builder.append(")");
        return builder.toString();
    }
}
