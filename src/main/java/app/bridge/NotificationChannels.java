/*
 * Static helpers for notification channels and one StrictMode setting. Each channel is created and
 * looked up by the same fixed id string, so each create and get pair must use the same id. The GMS
 * availability and staff inbox channels use importance 4, and the task reminder channel uses 3.
 */
package app.bridge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.StrictMode;

public abstract class NotificationChannels {

    public static NotificationChannel createGmsChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static NotificationChannel createTaskChannel() {
        return new NotificationChannel("erp_today_tasks", "ERP task reminders", 3);
    }

    public static NotificationChannel getTaskChannel(NotificationManager manager) {
        // getNotificationChannel returns null when no channel with that id has been created yet.
        return manager.getNotificationChannel("erp_today_tasks");
    }

    public static NotificationChannel createInboxChannel() {
        return new NotificationChannel("erp_staff_inbox", "ERP staff inbox", 4);
    }

    public static NotificationChannel getInboxChannel(NotificationManager manager) {
        return manager.getNotificationChannel("erp_staff_inbox");
    }

    public static void makePrivateOnLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(0);
    }

    public static void noop() {
    }

    public static NotificationChannel getGmsChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }
}
