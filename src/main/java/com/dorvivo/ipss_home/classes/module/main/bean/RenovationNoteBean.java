/*
 * Read-only renovation notice: the description text, the rules page path, and a list of files to
 * download, each with its stored path, its original file name and its size.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import java.util.ArrayList;

/**
 * 装修须知: the notice text, the rules page path and the files to download.
 */
public class RenovationNoteBean {

    private String description;
    private String rules;//条款协议的页面路径
    private ArrayList<DecorationAttach> decorationAttachs;

    public String getDescription() {
        return description;
    }

    public String getRules() {
        return rules;
    }

    public ArrayList<DecorationAttach> getDecorationAttachs() {
        return decorationAttachs;
    }

    /**
     * One downloadable file; filePath locates it and originalFileName is the name to show or save
     * it under.
     */
    public static class DecorationAttach {

        private String filePath;
        private String originalFileName;
        /**
         * A long, so sizes beyond the int range still fit.
         */
        private long contentLength;//文件大小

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
}
