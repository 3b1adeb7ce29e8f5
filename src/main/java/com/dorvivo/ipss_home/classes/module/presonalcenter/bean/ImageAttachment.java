package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

/**
 * An uploaded file; contentLength is its size in bytes.
 */
public class ImageAttachment {

    private String filePath;
    private String originalFileName;
    private long contentLength;

    public String getFilePath() {
        return filePath;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public long getContentLength() {
        return contentLength;
    }
}
