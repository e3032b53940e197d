/*
 * Handles a MediaPlayer error by stopping playback with a user-facing message, but only for the
 * controller's current player. Returning true marks the error as handled, so MediaPlayer does not
 * also call the completion listener.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final VoiceRecorder controller;
    public final MediaPlayer mediaPlayer;

    public PlaybackErrorListener(VoiceRecorder voiceRecorder, MediaPlayer player) {
        this.controller = voiceRecorder;
        this.mediaPlayer = player;
    }

    public final boolean onError(MediaPlayer player, int i, int i2) {
        if (controller.player == mediaPlayer) {
            controller.stopPlayback("Could not play this voice note.");
        }
        return true;
    }
}
