package com.dorvivo.ipss_home.classes.genneral.model;

/** One file found in a folder: its name, full path and size in bytes. */
public class FilesBean {

    private String name;
    private String path;
    private long size;

    public FilesBean(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
