/*
 * Holds saved reminder state: pending reminders plus delivered and suppressed reminder keys, with
 * value equality over all three lists. copy builds a new Schedule with a new pending list, and
 * either the supplied or the current delivered and suppressed lists.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Schedule {

    public final List pending;
    public final List delivered;
    public final List suppressed;

    public Schedule(List list, List list2, List list3) {
        // getClass on each list rejects null with a NullPointerException before any field is set.
        list.getClass();
        list2.getClass();
        list3.getClass();
        this.pending = list;
        this.delivered = list2;
        this.suppressed = list3;
    }

    // Bits 2 and 4 of mask keep the current delivered and suppressed lists.
    public static Schedule copy(Schedule schedule, ArrayList pending, List delivered, List suppressed, int mask) {
        // ScheduleReminderTask passes mask 4, so delivered comes from the argument and suppressed
        // from the old schedule. Any list that is not kept must be supplied, or the getClass check
        // throws.
        if ((mask & 2) != 0) {
            delivered = schedule.delivered;
        }
        if ((mask & 4) != 0) {
            suppressed = schedule.suppressed;
        }
        delivered.getClass();
        suppressed.getClass();
        return new Schedule(pending, delivered, suppressed);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Schedule)) {
            return false;
        }
        Schedule schedule = (Schedule) obj;
        return Intrinsics.areEqual(this.pending, schedule.pending) && Intrinsics.areEqual(this.delivered, schedule.delivered) && Intrinsics.areEqual(this.suppressed, schedule.suppressed);
    }

    public final int hashCode() {
        return this.suppressed.hashCode() + ((this.delivered.hashCode() + (this.pending.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Schedule(pending=" + this.pending + ", delivered=" + this.delivered + ", suppressed=" + this.suppressed + ")";
    }
}
