package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorvivo.ipss_home.config.AppConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/** Loads server pictures and local photos into image views with Picasso. */
public class PicassoHelper {

    /**
     * The full URL of a picture path from the server: a path that already starts with "http" is
     * kept, any other is put after AppConfig.baseURL ("/upload/a.jpg" gives baseURL +
     * "/upload/a.jpg"). An empty path gives "".
     */
    public static String imgPath(String path) {
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        return path.startsWith("http") ? path : AppConfig.baseURL + path;
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0);
    }

    /** The placeholder also stands in when the picture can't be loaded. */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, placeholder);
    }

    /**
     * Shows the placeholder while the picture loads and the error picture when it fails; an
     * empty url shows the placeholder only. 0 means none.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder, int error) {
        RequestCreator request = Picasso.with(context).load(StringUtil.isEmpty(url) ? null : url);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        request.into(imageView);
    }

    /** A photo file on the device, scaled down and cropped to the view's size. */
    public static void loadPathImg(String path, ImageView imageView) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        Picasso.with(imageView.getContext()).load(new File(path)).fit().centerCrop().into(imageView);
    }
}
