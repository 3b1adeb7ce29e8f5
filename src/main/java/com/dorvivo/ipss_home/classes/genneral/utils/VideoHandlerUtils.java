package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.config.Constants;

import java.io.File;

/** Records a video with the system camera app, on systems where the in-app recorder can't run. */
public class VideoHandlerUtils {

    /** The request code the recording comes back under, the forms' VIDEO_REQUEST_CODE. */
    public static final int REQUEST_CODE = 1003;

    private static final VideoHandlerUtils INSTANCE = new VideoHandlerUtils();

    public static VideoHandlerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the camera app to record at most durationLimit seconds at the given quality (0 low,
     * 1 high) into Constants.VIDEO_PATH; without a camera app the user is told so.
     */
    public void recordVideo(Activity activity, int quality, int durationLimit) {
        File dir = new File(Constants.VIDEO_PATH);
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dir, "video_" + System.currentTimeMillis() + ".mp4")));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show(activity, "没有可用的录像程序");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
