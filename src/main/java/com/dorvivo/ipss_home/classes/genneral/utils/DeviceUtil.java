package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;

public class DeviceUtil {

    /** dp to whole pixels for this screen, rounded: 250 dp at density 3 is 750 px. */
    public static int Dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
