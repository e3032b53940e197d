/*
 * Runs the reminder scheduler job for the app's reminder actions and for system events after which
 * alarms may need to be set again: boot, package replacement, clock or time zone change, and a
 * change in exact alarm permission. The work runs on the scheduler's executor, and the receiver's
 * PendingResult travels with the job.
 */
package com.melrovo.erp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.c0_2;

import app.bridge.DeferredAction;
import app.bridge.TaskReminderScheduler;
import bridge.ValueSupplier;

public final class TodayTaskReminderReceiver extends BroadcastReceiver {
    public static final int $stable = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();

        TaskReminderScheduler reminders = TaskReminderScheduler.INSTANCE;
        String action = intent.getAction();
        // A broadcast with no action has nothing to match and is ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.melrovo.erp.action.TASK_REMINDER":
            case "com.melrovo.erp.action.TASK_REMINDER_EXACT":
            case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
            case "android.intent.action.BOOT_COMPLETED":
            case "android.intent.action.MY_PACKAGE_REPLACED":
            case "android.intent.action.TIME_SET":
            case "android.intent.action.TIMEZONE_CHANGED":
                // goAsync lets the broadcast stay pending after onReceive returns, while the job
                // runs on the executor.
                BroadcastReceiver.PendingResult pendingResult = goAsync();
                Context value = context.getApplicationContext();
                value.getClass();
                TaskReminderScheduler.executor.execute(new c0_2(1, new DeferredAction(2, value, new ValueSupplier(2, pendingResult))));
                return;
            // Any other action does nothing.
            default:
                break;
        }
    }
}
