/*
 * Packs an action and up to three arguments into one Runnable so several components can each hand
 * work off as a plain Runnable. The kind field, fixed at construction, selects the branch in run
 * and how first, second and third are cast. The specialised constructors fix kind at 8, 10 or 14,
 * while the general one accepts any kind. The app-level completions for PDF saves (kind 0) and
 * photo captures (kind 1) act only when their object is still the one registered on the activity
 * or camera holder, so a late completion cannot answer a newer request.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import host.CameraHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.melrovo.erp.MainActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import s.f1;
import x3.ac;
import x3.bc;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

// Runnable shared by several posted tasks; kind selects the action.
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores only the key and value; kind later decides whether dispatcher.b or dispatcher.c
     * receives them.
     */
    public DispatchTask(f0.p_2 dispatcher, p.i_2 keys, f1 key, Object value, int kind) {
        this.kind = kind;
        this.first = dispatcher;
        this.second = key;
        this.third = value;
    }

    /**
     * The reminder job (kind 15): runs function with the application context on the scheduler's
     * executor and answers result on the main thread. The holder is not stored.
     */
    public DispatchTask(Function1 function, Context context, CameraHolder holder, v6.n_2 result, int kind) {
        this.kind = kind;
        this.first = function;
        this.second = context;
        this.third = result;
    }

    public DispatchTask(p0.d store, z.z_2 request, y0.i_2 completer) {
        this.kind = 8;
        Map map = Collections.EMPTY_MAP;
        this.first = store;
        this.second = request;
        this.third = completer;
    }

    public DispatchTask(q0.e_2 pool, z.z_2 request, y0.i_2 completer) {
        this.kind = 10;
        Map map = Collections.EMPTY_MAP;
        this.first = pool;
        this.second = request;
        this.third = completer;
    }

    /**
     * Kind 14 has no case of its own, so it runs the default branch.
     */
    public DispatchTask(x2.a_2 scheduler, s2.i_2 event, l0.c_2 clock, s2.h_2 payload) {
        this.kind = 14;
        this.first = scheduler;
        this.second = event;
        this.third = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.first;
                PdfSave pdfSave = (PdfSave) this.second;
                Exception exc = (Exception) this.third;
                // Only the save still pending on the activity is completed. It is cleared first so
                // a new save can begin, then answered TRUE when there is no exception, or
                // PDF_WRITE_FAILED otherwise.
                if (mainActivity.pendingPdfSave == pdfSave) {
                    mainActivity.pendingPdfSave = null;
                    if (exc == null) {
                        pdfSave.result.b(Boolean.TRUE);
                        return;
                    }
                    v6.n_2 result = pdfSave.result;
                    String message = exc.getMessage();
                    // A null exception message is replaced with fixed text, so the error always
                    // carries a message.
                    if (message == null) {
                        message = "Could not write the PDF.";
                    }
                    result.c("PDF_WRITE_FAILED", message, null);
                    return;
                }
                return;
            }
            case 1: {
                CameraHolder cameraHolder = (CameraHolder) this.first;
                PhotoResult photoResult = (PhotoResult) this.second;
                Serializable outcome = (Serializable) this.third;
                // As in kind 0, the identity check means a capture already cleared elsewhere, for
                // example by the SecurityException path in BridgeHandler, is not released or
                // answered twice.
                if (cameraHolder.pending == photoResult) {
                    cameraHolder.pending = null;
                    cameraHolder.release(photoResult);
                    File file = (File) photoResult.file;
                    if (file != null) {
                        file.delete();
                    }
                    w6.o_2 result = (v6.n_2) photoResult.result;
                    // When e7.i_2.a returns null, outcome is sent as the photo bytes. Otherwise
                    // the call answers PHOTO_READ_FAILED with that throwable's message.
                    Throwable error = e7.i_2.a(outcome);
                    if (error == null) {
                        result.b((byte[]) outcome);
                        return;
                    }
                    result.c("PHOTO_READ_FAILED", error.getMessage(), null);
                    return;
                }
                return;
            }
            case 2: {
                VoiceDirection voiceDirection = (VoiceDirection) this.first;
                BillingSession billingSession = (BillingSession) this.second;
                VoiceSession voiceSession = (VoiceSession) this.third;
                // LISTEN ends the session with no error code. SPEAK means the readback did not
                // finish and ends the session as VOICE_BILLING_INTERRUPTED.
                if (voiceDirection == VoiceDirection.LISTEN) {
                    BillingSession.endSession(billingSession, voiceSession, null, null, null, 14);
                    return;
                } else {
                    BillingSession.endSession(billingSession, voiceSession, null, "VOICE_BILLING_INTERRUPTED", "Android did not finish the draft readback.", 2);
                    return;
                }
            }
            case 3: {
                Throwable error = (Throwable) this.first;
                f0.a_2 listObserver = (f0.a_2) this.second;
                List list = (List) this.third;
                // An error takes precedence, and the list is delivered only when error is null.
                if (error != null) {
                    listObserver.b.onError(error);
                    return;
                } else {
                    listObserver.b.q(list);
                    return;
                }
            }
            case 4: {
                ArrayList arrayList = (ArrayList) this.first;
                androidx.lifecycle.a0_2 observer = (androidx.lifecycle.a0_2) this.second;
                String name = (String) this.third;
                try {
                    Object found = null;
                    // The first item for which areEqual(e(), name) holds is used, and later items
                    // are not examined.
                    for (Object candidate : arrayList) {
                        if (Intrinsics.areEqual(((f0.d0_2) candidate).e(), name)) {
                            found = candidate;
                            break;
                        }
                    }
                    f0.d0_2 item = (f0.d0_2) found;
                    // If no item matches, or its K() returns null, the observer is left unattached
                    // without any signal, and an IllegalArgumentException is swallowed the same
                    // way.
                    if (item != null) {
                        androidx.lifecycle.z_2 liveData = item.K();
                        if (liveData != null) {
                            liveData.i(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            case 5: {
                f0.p_2 dispatcher = (f0.p_2) this.first;
                f1 key = (f1) this.second;
                t.o_2 value = (t.o_2) this.third;
                // Cases 5 and 6 differ only in the value's type and in whether b or c on the
                // dispatcher receives it; both key it by p.i_2.d(key).
                dispatcher.b(p.i_2.d(key), value);
                return;
            }
            case 6: {
                f0.p_2 dispatcher = (f0.p_2) this.first;
                f1 key = (f1) this.second;
                g3.g_2 value = (g3.g_2) this.third;
                dispatcher.c(p.i_2.d(key), value);
                return;
            }
            case 7: {
                p0.d store = (p0.d) this.first;
                Runnable onReady = (Runnable) this.second;
                Runnable otherwise = (Runnable) this.third;
                // Cases 7 and 11 read their flag when the task runs, not when it is built, and run
                // exactly one of the two runnables.
                if (store.j) {
                    onReady.run();
                    return;
                } else {
                    otherwise.run();
                    return;
                }
            }
            case 8: {
                p0.d store = (p0.d) this.first;
                z.z_2 request = (z.z_2) this.second;
                Map map = Collections.EMPTY_MAP;
                y0.i_2 completer = (y0.i_2) this.third;
                try {
                    // Only a RuntimeException goes to completer.c; on success completer.a receives
                    // null. Kind 10 does the same with pool.a.
                    store.a.e(request);
                    completer.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer.c(e);
                    return;
                }
            }
            case 9:
                ((b7.d) this.first).u((p0.l_2) this.second, (Map.Entry) this.third);
                return;
            case 10: {
                q0.e_2 pool = (q0.e_2) this.first;
                z.z_2 request = (z.z_2) this.second;
                Map map = Collections.EMPTY_MAP;
                y0.i_2 completer = (y0.i_2) this.third;
                try {
                    pool.a.e(request);
                    completer.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer.c(e);
                    return;
                }
            }
            case 11: {
                q0.e_2 pool = (q0.e_2) this.first;
                Runnable onReady = (Runnable) this.second;
                Runnable otherwise = (Runnable) this.third;
                if (pool.f) {
                    onReady.run();
                    return;
                } else {
                    otherwise.run();
                    return;
                }
            }
            case 12: {
                r.e_2 holder = (r.e_2) this.first;
                bc fontCallback = (bc) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    t1.n_2 provider = ac.a((Context) holder.V);
                    // A null provider is turned into an exception, so it goes through the same
                    // catch as any other failure.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    t1.m_2 loader = (t1.m_2) provider.a;
                    // The executor is stored while holding loader.X's lock, before the loading
                    // call below starts.
                    synchronized (loader.X) {
                        loader.Z = threadPoolExecutor;
                    }
                    provider.a.c(new t1.j_2(fontCallback, threadPoolExecutor));
                    return;
                } catch (Throwable error) {
                    fontCallback.a(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 13: {
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                tasks.AsyncResultSource completion = (tasks.AsyncResultSource) this.third;
                try {
                    firebaseMessagingService.b(intent);
                    return;
                } finally {
                    completion.b(null);
                }
            }
            case 15: {
                Context context = (Context) this.second;
                v6.n_2 result = (v6.n_2) this.third;
                // Success answers the status map; a schedule the function rejects (a failed
                // requirement or a missing field) answers INVALID_REMINDERS, and any other failure
                // REMINDERS_UNAVAILABLE.
                Runnable reply;
                try {
                    ((Function1) this.first).invoke(context);
                    Map status = TaskReminderScheduler.getStatus(context);
                    reply = () -> result.b(status);
                } catch (IllegalArgumentException | NullPointerException e) {
                    reply = new ErrorReportRunnable(result, 1);
                } catch (Exception e) {
                    reply = new ErrorReportRunnable(result, 2);
                }
                new Handler(Looper.getMainLooper()).post(reply);
                return;
            }
            default: {
                x2.a_2 scheduler = (x2.a_2) this.first;
                s2.i_2 event = (s2.i_2) this.second;
                String backendName = event.a;
                s2.h_2 payload = (s2.h_2) this.third;
                scheduler.getClass();
                Logger logger = x2.a_2.f;
                try {
                    // The backend is looked up by event.a; an unregistered name only logs a
                    // warning and drops the event.
                    t2.f_2 backend = scheduler.c.a(backendName);
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", backendName);
                        logger.warning(format);
                        new IllegalArgumentException(format);
                        return;
                    }
                    // The payload goes through the backend before an h6.n_2 task of kind 2 is
                    // passed to scheduler.e.h. Exceptions from either step are logged, not
                    // rethrown.
                    s2.h_2 encoded = ((q2.b_2) backend).a(payload);
                    scheduler.e.h(new h6.n_2(scheduler, event, encoded, 2));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
        }
    }
}
