/*
 * Runs on the recorder's main handler after a recording stops. It releases the recorder's session
 * and stopping state, then answers the callback with null, with an error message or with the raw
 * PCM bytes wrapped in a 44-byte WAV file. A null callback means no result is delivered, but the
 * recorder state is still reset.
 */
package app.bridge;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class WavWriteTask implements Runnable {
    public final VoiceRecorder controller;
    public final VoiceSession session;
    public final boolean cancelled;
    public final byte[] audioBytes;
    public final w6.o_2 callback;

    public WavWriteTask(VoiceRecorder controller, VoiceSession session, boolean cancelled, byte[] audioBytes, w6.o_2 callback) {
        this.controller = controller;
        this.session = session;
        this.cancelled = cancelled;
        this.audioBytes = audioBytes;
        this.callback = callback;
    }

    public final void run() {
        // The recorder slot is cleared only if it still holds this session, so a newer recording
        // that has already started keeps its slot.
        if (controller.recorder == session) {
            controller.recorder = null;
        }
        controller.stopping = false;
        byte[] audio = audioBytes;
        // A cancelled recording, or one that stops after the media session has closed, yields a
        // null result instead of audio.
        if (cancelled || controller.closed) {
            if (callback != null) {
                callback.b(null);
            }
        } else if (audio == null || audio.length < 2) {
            if (callback != null) {
                callback.b(null);
            }
        } else {
            // A message left in the session's output means recording failed, and it is reported as
            // VOICE_RECORD_FAILED instead of returning audio.
            String failure = (String) session.output;
            if (failure != null) {
                if (callback != null) {
                    callback.c("VOICE_RECORD_FAILED", failure, null);
                }
            } else if (callback != null) {
                // An odd trailing byte is dropped so only whole 16-bit samples remain; for
                // example, 32001 bytes become 32000.
                audio = Arrays.copyOf(audio, audio.length - (audio.length % 2));
                int length = audio.length;
                // 44-byte PCM WAV header: mono, 16 kHz, 16-bit samples.
                Charset charset = kotlin.text.Charsets.US_ASCII;
                // The RIFF size counts everything after its own first 8 bytes, which is the 36
                // remaining header bytes plus the data, so 32000 bytes of audio give 32036.
                ByteBuffer buffer = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(charset)).putInt(length + 36);
                buffer = buffer.put("WAVEfmt ".getBytes(charset)).putInt(16);
                // The byte rate is derived as 16000 samples per second times 1 channel times 2
                // bytes, which gives 32000.
                buffer = buffer.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000);
                // A block alignment of 2 is 1 channel times 2 bytes per sample.
                buffer = buffer.putShort((short) 2).putShort((short) 16);
                buffer = buffer.put("data".getBytes(charset)).putInt(length);
                byte[] header = buffer.array();
                // The file is the header followed directly by the samples, so its total length is
                // 44 plus the even data length.
                byte[] wav = Arrays.copyOf(header, header.length + length);
                System.arraycopy(audio, 0, wav, header.length, length);
                callback.b(wav);
            }
        }
    }
}
