/*
 * Forwards each incoming push message's data map to PushNotifier.handleMessage along with the
 * application context. Any exception is caught and logged, so a bad payload does not escape the
 * service.
 */
package com.melrovo.erp;

import android.content.Context;
import android.util.Log;

import app.bridge.PushNotifier;

import com.google.firebase.messaging.FirebaseMessagingService;

import platform.PushMessage;

public final class StaffInboxPushService extends FirebaseMessagingService {
    public StaffInboxPushService() {
    }

    @Override
    public final void c(PushMessage message) {
        try {
            PushNotifier pushRegistration = PushNotifier.INSTANCE;
            Context value = getApplicationContext();
            PushMessage message2 = message;
            pushRegistration.handleMessage(value, message2.getData());
        } catch (Exception ignored) {
            Log.w("ERP staff inbox", "Could not display a staff notification.");
        }
    }
}
