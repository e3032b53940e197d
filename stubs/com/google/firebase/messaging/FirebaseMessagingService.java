/*
 * Stand-in for FirebaseMessagingService: each message intent started or bound to the service is
 * handled by b (handleIntent) on a background thread as DispatchTask kind 13 does, which hands
 * c (onMessageReceived) a PushMessage of the intent's extras; the service stops when done.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.bridge.DispatchTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import platform.PushMessage;

import tasks.AsyncResultSource;

public class FirebaseMessagingService extends Service {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        AsyncResultSource done = new AsyncResultSource();
        done.result.addListener(task -> stopSelf(startId));
        EXECUTOR.execute(new DispatchTask(this, intent, done, 13));
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        EXECUTOR.execute(new DispatchTask(this, intent, new AsyncResultSource(), 13));
        return null;
    }

    public void b(Intent intent) {
        c(new PushMessage(intent.getExtras()));
    }

    public void c(PushMessage message) {
    }
}
