package com.dorvivo.ipss_home.classes.genneral.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: holds the context and the preferences every screen reads, and whether the
 * user is verified for the current community.
 */
public class MApplication extends Application {

    public static Context mContext;
    public static SharedPreferences sharedPreferences;
    public static boolean userIsValidate;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sharedPreferences = getSharedPreferences("xj_home", Context.MODE_PRIVATE);
    }
}
