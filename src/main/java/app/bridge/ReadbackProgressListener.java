/*
 * Watches text-to-speech progress for one utterance of a readback session. It ignores events for
 * other utterance IDs, and it turns done, error and stop events into VoiceTask kinds 0 to 3. These
 * are posted to the controller's main-thread handler instead of acting where the callback arrives,
 * so all session teardown runs on the main thread.
 */
package app.bridge;

import android.speech.tts.UtteranceProgressListener;

import kotlin.jvm.internal.Intrinsics;

public final class ReadbackProgressListener extends UtteranceProgressListener {
    /**
     * Only events carrying this ID are handled, compared through areEqual.
     */
    public final String utteranceId;
    public final BillingSession controller;
    public final VoiceSession session;

    public ReadbackProgressListener(String str, BillingSession billingSession, VoiceSession voiceSession) {
        this.utteranceId = str;
        this.controller = billingSession;
        this.session = voiceSession;
    }

    public final void onStart(String str) {
    }

    public final void onDone(String str) {
        if (Intrinsics.areEqual(str, utteranceId)) {
            controller.handler.post(new VoiceTask(controller, session, 0));
        }
    }

    /**
     * Both the old and the newer error callbacks are handled, so the failure is reported however
     * the engine signals it.
     */
    @Deprecated
    public final void onError(String str) {
        if (Intrinsics.areEqual(str, utteranceId)) {
            controller.handler.post(new VoiceTask(controller, session, 1));
        }
    }

    public final void onError(String str, int i) {
        if (Intrinsics.areEqual(str, utteranceId)) {
            controller.handler.post(new VoiceTask(controller, session, 2));
        }
    }

    /**
     * A stop maps to kind 3, which VoiceTask reports as an interrupted readback.
     */
    public final void onStop(String str, boolean z) {
        if (Intrinsics.areEqual(str, utteranceId)) {
            controller.handler.post(new VoiceTask(controller, session, 3));
        }
    }
}
