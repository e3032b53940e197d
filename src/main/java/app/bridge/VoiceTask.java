/*
 * A Runnable posted to the BillingSession main-thread handler that ends a readback voice session
 * for the TTS event chosen by kind. ReadbackProgressListener posts kind 0 when the utterance
 * finishes, 1 or 2 on an error and 3 when it stops.
 */
package app.bridge;

public final class VoiceTask implements Runnable {
    public final int kind;
    public final BillingSession controller;
    public final VoiceSession session;

    public VoiceTask(BillingSession billingSession, VoiceSession voiceSession, int i) {
        this.kind = i;
        this.controller = billingSession;
        this.session = voiceSession;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // A finished readback ends with a null result only while the activity is still
                // focused and active. Otherwise the user left the Billing screen, and the session
                // ends as interrupted.
                if (controller.isActivityReady()) {
                    BillingSession.endSession(controller, session, null, null, null, 14);
                } else {
                    BillingSession.endSession(controller, session, null, "VOICE_BILLING_INTERRUPTED", "Keep the Billing screen open while using voice.", 2);
                }
                break;
            case 1:
                controller.reportReadbackFailure(session);
                break;
            case 2:
                controller.reportReadbackFailure(session);
                break;
            // Kind 3 and any other value mean that speech was stopped before it finished.
            default:
                BillingSession.endSession(controller, session, null, "VOICE_BILLING_INTERRUPTED", "The draft readback stopped.", 2);
                break;
        }
    }
}
