package com.dorvivo.ipss_home.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvivo.ipss_home.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Shrinks picked photos before they are uploaded. */
public class ImgCompass {

    /** The longest side a compressed photo keeps, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Adds to files one JPEG per path, in order, and returns files: each photo is scaled down by
     * powers of two until its longest side is at most 1280 px and written at quality 80 into
     * Constants.IMG_PATH. A path that can't be decoded or written is added as it is, so every
     * photo is still sent.
     */
    public static List<File> comparssImg(List<File> files, List<String> paths) {
        if (paths == null) {
            return files;
        }
        File dir = new File(Constants.IMG_PATH);
        dir.mkdirs();
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File out = new File(dir, "upload_" + stamp + "_" + i + ".jpg");
            files.add(compress(path, out) ? out : new File(path));
        }
        return files;
    }

    private static boolean compress(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
