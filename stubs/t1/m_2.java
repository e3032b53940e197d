/*
 * Stand-in for EmojiCompat's FontRequestMetadataLoader: c fetches the emoji font from its provider
 * on executor Z (set under lock X) and reports to the callback.
 */
package t1;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

public final class m_2 {
    public final Object X = new Object();
    public Executor Z;
    public final Context context;
    public final FontRequest request;

    public m_2(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public final void c(j_2 callback) {
        Executor executor;
        synchronized (X) {
            executor = Z;
        }
        executor.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                callback.b();
            } catch (Throwable error) {
                callback.a(error);
            }
        });
    }
}
