/*
 * Routes the screen's lifecycle, activity-result and permission callbacks to helpers that each
 * hold one pending request: photo capture, PDF save, voice note recording, voice input and the
 * reminder permission. Each pending request carries a MethodResult, and each path that ends a
 * request completes that callback and clears its slot. onDestroy fails every request still
 * outstanding so no caller is left waiting. onPause stops audio, and onResume reschedules task
 * reminders on the scheduler's executor. Notification tap intents from onCreate and onNewIntent go
 * to PushNotifier, and their errors are swallowed.
 */
package com.melrovo.erp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.c0_2;

import app.platform.channels.ChannelHandler;

import app.bridge.BillingSession;
import app.bridge.BridgeHandler;
import app.bridge.DeferredAction;
import app.bridge.PdfSave;
import app.bridge.PhotoResult;
import app.bridge.PushNotifier;
import app.bridge.SaveOrExportTask;
import app.bridge.StaffPushBridge;
import app.bridge.TaskReminderScheduler;
import bridge.ValueSupplier;
import app.bridge.VoiceRecorder;

import support.ResultHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;

import embedding.BaseActivity;
import embedding.FlutterEngine;

import host.CameraHolder;

import app.events.PushEventSink;

import kotlin.jvm.internal.Intrinsics;

import kotlin.concurrent.ThreadsKt;

import kotlin.text.Regex;

public final class MainActivity extends BaseActivity {
    /**
     * Matches an optional leading plus sign followed by 7 to 15 digits, for example "+123456789".
     */
    public static final Regex phonePattern = new Regex("\\+?[0-9]{7,15}");
    /**
     * Matches a first digit from 1 to 9 followed by 6 to 14 more, so 7 to 15 digits in total with
     * no leading zero.
     */
    public static final Regex digitsPattern = new Regex("[1-9][0-9]{6,14}");
    /**
     * onDestroy compares this with PushNotifier.eventListener so that it clears the global sink only
     * when it belongs to this activity.
     */
    public PushEventSink activeRecorder;
    /**
     * The pending slot here holds a PhotoResult whose file is a temporary capture and whose
     * result is the MethodResult to complete.
     */
    public final CameraHolder photoCapture = new CameraHolder(this, 1);
    public final VoiceRecorder voiceNote = new VoiceRecorder(this);
    /**
     * getValue may yield null, so every caller checks it before using it as a
     * BillingSession.
     */
    public final Lazy lazyState = LazyKt.lazy(new ValueSupplier(0, this));
    /**
     * The pending slot here holds a MethodResult, and owner is cast back to MainActivity in
     * onResume and in the permission handler.
     */
    public final CameraHolder reminderPermission = new CameraHolder(this, 2);
    /**
     * Cleared on cancel, on a missing location and on destroy; on the successful path it is handed
     * to the background save task instead.
     */
    public PdfSave pendingPdfSave;

    public MainActivity() {
    }

