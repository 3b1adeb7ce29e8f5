package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.os.Build;

public class SystemVersionUtils {

    /** True when the system can run the small-video recorder: Android 4.3 (API 18) or later. */
    public static boolean checkSystemVersion(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
