/*
 * The slots of one voice session, shared by voice-note recording and billing voice input. A
 * recording session holds its AudioRecord (source), the capture flag (active), the sample buffer
 * (input), the capture error message (output) and the capture thread (worker). A billing session
 * holds the pending result and its direction (mode), the timeout task (worker), the speech
 * recognizer (input) and the text-to-speech engine (output). ContinuationDispatcher case 12 reads
 * handle as an ArrayDeque.
 */
package app.bridge;

import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VoiceSession {
    public Object source;
    public Object active;
    public Object worker;
    public Object input;
    public Object output;
    public Object result;
    public Object mode;
    public Object handle;

    public VoiceSession(AudioRecord record) {
        this.source = record;
        this.active = new AtomicBoolean(true);
        this.input = new ByteArrayOutputStream();
    }

    public VoiceSession(v6.n_2 result, VoiceDirection mode) {
        this.result = result;
        this.mode = mode;
    }
}
