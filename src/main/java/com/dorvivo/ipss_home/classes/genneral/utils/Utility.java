package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.os.Environment;

public class Utility {

    /** The public DCIM folder, under which the video recorder keeps its cache. */
    public static String rootPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }
}
