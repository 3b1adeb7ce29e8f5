package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;

/** Makes the voice and video icons of a detail page's attachment row. */
public class ShowRepairImgHandle {

    private final Context context;

    public ShowRepairImgHandle(Context context) {
        this.context = context;
    }

    /**
     * Sets up the given view as a 50 dp icon showing resId, 10 dp apart from the next, tagged
     * with the attachment's full URL (PicassoHelper.imgPath of filePath) for its click to use;
     * returns the same view.
     */
    public ImageView initImg(ImageView imageView, String filePath, int resId) {
        int size = DeviceUtil.Dp2Px(context, 50);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DeviceUtil.Dp2Px(context, 10);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(resId);
        imageView.setTag(PicassoHelper.imgPath(filePath));
        return imageView;
    }
}
