package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.SharedPreferences;

import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.google.gson.Gson;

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

    /** The organisation chosen on the select-org screen (stored as JSON), or null when none is. */
    public static OrgBean getOrgBean() {
        String json = getInfo(MApplication.sharedPreferences, "sp_companyId");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, OrgBean.class);
    }

    /** The default shipping address (stored as JSON), or null when none is. */
    public static AddressBean getDefaultAddress() {
        String json = getInfo(MApplication.sharedPreferences, "sp_addrinfo");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, AddressBean.class);
    }
}
