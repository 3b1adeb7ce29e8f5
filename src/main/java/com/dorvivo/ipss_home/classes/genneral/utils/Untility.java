package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;

import com.dorvivo.ipss_home.config.Constants;

import java.io.File;

public class Untility {

    /** The app's picture folder (Constants.IMG_PATH), made if missing, ending with "/". */
    public static String getRootPath(Context context) {
        File dir = new File(Constants.IMG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + "/";
    }
}
