/*
 * Runs after the text-to-speech engine reports its init status, and reads text aloud for one voice
 * session. It does so only if that session is still the controller's current one and the activity
 * is ready. It picks an offline, installed voice for the requested locale, registers a
 * ReadbackProgressListener tied to a fresh utterance id, and starts speaking. Past the session
 * check, every path that cannot start speech ends in reportReadbackFailure or endSession.
 */
package app.bridge;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceSpeakTask implements Runnable {
    public final BillingSession owner;

    /**
     * The session this task was created for, compared by identity with owner.session when the task
     * runs.
     */
    public final VoiceSession session;

    // TextToSpeech init status
    public final int status;

    public final String text;

    public final Locale locale;

    public VoiceSpeakTask(BillingSession voiceInputController, VoiceSession voiceSession, int status, String text, Locale locale) {
        this.owner = voiceInputController;
        this.session = voiceSession;
        this.status = status;
        this.text = text;
        this.locale = locale;
    }

    @Override
    public final void run() {
        BillingSession voiceInputController = this.owner;
        VoiceSession voiceSession = this.session;
        // A task whose session has since been replaced or ended does nothing, so a late engine
        // callback cannot affect a newer session.
        if (voiceInputController.session != voiceSession) {
            return;
        }
        if (!voiceInputController.isActivityReady()) {
            BillingSession.endSession(voiceInputController, voiceSession, null, "VOICE_BILLING_INTERRUPTED", "Keep the Billing screen open while using voice.", 2);
            return;
        }
        TextToSpeech textToSpeech = (TextToSpeech) voiceSession.output;
        // A failed init status or a missing engine is reported as a readback failure rather than
        // thrown.
        if (this.status != TextToSpeech.SUCCESS || textToSpeech == null) {
            voiceInputController.reportReadbackFailure(voiceSession);
            return;
        }
        try {
            Set voices = textToSpeech.getVoices();
            if (voices == null) {
                voices = kotlin.collections.EmptySet.INSTANCE;
            }
            // Only voices usable offline and already installed
            ArrayList arrayList = new ArrayList();
            for (Object obj : voices) {
                Voice candidate = (Voice) obj;
                if (!candidate.isNetworkConnectionRequired()) {
                    Set features = candidate.getFeatures();
                    if (features == null) {
                        features = kotlin.collections.EmptySet.INSTANCE;
                    }
                    if (!features.contains("notInstalled")) {
                        arrayList.add(obj);
                    }
                }
            }
            // Prefer the exact locale, then the same language, then English
            Voice voice = null;
            // Example: for locale hi_IN with usable voices en_US and hi_IN, this pass picks hi_IN.
            // With only en_US and ta_IN, the language pass finds no "hi" and the English pass
            // picks en_US.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Voice candidate = (Voice) it.next();
                if (Intrinsics.areEqual(candidate.getLocale(), this.locale)) {
                    voice = candidate;
                    break;
                }
            }
            if (voice == null) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Voice candidate = (Voice) it2.next();
                    if (Intrinsics.areEqual(candidate.getLocale().getLanguage(), this.locale.getLanguage())) {
                        voice = candidate;
                        break;
                    }
                }
                if (voice == null) {
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        Voice candidate = (Voice) it3.next();
                        if (Intrinsics.areEqual(candidate.getLocale().getLanguage(), "en")) {
                            voice = candidate;
                            break;
                        }
                    }
                }
            }
            // setVoice must also return 0. If no voice qualifies or the engine rejects it, the
            // readback fails.
            if (voice == null || textToSpeech.setVoice(voice) != 0) {
                voiceInputController.reportReadbackFailure(voiceSession);
                return;
            }
            // nanoTime gives each call a different id, so the listener is built with this
            // utterance's id and can tell it from others.
            String utteranceId = "voice-bill-" + System.nanoTime();
            // The listener is set before speak so callbacks for this utterance reach it. The task
            // returns early only when both calls return 0. Every other outcome, including
            // exceptions caught below, reaches reportReadbackFailure.
            if (textToSpeech.setOnUtteranceProgressListener(new ReadbackProgressListener(utteranceId, voiceInputController, voiceSession)) == 0 && textToSpeech.speak(this.text, 0, null, utteranceId) == 0) {
                return;
            }
        } catch (Exception e) {
            // engine failures are reported below
        }
        voiceInputController.reportReadbackFailure(voiceSession);
    }
}
