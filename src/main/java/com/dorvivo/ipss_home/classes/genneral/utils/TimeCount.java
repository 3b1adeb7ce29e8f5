package com.dorvivo.ipss_home.classes.genneral.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The "get code" countdown: while it runs the button shows the seconds left ("60s") and neither
 * the button nor the phone field can be used; at the end both are usable again and the button
 * reads "重新获取".
 */
public class TimeCount extends CountDownTimer {

    private final long millisInFuture;
    private final TextView button;
    private final EditText phone;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button, EditText phone) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.button = button;
        this.phone = phone;
    }

    public void startTime() {
        button.setEnabled(false);
        phone.setEnabled(false);
        onTick(millisInFuture);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, rounded up: 59001 ms left shows "60s".
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        phone.setEnabled(true);
        button.setText("重新获取");
    }
}
