/* Stand-in for the JPush SDK (cn.jpush.android), the push service, which no registry serves and
 * which is not rebuilt here: only the members the app calls, written from those callers. */
package cn.jpush.android.api;

import android.content.Context;

/** The push client. No push service runs here, so the device is never registered with one. */
public class JPushInterface {

    /** The id the push service gave this device: "" while it has not registered (always, here). */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
