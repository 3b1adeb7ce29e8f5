/* Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), a camera recorder, which
 * no registry serves and which is not rebuilt here: only the members the app calls. */
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public class DeviceUtils {

    /** Whether the device is made by ZTE (whose external storage is mounted elsewhere). */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
