/*
 * Stand-in for FirebaseApp: the "[DEFAULT]" app of the running application, made once by
 * initializeApp with its options. Apps are kept per application context (one per process on a
 * device), and getInstance gives the one made last.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseApp {
    private static final Map<Context, FirebaseApp> APPS = new WeakHashMap<>();
    private static FirebaseApp latest;

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Gives at most one app, the one kept for this context's application, while the real getApps
     * lists every app in the process.
     */
    public static List<FirebaseApp> getApps(Context context) {
        synchronized (APPS) {
            List<FirebaseApp> apps = new ArrayList<>();
            FirebaseApp app = APPS.get(applicationOf(context));
            if (app != null) {
                apps.add(app);
            }
            return apps;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        Context application = applicationOf(context);
        synchronized (APPS) {
            if (APPS.containsKey(application)) {
                throw new IllegalStateException("The default app is already initialized.");
            }
            FirebaseApp app = new FirebaseApp(application, options);
            APPS.put(application, app);
            latest = app;
            return app;
        }
    }

    /**
     * The real getInstance looks up the app named "[DEFAULT]"; this stub returns whichever app was
     * made last.
     */
    public static FirebaseApp getInstance() {
        synchronized (APPS) {
            if (latest == null) {
                throw new IllegalStateException("No default app has been initialized.");
            }
            return latest;
        }
    }

    private static Context applicationOf(Context context) {
        Context application = context.getApplicationContext();
        return application == null ? context : application;
    }

    /**
     * Always "[DEFAULT]" here, while the real getName returns the name the app was initialized
     * with.
     */
    public String getName() {
        return "[DEFAULT]";
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return context;
    }
}
