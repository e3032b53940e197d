/*
 * Answers method-channel calls about staff push notifications by delegating to PushNotifier and
 * Firebase Messaging. Each call is routed by method name, and argument checks throw on bad input.
 * Every exception becomes the same PUSH_UNAVAILABLE error, so callers never learn which check
 * failed. The bind path rewrites the stored push state under the PushNotifier instance lock and
 * clears everything when the binding changes. The token path saves the supplied configuration and
 * replies later through a task listener.
 */
package app.bridge;

import android.content.Context;
import android.util.AtomicFile;

import appregistry.FirebaseAppRegistry;

import app.codec.Base64Codec;

import com.google.firebase.messaging.FirebaseMessaging;

import app.platform.channels.ChannelHandler;

import dispatch.DispatchRunnable;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import tasks.AsyncResultSource;

import util.TaskUtils;

public final class StaffPushBridge implements w6.n_2 {
    public final Context context;

    public StaffPushBridge(Context context) {
        this.context = context;
    }

    /**
     * Unknown method names fall out of the switch to notImplemented. Arguments of the wrong type
     * fail their cast and also end in PUSH_UNAVAILABLE.
     */
    @Override
    public void y(w6.a_2 call, v6.n_2 result) {
        try {
            switch ((String) call.V) {
                case "status":
                    result.b(PushNotifier.getDiagnostics(context));
                    return;
                case "openSettings":
                    PushNotifier.openNotificationSettings(context);
                    result.b(null);
                    return;
                case "bind":
                    {
                        // binding is required; null throws before any state is read.
                        Object c = call.c("binding");
                        if (c == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        String binding = (String) c;
                        // matches() anchors both ends, so the whole binding must fit the pattern,
                        // not just contain a match.
                        if (!PushNotifier.bindingPattern.matches(binding)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // preview_key is optional; when present it must pass
                        // Base64Codec.isValidKey or the bind is rejected.
                        String previewKey = (String) call.c("preview_key");
                        if (previewKey != null) {
                            if (!Base64Codec.isValidKey(previewKey)) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                        PushNotifier pushNotifier = PushNotifier.INSTANCE;
                        // Reading, comparing and writing share one lock, so two binds through this
                        // method cannot interleave between read and write. A different binding
                        // first clears all stored state and then writes the new one; rebinding the
                        // same value keeps the rest.
                        synchronized (pushNotifier) {
                            JSONObject readPushState = PushNotifier.readPushState(context);
                            // withBinding keeps the old fields only for the same binding and
                            // starts from an empty state for another; it runs before any
                            // clearing, so clearAll does not change what gets written.
                            JSONObject boundState = Base64Codec.withBinding(readPushState, binding, previewKey);
                            if (!Intrinsics.areEqual(readPushState.optString("binding"), binding)) {
                                pushNotifier.clearAll(context);
                            }
                            PushNotifier.writeJson(PushNotifier.pushStateFile(context), boundState);
                        }
                        result.b(null);
                        return;
                    }
                case "clear":
                    PushNotifier.INSTANCE.clearAll(context);
                    result.b(null);
                    return;
                case "token":
                    {
                        JSONObject setup = new JSONObject();
                        // Every key in PushNotifier.requiredConfigKeys must be present. The first
                        // missing one aborts the call before anything is configured or saved.
                        for (String key : (List<String>) PushNotifier.requiredConfigKeys) {
                            Object value = call.c(key);
                            if (value == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            setup.put(key, value);
                        }
                        PushNotifier.configureFirebase(context, setup);
                        // The configuration goes to the no-backup directory, which Android leaves
                        // out of automatic backup.
                        PushNotifier.writeJson(new AtomicFile(new File(context.getNoBackupFilesDir(), "erp_staff_push_setup.json")), setup);
                        FirebaseMessaging instance;
                        synchronized (FirebaseMessaging.class) {
                            instance = FirebaseMessaging.getInstance(FirebaseAppRegistry.defaultApp());
                        }
                        e4.j_2 tokenTask;
                        // When this check is true, the token task fails at once with the exception
                        // below. Otherwise a DispatchRunnable is queued to complete source.
                        if (instance.d.q()) {
                            tokenTask = TaskUtils.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                        } else {
                            AsyncResultSource source = new AsyncResultSource();
                            instance.g.execute(new DispatchRunnable(4, instance, source));
                            tokenTask = source.result;
                        }
                        // The listener sends the reply when the task finishes, so this path
                        // returns without answering and task failures never reach the catch below.
                        tokenTask.addListener(new ChannelHandler(2, result));
                        return;
                    }
                case "acknowledgeTap":
                    {
                        PushNotifier pushNotifier2 = PushNotifier.INSTANCE;
                        // tap_id is required; a missing value ends in PUSH_UNAVAILABLE.
                        Object tapId = call.c("tap_id");
                        if (tapId == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        pushNotifier2.clearPendingTap(context, (String) tapId);
                        result.b(null);
                        return;
                    }
                case "pendingTap":
                    // Replies with PushNotifier's pending tap value as returned.
                    result.b(PushNotifier.INSTANCE.getPendingTap(context));
                    return;
                default:
                    break;
            }
            result.a();
            return;
        } catch (Exception e) {
            // The exception itself is dropped; only a fixed message reaches the caller.
            result.c("PUSH_UNAVAILABLE", "Staff notifications are unavailable.", null);
            return;
        }
    }
}
