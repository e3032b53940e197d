/*
 * Forwards a TextToSpeech initialization result to the owning BillingSession: onInit only
 * posts a VoiceSpeakTask, carrying the status with the session, text and locale captured at
 * construction, to the owner's handler, where the real handling runs.
 */
package app.bridge;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final BillingSession owner;

    public final VoiceSession utterance;

    public final String text;

    public final Locale locale;

    public TtsInitListener(BillingSession owner, VoiceSession utterance, String text, Locale locale) {
        this.owner = owner;
        this.utterance = utterance;
        this.text = text;
        this.locale = locale;
    }

    @Override
    public final void onInit(final int status) {
        BillingSession owner = this.owner;
        owner.handler.post(new VoiceSpeakTask(owner, utterance, status, text, locale));
    }
}
