/*
 * Stand-in for Firebase Messaging's WakeLockHolder.completeWakefulIntent: no wake lock is taken
 * here, so completing an intent only clears its wakeful mark.
 */
package t5;

import android.content.Intent;

public final class d0_2 {
    private d0_2() {
    }

    public static void c(Intent intent) {
        intent.removeExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent");
    }
}
