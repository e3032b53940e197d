/*
 * Launches the share for a prepared invoice URI on the UI thread and reports a Boolean to the
 * callback exactly once. Each supplied intent gets the stream extra, clip data and read grant. A
 * single intent is started directly. Otherwise a chooser is built around the first intent,
 * and the rest are added as initial intents.
 */
package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ShareIntentRunnable implements Runnable {

    public final Activity activity;
    public final v6.n_2 callback;
    public final ArrayList intents;
    public final Uri uri;
    public final String label;

    public ShareIntentRunnable(Activity activity, v6.n_2 result, ArrayList arrayList, Uri uri, String str) {
        this.activity = activity;
        this.callback = result;
        this.intents = arrayList;
        this.uri = uri;
        this.label = str;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.intents;
        Uri uri = this.uri;
        String str = this.label;
        Activity activity = this.activity;
        v6.n_2 result = this.callback;
        // An activity that is finishing or destroyed cannot start another, so the share reports
        // false without touching the intents.
        if (activity.isFinishing() || activity.isDestroyed()) {
            result.b(Boolean.FALSE);
            return;
        }
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Intent intent = (Intent) it.next();
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The clip data carries the same URI so the read grant covers it, and its label is
                // the file name.
                intent.setClipData(ClipData.newUri(activity.getContentResolver(), str, uri));
                // Grants the receiving app read access to the shared file.
                intent.addFlags(1);
            }
            Intent chosen;
            if (arrayList.size() == 1) {
                chosen = (Intent) CollectionsKt.single(arrayList);
            } else {
                chosen = Intent.createChooser((Intent) CollectionsKt.first(arrayList), "Share invoice PDF");
                chosen.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) CollectionsKt.drop(arrayList, 1).toArray(new Intent[0]));
            }
            activity.startActivity(chosen);
            // TRUE means only that startActivity returned, not that anything was shared. Exception
            // types other than the two caught below propagate uncaught.
            result.b(Boolean.TRUE);
        } catch (ActivityNotFoundException | SecurityException e) {
            result.b(Boolean.FALSE);
        }
    }
}
