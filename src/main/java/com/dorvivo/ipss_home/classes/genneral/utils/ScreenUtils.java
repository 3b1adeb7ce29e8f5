package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to whole pixels on the device's screen, rounded: 65 dp at density 2 is 130 px. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
