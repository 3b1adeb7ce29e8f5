/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * One share: open() shows the share board with the platforms to pick from, share() goes to the
 * set platform. The platforms' apps can't be handed the media here, so a share ends in onError
 * (the app is not installed) or, when it is installed, onCancel.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board; picking a platform shares to it. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toSnsPlatformName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform = displayList[which];
                        share();
                    }
                })
                .show();
    }

    public void share() {
        if (platform == null || callback == null) {
            return;
        }
        callback.onStart(platform);
        if (!installed(platform.getPackageName())) {
            callback.onError(platform, new IllegalStateException(platform.toSnsPlatformName() + " is not installed"));
        } else {
            callback.onCancel(platform);
        }
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
