/*
 * Stand-in for FirebaseApp.getInstance(): defaultApp is the default app.
 */
package appregistry;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppRegistry {
    private FirebaseAppRegistry() {
    }

    public static FirebaseApp defaultApp() {
        return FirebaseApp.getInstance();
    }
}
