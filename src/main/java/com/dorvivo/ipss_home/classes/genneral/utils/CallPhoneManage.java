package com.dorvivo.ipss_home.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/** Calls a phone number from a screen. */
public class CallPhoneManage {

    private static final CallPhoneManage INSTANCE = new CallPhoneManage();

    public static CallPhoneManage getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the number straight away when the app holds CALL_PHONE; without it, opens the dialer
     * with the number filled in, which needs no permission, so the user still gets to call.
     */
    public void requestSinglePression(Activity activity, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
