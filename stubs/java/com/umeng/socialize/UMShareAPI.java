/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize;

import android.content.Context;

/** Starts the share SDK with the app's Umeng key. */
public class UMShareAPI {

    static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }
}
