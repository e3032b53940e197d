/*
 * Writes invoice PDF bytes to a private cache file and hands a content URI for it to
 * ShareIntentRunnable on the UI thread. a does the file work on the calling thread. Every outcome
 * reaches the callback through a Runnable posted with runOnUiThread: the share runnable on
 * success, or ErrorReportRunnable kind 0 on any Exception.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.io.CloseableKt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class InvoiceShareTask implements Function0 {

    public final Activity activity;
    public final String fileName;
    public final byte[] pdfBytes;
    public final v6.n_2 callback;
    public final ArrayList intents;

    public InvoiceShareTask(Activity activity, String str, byte[] bArr, v6.n_2 result, ArrayList arrayList) {
        this.activity = activity;
        this.fileName = str;
        this.pdfBytes = bArr;
        this.callback = result;
        this.intents = arrayList;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        String str = this.fileName;
        byte[] bArr = this.pdfBytes;
        v6.n_2 result = this.callback;
        ArrayList arrayList = this.intents;
        try {
            // A fresh UUID folder on each call keeps two shares with the same file name from
            // overwriting each other. If mkdirs returns false, including when the folder already
            // exists, the method aborts with an IOException.
            File file = new File(new File(activity.getCacheDir(), "invoice_share"), UUID.randomUUID().toString());
            if (!file.mkdirs()) {
                throw new IOException("Cannot create invoice share folder.");
            }
            File file2 = new File(file, str);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                fileOutputStream.write(bArr);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".invoice_share", file2);
            activity.runOnUiThread(new ShareIntentRunnable(activity, result, arrayList, uri, str));
        } catch (Exception e) {
            activity.runOnUiThread(new ErrorReportRunnable(result, 0));
        }
        return Unit.INSTANCE;
    }
}
