/*
 * Ends playback when a voice note finishes, but only if this player is still the controller's
 * current one. This keeps a replaced player's late completion from stopping newer playback, and
 * the null argument signals a normal finish with no error message.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceRecorder controller;
    public final MediaPlayer mediaPlayer;

    public PlaybackCompletionListener(VoiceRecorder voiceRecorder, MediaPlayer player) {
        this.controller = voiceRecorder;
        this.mediaPlayer = player;
    }

    public final void onCompletion(MediaPlayer player) {
        if (controller.player == mediaPlayer) {
            controller.stopPlayback(null);
        }
    }
}
