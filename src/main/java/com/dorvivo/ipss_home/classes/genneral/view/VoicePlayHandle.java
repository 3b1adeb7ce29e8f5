/*
 * Streams one recording at a time through a single MediaPlayer and mirrors its position on a seek
 * bar. playUrl resets the player and prepares it asynchronously. The prepared callback starts the
 * sound and begins a self-repeating update on the main thread, which writes the percentage until
 * playing stops. Completion or an error cancels that update.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays a recording and moves a seek bar along with it: the bar runs from 0 to 100 (per cent of
 * the length) and reaches 100 when the playing ends.
 */
public class VoicePlayHandle {

    /**
     * Milliseconds between seek bar refreshes.
     */
    private static final long UPDATE_INTERVAL = 200;

    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // The update reposts itself only while the player is playing, so it dies out by itself
            // once the player pauses, stops or is reset.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Position times 100 is worked in long so a long recording cannot overflow
                    // int; 4500 ms into 18000 ms gives 25.
                    seekBar.setProgress((int) (mediaPlayer.getCurrentPosition() * 100L / duration));
                }
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public VoicePlayHandle(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setMax(100);
        mediaPlayer = new MediaPlayer();
    }

    public void playUrl(String url) {
        seekBar.setProgress(0);
        // The player must be back in its idle state before setDataSource can be called again.
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(update);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(update);
                seekBar.setProgress(100);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(update);
                mp.reset();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad URL or a wrong player state leaves the player idle again, so a later playUrl
            // still works.
            mediaPlayer.reset();
        }
    }

    /** Stops playing; the handle can play again. */
    public void stop() {
        handler.removeCallbacks(update);
        // stop is only valid on a started or paused player, hence the check.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }
}
