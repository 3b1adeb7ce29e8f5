/*
 * fileName and path are public and have setters as well, while extensionName is private and has
 * only a setter, so within the app it is only written.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * A local file attached to the renovation application.
 */
public class FileBean {

    public String fileName;
    public String path;
    private String extensionName;//扩展名

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }
}
