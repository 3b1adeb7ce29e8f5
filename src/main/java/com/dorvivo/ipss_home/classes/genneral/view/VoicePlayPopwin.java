/*
 * A popup that plays a recording from a URL with a seek bar. showPopwin shows it centred over the
 * given view and hands the URL to VoicePlayHandle, which also receives the seek bar. Dismissing
 * the popup by any route stops playback through the dismiss listener. The seek bar listener closes
 * the popup when progress reaches 100 and seeks the player when the user releases the thumb.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.rensatia.xj_home.R;

/**
 * 播放录音的对话框
 */
public class VoicePlayPopwin extends PopupWindow {

    private Context context;
    private View view;
    private PopupWindow.OnDismissListener onDismissListener=new OnDismissListener() {

        @Override
        public void onDismiss() {
            playHandle.stop();
        }
    };

    private VoicePlayHandle playHandle;

    public VoicePlayPopwin(Context context,View view){
        this.context=context;
        this.view=view;
        init();
    }

    private void init(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_voice_player, null);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with outside-touchable so that taps outside the
        // popup can dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        SeekBar SoundSeekBar= (SeekBar) contentView.findViewById(R.id.SoundSeekBar);
        SoundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        playHandle=new VoicePlayHandle(SoundSeekBar);

        setOnDismissListener(onDismissListener);
    }

    public void showPopwin(String url){
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
        playVoice(url);
    }

    public void playVoice(String url){
        playHandle.playUrl(url);
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        /**
         * This holds the last progress value seen, including the user's drag, and is read when
         * tracking stops.
         */
        int progress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            this.progress = progress;

            // Reaching 100 closes the popup, which in turn stops playback through
            // onDismissListener.
            if (progress==100){
                dismiss();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // The last progress value is scaled to the recording's duration and passed to seekTo.
            playHandle.mediaPlayer.seekTo((int) ((long) progress * playHandle.mediaPlayer.getDuration() / seekBar.getMax()));
        }
    }
}
