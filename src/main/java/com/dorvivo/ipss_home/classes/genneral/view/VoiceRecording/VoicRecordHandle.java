/*
 * Drives an AudioRecoderUtils from the raw touch events of one button and shows a popup with the
 * running time and a prompt. A down event starts recording. Moves set a cancel flag according to
 * whether the finger is above the button. Up or cancel ends the recording through finish, which
 * either discards the file or passes its path on. While recording, a main-thread handler refreshes
 * the popup twice a second.
 */
package com.dorvivo.ipss_home.classes.genneral.view.VoiceRecording;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;

/**
 * Hold-to-record on the voice button: pressing starts a recording and shows its running time;
 * releasing hands the file to the listener; sliding the finger up out of the button before
 * releasing cancels it. A recording shorter than a second is dropped ("录音时间太短"). The button's
 * own click and long-click handling still run.
 */
public class VoicRecordHandle {

    public interface OnRecordListener {
        void onRecord(String path);
    }

    /**
     * Shortest recording kept, in milliseconds.
     */
    private static final long MIN_DURATION = 1000;

    private final Activity activity;
    private final AudioRecoderUtils recorder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView hint;
    private final PopupWindow popup;
    private OnRecordListener listener;
    /**
     * True only between a successful start and finish; cancelling records whether the finger is
     * currently above the button.
     */
    private boolean recording;
    private boolean cancelling;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showHint();
            // Refreshes every half second, so the seconds shown never lag by more than that.
            handler.postDelayed(this, 500);
        }
    };

    public VoicRecordHandle(Activity activity, final ImageView button) {
        this.activity = activity;
        this.recorder = new AudioRecoderUtils(activity);
        hint = new TextView(activity);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        int padding = DeviceUtil.Dp2Px(activity, 16);
        hint.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(DeviceUtil.Dp2Px(activity, 8));
        hint.setBackgroundDrawable(background);
        popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        start(v);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (recording) {
                            // Y is relative to the button, so a negative value means the finger
                            // has moved above its top edge; moving back down clears the flag
                            // again.
                            cancelling = event.getY() < 0;
                            showHint();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release while the finger is above the button discards the recording.
                        finish(!cancelling);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        finish(false);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the button's own handling; the move and up
                // events then reach this listener only if that handling claims the gesture, as a
                // clickable view's does.
                return false;
            }
        });
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    private void start(View anchor) {
        cancelling = false;
        // On failure recording stays false, so the later up event finds nothing to finish.
        recording = recorder.startRecord();
        if (!recording) {
            ToastUtil.show(activity, "录音失败，请检查录音权限");
            return;
        }
        showHint();
        // Centred in the window that holds the button.
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        handler.post(tick);
    }

    private void showHint() {
        long seconds = recorder.getDuration() / 1000;
        // Minutes and seconds of the elapsed time (75 s shows as 01:15), above a prompt that
        // changes with the cancel flag.
        hint.setText(String.format("%02d:%02d\n%s", seconds / 60, seconds % 60,
                cancelling ? "松开手指，取消录音" : "松开结束，上滑取消"));
    }

    private void finish(boolean keep) {
        // Guards against a second end to the same gesture and against an up event after a failed
        // start.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        popup.dismiss();
        if (!keep) {
            recorder.cancelRecord();
            return;
        }
        // The length must be read before stopRecord, after which getDuration returns 0; a release
        // at 800 ms is under the limit and is dropped.
        if (recorder.getDuration() < MIN_DURATION) {
            recorder.cancelRecord();
            ToastUtil.show(activity, "录音时间太短");
            return;
        }
        String path = recorder.stopRecord();
        // stopRecord gives null when the recorder had no usable data, and then nothing is
        // reported.
        if (path != null && listener != null) {
            listener.onRecord(path);
        }
    }
}