    /**
     * Registers one method channel for each area that the Dart side calls. The billing voice
     * channel is also the session's channel, and the staff push channel is where notification taps
     * are sent to Dart.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new PushEventSink(flutterEngine, "com.melrovo.erp/update").setHandler(new BridgeHandler(this, 0));
        new PushEventSink(flutterEngine, "com.melrovo.erp/documents").setHandler(new BridgeHandler(this, 1));
        new PushEventSink(flutterEngine, "com.melrovo.erp/camera").setHandler(new BridgeHandler(this, 2));
        new PushEventSink(flutterEngine, "com.melrovo.erp/contact").setHandler(new BridgeHandler(this, 3));
        new PushEventSink(flutterEngine, "com.melrovo.erp/voice_notes").setHandler(new ChannelHandler(1, voiceNote));
        new PushEventSink(flutterEngine, "com.melrovo.erp/reminders").setHandler(new ChannelHandler(3, reminderPermission));
        BillingSession billing = (BillingSession) lazyState.getValue();
        if (billing != null) {
            billing.channel = new PushEventSink(flutterEngine, "com.melrovo.erp/billing_voice");
            billing.channel.setHandler(new ChannelHandler(0, billing));
        }
        PushEventSink staffPush = new PushEventSink(flutterEngine, "com.melrovo.erp/staff_push");
        staffPush.setHandler(new StaffPushBridge(getApplicationContext()));
        PushNotifier.eventListener = staffPush;
        activeRecorder = staffPush;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CameraHolder photoCapture = this.photoCapture;
        Intent resultData = data;
        if (requestCode != 20567) {
            boolean z = false;
            photoCapture.getClass();
            if (requestCode == 20548) {
                z = true;
            }
            if (z) {
                // With no pending save there is nothing to complete, for example when the result
                // arrives after onDestroy has already failed the request.
                PdfSave pending = this.pendingPdfSave;
                if (pending == null) {
                    return;
                }
                v6.n_2 result = pending.result;
                // Any other code, such as a user cancel, answers false rather than an error.
                if (resultCode != RESULT_OK) {
                    this.pendingPdfSave = null;
                    result.b(Boolean.FALSE);
                    return;
                }
                Uri uri = null;
                if (resultData != null) {
                    uri = resultData.getData();
                }
                // Only a content URI goes on to the background save; a missing intent, missing
                // data or another scheme gives PDF_LOCATION_MISSING.
                if (uri != null && Intrinsics.areEqual(uri.getScheme(), "content")) {
                    ThreadsKt.thread(true, false, null, "erp-pdf-save", -1, new SaveOrExportTask(this, uri, pending, 0));
                    return;
                }
                this.pendingPdfSave = null;
                result.c("PDF_LOCATION_MISSING", "Choose a location to save the PDF.", null);
                return;
            }
            return;
        }
        PhotoResult photo = (PhotoResult) photoCapture.pending;
        if (photo == null) {
            return;
        }
        // On a cancelled capture, clear the slot and delete the temporary file, then succeed with
        // null so the caller sees "no photo" rather than an error.
        if (resultCode != RESULT_OK) {
            photoCapture.pending = null;
            photoCapture.release(photo);
            File tmp = (File) photo.file;
            if (tmp != null) {
                tmp.delete();
            }
            ((v6.n_2) photo.result).b(null);
            return;
        }
        // On success the PhotoResult is released but left in pending, and DeferredAction receives
        // both it and the holder on a background task.
        photoCapture.release(photo);
        ThreadsKt.thread(true, false, null, "erp-purchase-photo", -1, new DeferredAction(0, photo, photoCapture));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        try {
            PushNotifier pushRegistration = PushNotifier.INSTANCE;
            Context value = getApplicationContext();
            pushRegistration.handleTapIntent(value, data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // Turn off voice listening and readback, then detach the event sink's handler so that no
        // events reach a destroyed activity.
        BillingSession voice = (BillingSession) lazyState.getValue();
        if (voice != null) {
            voice.active = false;
            voice.stopReadback();
            PushEventSink sink = voice.channel;
            if (sink != null) {
                sink.setHandler(null);
            }
            voice.channel = null;
        }
        PushNotifier pushRegistration = PushNotifier.INSTANCE;
        // A newer activity may already have replaced the global sink, so it is cleared only if it
        // is still this one.
        if (PushNotifier.eventListener == activeRecorder) {
            PushNotifier.eventListener = null;
        }
        activeRecorder = null;
        VoiceRecorder note = this.voiceNote;
        // Setting closed makes the microphone permission handler reject instead of starting a
        // recording, and every later voice-note call answers MEDIA_CLOSED.
        note.closed = true;
        v6.n_2 recording = note.recordCallback;
        if (recording != null) {
            // Fail any recording still waiting before dropping its callback, then stop recorder
            // and player.
            recording.c("VOICE_CANCELLED", "Recording cancelled.", null);
        }
        note.recordCallback = null;
        note.stopRecording(null, true);
        note.stopPlayback(null);
        CameraHolder permission = this.reminderPermission;
        // A reminder permission request still open is failed so its caller gets an answer.
        v6.n_2 reminders = (v6.n_2) permission.pending;
        if (reminders != null) {
            reminders.c("REMINDERS_INTERRUPTED", "The permission request was interrupted.", null);
        }
        permission.pending = null;
        CameraHolder capture = this.photoCapture;
        // Same cleanup as a cancelled capture, but reported as an error because the user did not
        // choose to cancel.
        PhotoResult pending = (PhotoResult) capture.pending;
        if (pending != null) {
            capture.pending = null;
            capture.release(pending);
            File tmp = (File) pending.file;
            if (tmp != null) {
                tmp.delete();
            }
            ((v6.n_2) pending.result).c("PHOTO_INTERRUPTED", "The photo capture was interrupted.", null);
        }
        PdfSave pdfSave = this.pendingPdfSave;
        if (pdfSave != null) {
            pdfSave.result.c("PDF_SAVE_INTERRUPTED", "The PDF save was interrupted.", null);
        }
        this.pendingPdfSave = null;
        // super.onDestroy runs only after every pending callback has been completed.
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        setIntent(intent);
        super.onNewIntent(intent);
        try {
            PushNotifier pushRegistration = PushNotifier.INSTANCE;
            Context value = getApplicationContext();
            pushRegistration.handleTapIntent(value, intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        // Stops readback and audio but keeps the event sink attached; onResume turns listening
        // back on.
        BillingSession voice = (BillingSession) lazyState.getValue();
        if (voice != null) {
            voice.active = false;
            voice.stopReadback();
        }
        voiceNote.stopRecording(null, true);
        voiceNote.stopPlayback(null);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CameraHolder capture = this.photoCapture;
        capture.getClass();
        if (requestCode == 20566) {
            PhotoResult pending = (PhotoResult) capture.pending;
            if (pending != null) {
                Integer granted;
                // An empty grant array gives null, which is handled as a denial.
                if (grantResults.length == 0) {
                    granted = null;
                } else {
                    granted = grantResults[0];
                }
                if (granted != null && granted == PackageManager.PERMISSION_GRANTED) {
                    capture.startCapture(pending);
                } else if (capture.pending == pending) {
                    capture.pending = null;
                    capture.release(pending);
                    File tmp = (File) pending.file;
                    if (tmp != null) {
                        tmp.delete();
                    }
                    ((v6.n_2) pending.result).c("PHOTO_PERMISSION_DENIED", "Allow camera access or choose an existing photo.", null);
                }
            }
        }

        VoiceRecorder note = this.voiceNote;
        note.getClass();
        if (requestCode == 20579) {
            v6.n_2 callback = note.recordCallback;
            if (callback != null) {
                note.recordCallback = null;
                // When closed is set, for example by onDestroy, the request is rejected even if
                // the permission was granted.
                if (note.closed) {
                    callback.c("VOICE_PERMISSION_DENIED", "Allow microphone access to record a voice note.", null);
                } else {
                    Integer granted;
                    if (grantResults.length == 0) {
                        granted = null;
                    } else {
                        granted = grantResults[0];
                    }
                    if (granted != null && granted == PackageManager.PERMISSION_GRANTED) {
                        note.startRecording(callback);
                    } else {
                        callback.c("VOICE_PERMISSION_DENIED", "Allow microphone access to record a voice note.", null);
                    }
                }
            }
        }

        CameraHolder permission = this.reminderPermission;
        if (requestCode == 21584) {
            v6.n_2 pending = (v6.n_2) permission.pending;
            MainActivity owner = (MainActivity) permission.owner;
            if (pending == null) {
                return;
            }
            permission.pending = null;
            TaskReminderScheduler reminders = TaskReminderScheduler.INSTANCE;
            // The caller receives the diagnostics right away; the reschedule that follows runs on
            // the executor without blocking the reply.
            pending.b(TaskReminderScheduler.getStatus(owner));
            Context value = owner.getApplicationContext();
            value.getClass();
            // Reschedule the task reminders in the background.
            ResultHolder done = new ResultHolder(2);
            DeferredAction reschedule = new DeferredAction(2, value, done);
            TaskReminderScheduler.executor.execute(new c0_2(1, reschedule));
        } else {
            // Any other request code leaves the reminder permission state untouched.
            permission.getClass();
            return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CameraHolder permission = this.reminderPermission;
        permission.getClass();
        TaskReminderScheduler reminders = TaskReminderScheduler.INSTANCE;
        // The application context passed to the background job does not keep a reference to the
        // activity.
        Context value = ((MainActivity) permission.owner).getApplicationContext();
        value.getClass();
        // Reschedule the task reminders in the background.
        ResultHolder done = new ResultHolder(2);
        DeferredAction reschedule = new DeferredAction(2, value, done);
        TaskReminderScheduler.executor.execute(new c0_2(1, reschedule));
        BillingSession voice = (BillingSession) lazyState.getValue();
        if (voice != null) {
            voice.active = true;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BillingSession voice = (BillingSession) this.lazyState.getValue();
        if (voice != null && !hasFocus) {
            voice.stopReadback();
        }
    }
}
