/*
 * The voice-note capture loop, run on the "erp-staff-voice" thread (kind 1, the only kind built).
 * While the session is active it reads 100 ms chunks of 16-bit PCM from the session's AudioRecord
 * into the session's sample buffer. A failed read leaves its message in the session's output and
 * ends the loop. The recorder is stopped and released when the loop ends, whatever the reason.
 */
package app.bridge;

import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class VoiceWorker implements Function0 {
    public final int kind;
    public final VoiceSession session;

    public VoiceWorker(int kind, VoiceSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        VoiceSession voiceSession = this.session;
        AudioRecord record = (AudioRecord) voiceSession.source;
        AtomicBoolean active = (AtomicBoolean) voiceSession.active;
        ByteArrayOutputStream samples = (ByteArrayOutputStream) voiceSession.input;
        // 3200 bytes are 100 ms of 16 kHz mono 16-bit audio.
        byte[] chunk = new byte[3200];
        try {
            while (active.get()) {
                int read = record.read(chunk, 0, chunk.length);
                // A negative count is one of AudioRecord's ERROR_ codes.
                if (read < 0) {
                    voiceSession.output = "The microphone stopped recording (error " + read + ").";
                    break;
                }
                samples.write(chunk, 0, read);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            voiceSession.output = message == null ? "The microphone stopped recording." : message;
        } finally {
            try {
                record.stop();
            } catch (Exception e) {
            }
            try {
                record.release();
            } catch (Exception e) {
            }
        }
        return Unit.INSTANCE;
    }
}
