/*
 * Stand-in for FirebaseMessaging. There is no push server here: the token is made locally from
 * the app's options and its stored installation id (engine, the installations). d tells whether
 * the manifest turns the token API off; g is the background executor fetchToken runs on.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import dispatch.DispatchRunnable;

import tasks.AsyncResultSource;

public class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> INSTANCES = new WeakHashMap<>();
    private static final Executor TASKS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Task");
        thread.setDaemon(true);
        return thread;
    });

    public final Flags d;
    public final Executor g = TASKS;
    private final FirebaseApp app;
    public final o5.e_2 engine;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        Context context = app.getApplicationContext();
        this.d = new Flags(context);
        this.engine = new o5.d(new File(context.getFilesDir(), "PersistedInstallation.json"));
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseMessaging messaging = INSTANCES.get(app);
            if (messaging == null) {
                messaging = new FirebaseMessaging(app);
                INSTANCES.put(app, messaging);
            }
            return messaging;
        }
    }

    public e4.j_2 fetchToken() {
        AsyncResultSource source = new AsyncResultSource();
        g.execute(new DispatchRunnable(4, this, source));
        return source.result;
    }

    /** The token for this installation and configuration: "<installation id>:<digest>". */
    public String blockingGetToken() throws IOException {
        String installationId = ((o5.d) engine).a();
        FirebaseOptions options = app.getOptions();
        String source = options.getGcmSenderId() + "\n" + options.getApplicationId() + "\n"
                + options.getProjectId() + "\n" + installationId;
        try {
            // The same installation id and options give the same token on every call, while a real
            // token can be replaced by a new one.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            return installationId + ":" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static final class Flags {
        private final Context context;

        Flags(Context context) {
            this.context = context;
        }

        /** True when the manifest sets firebase_messaging_installation_id_enabled. */
        public boolean q() {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                return metaData != null && metaData.getBoolean("firebase_messaging_installation_id_enabled", false);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
