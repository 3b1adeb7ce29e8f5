/*
 * Plays each recording on a fresh MediaPlayer held in one static slot shared by every instance.
 * Each player is released on completion, on error or when setup fails.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.media.MediaPlayer;

import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;

import java.io.IOException;

/**
 * Plays a recording (a local file or a URL) once, without showing progress. Starting one stops
 * the one that was playing, so two never sound together.
 */
public class VoicePlayNoProgressHandle {

    /**
     * The player that may be sounding now, across all instances; null when there is none.
     */
    private static MediaPlayer current;

    public void playUrl(String url) {
        // The old player is stopped before the empty check, so passing an empty url just silences
        // whatever is playing.
        stopCurrent();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        current = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mp);
                // Returning true marks the error as handled, so the completion listener does not
                // also release this player.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release(player);
        }
    }

    private static synchronized void stopCurrent() {
        if (current != null) {
            release(current);
        }
    }

    private static synchronized void release(MediaPlayer player) {
        player.release();
        // A callback from a player no longer in the slot releases only that player and leaves the
        // newer one in place.
        if (current == player) {
            current = null;
        }
    }
}
