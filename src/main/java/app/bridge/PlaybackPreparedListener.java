/*
 * Starts a voice note once asynchronous preparation finishes, but only if this player is still the
 * controller's current one. This way a player that was replaced before it became ready never
 * starts playing.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoiceRecorder controller;
    public final MediaPlayer mediaPlayer;

    public PlaybackPreparedListener(VoiceRecorder voiceRecorder, MediaPlayer player) {
        this.controller = voiceRecorder;
        this.mediaPlayer = player;
    }

    public final void onPrepared(MediaPlayer mediaPlayer2) {
        if (controller.player == mediaPlayer) {
            mediaPlayer2.start();
        }
    }
}
