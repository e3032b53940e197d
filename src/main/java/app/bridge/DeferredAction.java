/*
 * A deferred action that a caller runs later through invoke(). It carries two inputs, and kind decides
 * what they hold and what is done with them. Kind 0 finishes a camera capture by loading the saved
 * photo off the UI thread and handing the outcome back on the UI thread. Kind 1 asks PushNotifier
 * about a binding, and kind 2 restores the reminder schedule and then calls a completion callback.
 * Kind 3 checks camera stream use cases, and kinds 4 to 7 unregister camera callbacks. Side-effect
 * kinds return Unit.INSTANCE.
 */
package app.bridge;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import host.CameraHolder;

import com.melrovo.erp.MainActivity;

import f0.r2_2;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DeferredAction implements Function0 {

    public final int kind;
    /**
     * The meaning and type of value and other depend on kind; for example, kind 0 needs a
     * PhotoResult and a CameraHolder.
     */
    public final Object value;
    public final Object other;

    public DeferredAction(int kind, Object value, Object other) {
        this.kind = kind;
        this.value = value;
        this.other = other;
    }

    @Override
    public Object invoke() {

        Unit result = Unit.INSTANCE;

        Object other = this.other;
        Object value = this.value;

        switch (this.kind) {
            case 0:
                Object outcome;
                PhotoResult request = (PhotoResult) this.value;
                CameraHolder holder = (CameraHolder) this.other;

                // Every failure becomes an e7.h_2 wrapping an IOException, so the UI-thread step
                // always receives either the photo or a failure object. Security and runtime
                // failures are replaced by fixed messages and their original details are dropped.
                try {
                    Object photo;
                    File file = (File) request.file;
                    if (file == null) {
                        throw new IOException("The camera did not save a photo.");
                    }

                    // The request's staffInbox flag chooses between compressing the saved file and
                    // reading it unchanged.
                    if (request.staffInbox) {
                        holder.getClass();
                        photo = CameraHolder.compressPhoto(file);
                    } else {
                        holder.getClass();
                        photo = CameraHolder.readPhoto(file);
                    }

                    outcome = photo;
                } catch (IOException e) {
                    outcome = new e7.h_2(e);
                } catch (SecurityException e) {
                    outcome = new IOException("The camera photo could not be opened.");
                    outcome = new e7.h_2((IOException) outcome);
                } catch (RuntimeException e) {
                    outcome = new IOException("The camera photo could not be prepared.");
                    outcome = new e7.h_2((IOException) outcome);
                }

                ((MainActivity) holder.owner).runOnUiThread(new DispatchTask(holder, request, outcome, 1));
                return result;
            case 1:
                Context context = (Context) value;
                String name = (String) other;
                return PushNotifier.INSTANCE.isBoundTo(context, name);
            case 2:
                Context context1 = (Context) value;
                Function0 onFinished = (Function0) other;

                // A failed load or refresh is only logged. The finally block makes sure onFinished
                // runs whether the restore succeeds or fails.
                try {
                    TaskReminderScheduler repository2 = TaskReminderScheduler.INSTANCE;
                    TaskReminderScheduler.refresh(context1, TaskReminderScheduler.loadSchedule(context1));
                } catch (Exception e) {
                    Log.w("ERP reminders", "Could not restore the reminder schedule.");
                } finally {
                    onFinished.invoke();
                }

                return result;
            case 3:
                k.p0_2 cameraClient = (k.p0_2) value;
                List cameraSelectors = (List) other;
                f0.g_2 cameraSettings = q.f_2.a;
                s.r_2 characteristics = cameraClient.a;
                characteristics.getClass();
                // SCALER_AVAILABLE_STREAM_USE_CASES exists only from API 33, so older devices
                // always report no support.
                if (Build.VERSION.SDK_INT < 33) {
                    return false;
                }

                CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                key.getClass();
                long[] cameraCharacteristics = (long[])((t.l0_2)characteristics).c(key);
                // A missing or empty list of use cases means no support. With at least one use
                // case available, an empty selector list gives true, because no requested case can
                // be missing.
                if (cameraCharacteristics != null && cameraCharacteristics.length != 0) {
                    HashSet availableUseCases = new HashSet();
                    long[] values = cameraCharacteristics;

                    for(int i = 0; i < values.length; ++i) {
                        long useCase = values[i];
                        availableUseCases.add(Long.valueOf(useCase));
                    }

                    // Every requested stream use case must be supported.
                    Iterator iterator = cameraSelectors.iterator();

                    while (iterator.hasNext()) {
                        r2_2 config = (r2_2) iterator.next();
                        // Each config's use case is looked up in the set of available use cases as
                        // a Long, and the first one that is missing ends the check with false.
                        if (!availableUseCases.contains(config.c.a())) {
                            return false;
                        }
                    }
                    return true;
                }

                return false;
            case 4:
                CameraCallbackRegistry registry = (CameraCallbackRegistry) value;
                t.a_2 callback = (t.a_2) other;
                // Kinds 4 to 7 only detach a previously registered callback and return Unit.INSTANCE.
                registry.remove(callback);
                return result;
            case 5:
                CameraManager cameraManager = (CameraManager) value;
                t.z_2 statusCallback = (t.z_2) other;
                cameraManager.unregisterAvailabilityCallback(statusCallback);
                return result;
            case 6:
                t.n0_2 camera2Functionality = (t.n0_2) value;
                t.m0_2 deviceStateCallback = (t.m0_2) other;
                camera2Functionality.W.unregisterAvailabilityCallback(deviceStateCallback);
                return result;
            default:
                CameraManager cameraManager1 = (CameraManager) value;
                t.m0_2 deviceStateCallback1 = (t.m0_2) other;
                cameraManager1.unregisterAvailabilityCallback(deviceStateCallback1);
                return result;
        }
    }
}
