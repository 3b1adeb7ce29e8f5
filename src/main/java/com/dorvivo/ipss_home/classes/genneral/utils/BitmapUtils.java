package com.dorvivo.ipss_home.classes.genneral.utils;

import android.os.Environment;

public class BitmapUtils {

    /** The external storage root, or "" when no storage is mounted. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
