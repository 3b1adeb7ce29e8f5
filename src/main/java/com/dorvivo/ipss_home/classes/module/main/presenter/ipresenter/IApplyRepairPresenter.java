/*
 * Presenter contract: a house-data load keyed by a purpose string, and one submit call taking the
 * form's text fields, several access-person values and a list of files.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IApplyRepairPresenter {
    void loadHouseData(String purpose);
    void commitApply(String effectiveTime, String name, String phone, String address, String sourceHouseId,
                     String accessPersonId, String remarks, String accessPersonName, List<File> files, String accessTime,
                     String introduction, String accessPersonPhone);
}
