/*
 * Finishes stopping a recording. It waits for the recording worker thread to end, takes the
 * buffered audio unless the recording was cancelled, empties the buffer and posts a WavWriteTask
 * to the recorder's main handler. The join blocks, so this action runs off the main thread, and
 * the result callback is only reached through the posted task.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RecorderStopAction implements Function0 {
    public final VoiceSession session;
    public final boolean cancelled;
    public final VoiceRecorder recorder;
    public final w6.o_2 callback;

    public RecorderStopAction(VoiceSession voiceSession, boolean z, VoiceRecorder voiceRecorder, w6.o_2 o_2Var) {
        this.session = voiceSession;
        this.cancelled = z;
        this.recorder = voiceRecorder;
        this.callback = o_2Var;
    }

    public final Object invoke() {
        VoiceSession voiceSession = session;
        // The session's worker is the recording thread, and its input holds the buffer that thread
        // fills.
        Thread worker = (Thread) voiceSession.worker;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) voiceSession.input;
        if (worker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("worker");
            throw null;
        }
        try {
            // Joining first makes sure the worker has written its last bytes before the buffer is
            // read.
            worker.join();
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
        // A cancelled stop passes null audio, but the buffer is still reset so that no data
        // carries over to the next recording.
        byte[] audio = !cancelled ? byteArrayOutputStream.toByteArray() : null;
        byteArrayOutputStream.reset();
        recorder.mainHandler.post(new WavWriteTask(recorder, voiceSession, cancelled, audio, callback));
        return Unit.INSTANCE;
    }

    // Passes the exception on unchanged, as invoke() declares no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
