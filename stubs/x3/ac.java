/*
 * Stand-in for EmojiCompat's DefaultEmojiCompatConfig.create: finds a system emoji font provider
 * through the package manager and makes a font-request config for it, or null when there is none.
 */
package x3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

public final class ac {
    public static t1.n_2 a(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new t1.n_2(new t1.m_2(context, request));
            }
        }
        return null;
    }
}
