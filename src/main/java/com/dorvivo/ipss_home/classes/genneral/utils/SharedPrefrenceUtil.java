package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.SharedPreferences;

import com.dorvivo.ipss_home.classes.genneral.application.MApplication;

/** Reads and writes the app's stored strings. */
public class SharedPrefrenceUtil {

    public static void writeToSp(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /** The stored string, or "" when nothing is stored. */
    public static String getInfo(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getString(key, "");
    }

    /** The login token stored at login. */
    public static String getToken() {
        return getInfo(MApplication.sharedPreferences, "sp_token_key");
    }
}
