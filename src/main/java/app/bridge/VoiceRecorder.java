/*
 * Records voice notes from the microphone and tears down any playback for a MainActivity-bound
 * bridge. startRecording opens a 16 kHz mono AudioRecord. It wraps the recorder in a VoiceSession
 * stored in recorder and hands the capture loop to a background task. stopRecording clears the
 * session's active flag and finishes the stop on a second background task, while the stopping flag
 * turns away a second stop. stopPlayback releases the player, deletes the temporary audio file and
 * answers the pending play callback.
 */
package app.bridge;

import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.melrovo.erp.MainActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.concurrent.ThreadsKt;

public final class VoiceRecorder {
    public final MainActivity activity;
    public VoiceSession recorder;
    public v6.n_2 recordCallback;
    /**
     * Set when a stop begins; while it is set, further stop requests are refused with VOICE_BUSY,
     * or ignored when they carry no result.
     */
    public boolean stopping;
    /**
     * Set by the activity's onDestroy: the media session has closed, so every call answers
     * MEDIA_CLOSED and a late permission grant no longer starts a recording.
     */
    public boolean closed;
    public MediaPlayer player;
    public v6.n_2 playCallback;
    public File audioFile;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VoiceRecorder(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * With no session the call succeeds at once. A stop already under way answers VOICE_BUSY, or
     * does nothing when result is null. cancelled (the audio is dropped) is passed unchanged to
     * RecorderStopAction.
     */
    public final void stopRecording(v6.n_2 result, boolean cancelled) {
        VoiceSession session = this.recorder;
        if (session != null) {
            if (this.stopping) {
                if (result != null) {
                    result.c("VOICE_BUSY", "Recording is stopping.", null);
                    return;
                }
                return;
            }
            this.stopping = true;
            // Signal the capture loop to end, then finish on a background thread.
            ((AtomicBoolean) session.active).set(false);
            ThreadsKt.thread(true, false, null, "erp-staff-voice-stop", -1, new RecorderStopAction(session, cancelled, this, result));
            return;
        }
        if (result != null) {
            result.b(null);
        }
    }

    public final void startRecording(v6.n_2 result) {
        AudioRecord record = null;
        try {
            // Playback is released and its file deleted before the microphone opens; a pending
            // play callback is answered with success.
            stopPlayback(null);
            // 16 kHz, mono, 16-bit PCM
            int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            if (minBufferSize <= 0) {
                throw new IllegalArgumentException("This microphone does not support voice recording.");
            }
            // The buffer is twice the minimum but at least 6400 bytes, which is 200 ms of 16-bit
            // mono audio at 16 kHz. For example, a minimum of 1280 gives 2560, so 6400 is used.
            record = new AudioRecord(1, 16000, 16, 2, Math.max(minBufferSize * 2, 6400));
            // Any other state means the recorder could not be set up.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalArgumentException("Could not open the microphone.");
            }
            record.startRecording();
            // startRecording can return without the recorder actually capturing.
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalArgumentException("Microphone access was blocked.");
            }
            VoiceSession session = new VoiceSession(record);
            this.recorder = session;
            session.worker = ThreadsKt.thread(true, false, null, "erp-staff-voice", -1, new VoiceWorker(1, session));
            result.b(null);
            return;
        } catch (Exception e) {
            Throwable failure = e;
            // The half-opened recorder is released so the microphone is not held after a failure.
            // Errors from release are swallowed, so the original failure is the one reported.
            if (record != null) {
                try {
                    record.release();
                } catch (Exception releaseError) {}
            }
            this.recorder = null;
            String message = failure.getMessage();
            result.c("VOICE_START_FAILED", message == null ? "Could not start recording." : message, null);
            return;
        }
    }

    /**
     * str is the failure message: null completes the pending play callback with success, and
     * non-null completes it with VOICE_PLAY_FAILED. Fields are cleared before the callback runs,
     * so a callback that starts new playback is not undone.
     */
    public final void stopPlayback(String str) {
        MediaPlayer mediaPlayer = this.player;
        this.player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {}
        }
        File file = this.audioFile;
        if (file != null) {
            file.delete();
        }
        this.audioFile = null;
        v6.n_2 callback = this.playCallback;
        this.playCallback = null;
        if (str == null) {
            if (callback != null) {
                callback.b(null);
            }
        } else if (callback != null) {
            callback.c("VOICE_PLAY_FAILED", str, null);
        }
    }
}
