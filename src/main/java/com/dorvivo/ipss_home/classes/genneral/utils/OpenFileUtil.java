package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Builds the intent that opens a downloaded file in an app that shows its type. */
public class OpenFileUtil {

    /**
     * Keys are lower-case extensions without the dot; the static block fills it and later code
     * only reads it.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("pdf", "application/pdf");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("txt", "text/plain");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("zip", "application/zip");
        TYPES.put("rar", "application/x-rar-compressed");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("apk", "application/vnd.android.package-archive");
    }

    private final Context context;

    private OpenFileUtil(Context context) {
        this.context = context;
    }

    /**
     * Makes a new object holding the given context on each call; no instance is shared.
     */
    public static OpenFileUtil getInstance(Context context) {
        return new OpenFileUtil(context);
    }

    /**
     * An ACTION_VIEW intent on the file, typed from its extension (any type when unknown). The
     * file goes out as a content URI of the app's FileProvider, which the viewer may read.
     */
    public Intent openFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a non-activity context start the viewer; the read grant lets the viewer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider the app declares under "<package>.fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        intent.setDataAndType(uri, mimeType(filePath));
        return intent;
    }

    static String mimeType(String filePath) {
        int dot = filePath.lastIndexOf('.');
        // For example, "/a/plan.V2.PDF" gives "pdf"; a path with no dot gives "", which matches no
        // table entry.
        String extension = dot < 0 ? "" : filePath.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = TYPES.get(extension);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }
}
