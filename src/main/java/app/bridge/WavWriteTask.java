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

    public WavWriteTask(VoiceRecorder voiceRecorder, VoiceSession voiceSession, boolean z, byte[] bArr, w6.o_2 o_2Var) {
        this.controller = voiceRecorder;
        this.session = voiceSession;
        this.cancelled = z;
        this.audioBytes = bArr;
        this.callback = o_2Var;
    }

    public final void run() {
        // The recorder slot is cleared only if it still holds this session, so a newer recording
        // that has already started keeps its slot.
        if (controller.recorder == session) {
            controller.recorder = null;
        }
        controller.stopping = false;
        w6.o_2 o_2Var = callback;
        byte[] bArr = audioBytes;
        // A cancelled recording, or one that stops after the media session has closed, yields a
        // null result instead of audio.
        if (cancelled || controller.closed) {
            if (o_2Var != null) {
                o_2Var.b(null);
            }
        } else if (bArr == null || bArr.length < 2) {
            if (o_2Var != null) {
                o_2Var.b(null);
            }
        } else {
            // A message left in the session's output means recording failed, and it is reported as
            // VOICE_RECORD_FAILED instead of returning audio.
            String str = (String) session.output;
            if (str != null) {
                if (o_2Var != null) {
                    o_2Var.c("VOICE_RECORD_FAILED", str, null);
                }
            } else if (o_2Var != null) {
                // An odd trailing byte is dropped so only whole 16-bit samples remain; for
                // example, 32001 bytes become 32000.
                bArr = Arrays.copyOf(bArr, bArr.length - (bArr.length % 2));
                int length = bArr.length;
                // 44-byte PCM WAV header: mono, 16 kHz, 16-bit samples.
                Charset charset = kotlin.text.Charsets.US_ASCII;
                // The RIFF size counts everything after its own first 8 bytes, which is the 36
                // remaining header bytes plus the data, so 32000 bytes of audio give 32036.
                ByteBuffer putInt = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(charset)).putInt(length + 36);
                putInt = putInt.put("WAVEfmt ".getBytes(charset)).putInt(16);
                // The byte rate is derived as 16000 samples per second times 1 channel times 2
                // bytes, which gives 32000.
                putInt = putInt.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000);
                // A block alignment of 2 is 1 channel times 2 bytes per sample.
                putInt = putInt.putShort((short) 2).putShort((short) 16);
                putInt = putInt.put("data".getBytes(charset)).putInt(length);
                byte[] header = putInt.array();
                // The file is the header followed directly by the samples, so its total length is
                // 44 plus the even data length.
                byte[] wav = Arrays.copyOf(header, header.length + length);
                System.arraycopy(bArr, 0, wav, header.length, length);
                o_2Var.b(wav);
            }
        }
    }
}
