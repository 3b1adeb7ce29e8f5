/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.utils;

import android.util.Log;

public class LUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
