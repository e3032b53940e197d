/*
 * At process start, restores staff push settings saved as JSON and passes them to
 * PushNotifier.configureFirebase. A missing file means nothing has been saved yet and is ignored without
 * logging. Any other read, decode or parse failure only logs a warning, so startup continues
 * without those settings.
 */
package com.melrovo.erp;

import android.app.Application;
import android.util.AtomicFile;
import android.util.Log;

import app.bridge.PushNotifier;

import kotlin.text.Charsets;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class StaffInboxApplication extends Application {
    public StaffInboxApplication() {
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        PushNotifier pushRegistration = PushNotifier.INSTANCE;
        try {
            // The no-backup directory keeps the file out of automatic backups.
            AtomicFile setupFile = new AtomicFile(new File(getNoBackupFilesDir(), "erp_staff_push_setup.json"));
            byte[] configBytes = setupFile.readFully();
            configBytes.getClass();
            Charset charset = Charsets.UTF_8;
            // The bytes are decoded as UTF-8 before JSON parsing.
            String configJson = new String(configBytes, charset);
            JSONObject parsed = new JSONObject(configJson);
            JSONObject configuration = parsed;
            PushNotifier.configureFirebase(this, configuration);
        } catch (FileNotFoundException ignored) {
        } catch (Exception ignored2) {
            Log.w("ERP staff inbox", "Could not restore staff notification settings.");
        }
    }
}
