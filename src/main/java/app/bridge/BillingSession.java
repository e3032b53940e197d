/*
 * Holds the current voice session of the Billing screen, a main-thread handler and whether the
 * screen is active. endSession is the single place where a session is torn down and its pending
 * result is answered. It acts only on the session that is still current and clears it first, so
 * repeated or late calls for the same session do nothing. The recognizer, the text-to-speech
 * engine, the listeners and the tasks all route through it.
 */
package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import app.events.PushEventSink;

public final class BillingSession {
    public PushEventSink channel;
    /**
     * The only session that callbacks may act on; null means nothing is in progress.
     */
    public VoiceSession session;
    public final Activity activity;
    /**
     * Combined with the activity's focus and lifecycle state in isActivityReady.
     */
    public boolean active;
    /**
     * Bound to the main looper; listener callbacks post VoiceTask here, and endSession removes the
     * session's pending task from it.
     */
    public final Handler handler;

    public BillingSession(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The flags clear arguments before use. A flag of 14 clears all three strings and gives a null
     * success. A flag of 2 keeps the code and message for an error. A flag of 12 keeps only the
     * phrase.
     */
    public static void endSession(BillingSession billingSession, VoiceSession voiceSession, String str, String str2, String str3, int i) {
        // Bits 2, 4 and 8 reset str, str2 and str3 to null.
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            str2 = null;
        }
        if ((i & 8) != 0) {
            str3 = null;
        }
        // Clearing session before cleanup means a second call for the same session fails this
        // check and cannot answer the result twice.
        if (billingSession.session == voiceSession) {
            billingSession.session = null;
            DispatchTask dispatchTask = (DispatchTask) voiceSession.worker;
            if (dispatchTask != null) {
                billingSession.handler.removeCallbacks(dispatchTask);
            }
            // Each cleanup step has its own catch, so a recognizer or speech engine that throws
            // cannot skip the later steps or the result reply. Cancel runs before destroy, and
            // stop before shutdown.
            try {
                SpeechRecognizer speechRecognizer = (SpeechRecognizer) voiceSession.input;
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                }
            } catch (Throwable unused) {
            }
            try {
                SpeechRecognizer speechRecognizer2 = (SpeechRecognizer) voiceSession.input;
                if (speechRecognizer2 != null) {
                    speechRecognizer2.destroy();
                }
            } catch (Throwable unused2) {
            }
            try {
                TextToSpeech textToSpeech = (TextToSpeech) voiceSession.output;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                }
            } catch (Throwable unused3) {
            }
            try {
                TextToSpeech textToSpeech2 = (TextToSpeech) voiceSession.output;
                if (textToSpeech2 != null) {
                    textToSpeech2.shutdown();
                }
            } catch (Throwable unused4) {
            }
            v6.n_2 methodResult = (v6.n_2) voiceSession.result;
            // A null error code means success with str, which may be null; otherwise the error
            // code and message are sent with no details.
            if (str2 == null) {
                methodResult.b(str);
            } else {
                methodResult.c(str2, str3, null);
            }
        }
    }

    public final void stopReadback() {
        VoiceSession voiceSession = session;
        if (voiceSession != null) {
            // Stopping during a spoken readback counts as an interruption error; any other mode
            // ends quietly with a null result.
            if ((VoiceDirection) voiceSession.mode == VoiceDirection.SPEAK) {
                endSession(this, voiceSession, null, "VOICE_BILLING_INTERRUPTED", "The draft readback was interrupted.", 2);
            } else {
                endSession(this, voiceSession, null, null, null, 14);
            }
        }
    }

    /**
     * Ends the current session, if any, with a null result.
     */
    public final void cancel() {
        VoiceSession voiceSession = session;
        if (voiceSession != null) {
            endSession(this, voiceSession, null, null, null, 14);
        }
    }

    public final void reportReadbackFailure(VoiceSession voiceSession) {
        endSession(this, voiceSession, null, "VOICE_BILLING_UNAVAILABLE", "Android could not read the draft aloud. Check the installed offline voice.", 2);
    }

    /**
     * True only while the screen is marked active, has window focus and is neither finishing nor
     * destroyed.
     */
    public final boolean isActivityReady() {
        return active && this.activity.hasWindowFocus() && !this.activity.isFinishing() && !this.activity.isDestroyed();
    }
}
