package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Shares through Umeng: links to WeChat, Moments or QQ, and pictures straight to WeChat or QQ. */
public class ShareUtil {

    /**
     * Opens the share board (WeChat, WeChat Moments, QQ) with a link to url, titled title, with
     * content as its text and the picture at imgUrl (a server path or a full URL) as thumbnail.
     */
    public static void getShareAction(Activity activity, String title, String imgUrl, String url, String content) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        if (!StringUtil.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, PicassoHelper.imgPath(imgUrl)));
        }
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new ResultListener(activity))
                .open();
    }

    /** Sends the picture, titled title, to a WeChat chat. */
    public static void getWXShareAction(Activity activity, Bitmap bitmap, String title) {
        shareImage(activity, SHARE_MEDIA.WEIXIN, bitmap, title);
    }

    /** Sends the picture, titled title, to a QQ chat. */
    public static void getQQShareAction(Activity activity, Bitmap bitmap, String title) {
        shareImage(activity, SHARE_MEDIA.QQ, bitmap, title);
    }

    private static void shareImage(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, String title) {
        UMImage image = new UMImage(activity, bitmap);
        image.setTitle(title);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(new ResultListener(activity))
                .share();
    }

    /** Tells the user how the share went. */
    private static class ResultListener implements UMShareListener {

        private final Activity activity;

        ResultListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(activity, "分享取消");
        }
    }
}
