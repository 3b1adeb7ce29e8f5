/* Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), a camera recorder, which
 * no registry serves and which is not rebuilt here: only the members the app calls. */
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

/** Set-up of the video recorder: where its recordings go. */
public class JianXiCamera {

    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** Makes the recordings folder; debug and logPath (for the recorder's log) change nothing here. */
    public static void initialize(boolean debug, String logPath) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
