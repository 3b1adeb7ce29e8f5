package com.dorvivo.ipss_home.classes.genneral.utils;

import com.dorvivo.ipss_home.classes.genneral.model.FilesBean;

import java.io.File;
import java.util.ArrayList;

/** Lists what has been downloaded into a folder. */
public class FileScanUtils {

    /**
     * The plain files directly in the folder (sub-folders are skipped), or null when the folder
     * does not exist or can't be read.
     */
    public static ArrayList<FilesBean> getContentFileList(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<FilesBean> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                list.add(new FilesBean(file.getName(), file.getPath(), file.length()));
            }
        }
        return list;
    }
}
