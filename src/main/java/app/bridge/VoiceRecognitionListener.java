/*
 * Turns Android speech-recognizer callbacks for one voice session into a single call to
 * BillingSession.endSession, either with the first recognized phrase or with an error code and
 * message. Only onResults and onError act; the other callbacks are left empty. The listener keeps
 * the controller and the session it was created for. Results that arrive after the controller has
 * moved on to another session are ignored, because onResults and endSession both compare the
 * controller's current session with this one.
 */
package app.bridge;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.List;

public final class VoiceRecognitionListener implements RecognitionListener {
    /**
     * The controller whose current session decides whether a callback still applies; its handler
     * and activity state are shared with the readback path.
     */
    public final BillingSession controller;
    public final VoiceSession session;
    /**
     * When true, onResults drops phrases whose first confidence score is known and below 0.5.
     */
    public final boolean checkConfidence;
    /**
     * True when the phone's speech service may be used instead of on-device recognition; decides
     * which error code and message onError reports for the recognizer and language error group.
     */
    public final boolean allowSpeechService;

    
    public final void onRmsChanged(float f) {
    }

    
    public final void onPartialResults(Bundle bundle) {
    }

    
    public final void onEvent(int i, Bundle bundle) {
    }

    
    public final void onBeginningOfSpeech() {
    }

    
    public final void onReadyForSpeech(Bundle bundle) {
    }

    public final void onEndOfSpeech() {
    }

    public final void onBufferReceived(byte[] bArr) {
    }

    public VoiceRecognitionListener(BillingSession controller, VoiceSession session, boolean checkConfidence, boolean allowSpeechService) {
        this.controller = controller;
        this.session = session;
        this.checkConfidence = checkConfidence;
        this.allowSpeechService = allowSpeechService;
    }

    
    /**
     * The phrase is accepted only while this session is still current. The session is ended in
     * every case, with the phrase or with null, and flags 12 clear only the error code and message
     * so that endSession reports success.
     */
    public final void onResults(Bundle bundle) {
        String phrase = null;
        if (controller.session == session) {
            List<String> stringArrayList;
            // Takes the first entry of the recognizer's result list; a missing bundle, a missing
            // list or an empty list all give null.
            String heard = (bundle == null || (stringArrayList = bundle.getStringArrayList("results_recognition")) == null) ? null : stringArrayList.isEmpty() ? null : stringArrayList.get(0);
            // Phrases for which isBlank returns true, and phrases longer than 300 characters, are
            // replaced by null rather than ending the session with an error.
            if (heard != null && (kotlin.text.StringsKt.isBlank(heard) || heard.length() > 300)) {
                heard = null;
            }
            Float f;
            if (bundle != null) {
                // Only the first score is used, to match the first phrase; a missing or empty
                // score array leaves the confidence unknown.
                float[] fArr = bundle.getFloatArray("confidence_scores");
                if (fArr == null || fArr.length == 0) {
                    f = null;
                } else {
                    f = Float.valueOf(fArr[0]);
                }
            } else {
                f = null;
            }
            // Results below 0.5 confidence are dropped only when the confidence check is on.
            boolean lowConfidence = checkConfidence && f != null && f.floatValue() >= 0.0f && f.floatValue() < 0.5f;
            // A negative score such as -1 counts as no score and never drops the phrase. The
            // phrase is also withheld while the activity lacks focus or is finishing, so a score
            // of 0.3 with the check on, or a screen in the background, both end the session with a
            // null result.
            if (controller.isActivityReady() && !lowConfidence) {
                phrase = heard;
            }
            BillingSession.endSession(controller, session, phrase, null, null, 12);
        }
    }

    
    /**
     * Error codes follow the SpeechRecognizer ERROR_ constants. Flag 2 clears only the phrase
     * argument, so every path except the timeout path reaches the error branch of endSession.
     */
    public final void onError(int i) {
        switch (i) {
            case 1:
            case 2:
            case 4:
            case 11:
            case 12:
            case 13:
                // Network, server, disconnect and language errors (1, 2, 4, 11, 12, 13) share one
                // outcome, and only the allowSpeechService flag picks which code and message are
                // reported.
                if (allowSpeechService) {
                    BillingSession.endSession(controller, session, null, "VOICE_BILLING_UNAVAILABLE", "The phone speech service could not read this audio.", 2);
                } else {
                    BillingSession.endSession(controller, session, null, "VOICE_USE_PHONE_SPEECH_SERVICE", "On-device speech could not start for this language.", 2);
                }
                return;
            // Speech timeout (6) and no match (7) are treated as silence. Flags 14 clear all three
            // strings, so the caller gets a null result and no error.
            case 6:
            case 7:
                BillingSession.endSession(controller, session, null, null, null, 14);
                return;
            // Insufficient permissions (9) gets its own code, so the caller can ask the user for
            // microphone access.
            case 9:
                BillingSession.endSession(controller, session, null, "VOICE_BILLING_MICROPHONE_PERMISSION", "Allow microphone access in Android, then tap the voice button again.", 2);
                return;
            default:
                BillingSession.endSession(controller, session, null, "VOICE_BILLING_UNAVAILABLE", "Android could not finish listening. Try again.", 2);
                return;
        }
    }
}
