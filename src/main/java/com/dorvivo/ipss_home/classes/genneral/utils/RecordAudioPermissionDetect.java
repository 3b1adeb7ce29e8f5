package com.dorvivo.ipss_home.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Watches whether the screen may record sound. startCheckRecordPermission reports the current
 * state to the listener (on the main thread, after the caller's own set-up has run); while the
 * permission is missing it keeps looking once a second and reports true as soon as it is given,
 * then stops. stopCheck ends the watch.
 */
public class RecordAudioPermissionDetect {

    private static final long CHECK_INTERVAL = 1000;

    public interface OnPermitRecordListener {
        void isPermit(boolean flag);
    }

    private final Activity activity;
    private final OnPermitRecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable firstCheck = new Runnable() {
        @Override
        public void run() {
            boolean granted = !lacksPermission(new String[]{Manifest.permission.RECORD_AUDIO});
            listener.isPermit(granted);
            if (!granted) {
                handler.postDelayed(recheck, CHECK_INTERVAL);
            }
        }
    };

    private final Runnable recheck = new Runnable() {
        @Override
        public void run() {
            if (lacksPermission(new String[]{Manifest.permission.RECORD_AUDIO})) {
                handler.postDelayed(this, CHECK_INTERVAL);
            } else {
                listener.isPermit(true);
            }
        }
    };

    public RecordAudioPermissionDetect(Activity activity, OnPermitRecordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startCheckRecordPermission() {
        stopCheck();
        handler.post(firstCheck);
    }

    public void stopCheck() {
        handler.removeCallbacks(firstCheck);
        handler.removeCallbacks(recheck);
    }

    /** The targetSdkVersion the app is built for. */
    public int getTargetVersion() {
        return activity.getApplicationInfo().targetSdkVersion;
    }

    /** True when any of the permissions is not held. */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Tells the user why the permission is needed, with a button to the app's settings page. */
    public void showMissingPermissionDialog(final Activity activity, int messageId) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(messageId)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
