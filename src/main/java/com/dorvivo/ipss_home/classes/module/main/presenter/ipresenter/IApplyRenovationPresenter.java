/*
 * Presenter contract with a house-data load, a parameterless type fetch, and one submit call
 * carrying many form strings and a list of codes.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.dorvivo.ipss_home.classes.module.main.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IApplyRenovationPresenter {
    void loadHouseData();
    void getType();
    /**
     * Attachments arrive in two separate lists, raw File objects and FileBean entries, so callers
     * must fill both as needed.
     */
    void submitApply(String houseId, String ownerName, String ownerPhone, String checkTime, String accessTime, String remarks,
                     String checkType, ArrayList<String> codeList, List<File> files, String contractName, String contractPhone, String contractAddress, List<FileBean> fileBeen);
}
