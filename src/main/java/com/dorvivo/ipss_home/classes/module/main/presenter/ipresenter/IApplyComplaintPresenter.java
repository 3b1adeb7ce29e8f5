/*
 * Presenter contract: a house-data load, a type lookup keyed by house id, and a submit that sends
 * form strings with a list of files.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IApplyComplaintPresenter {
    void loadHouseData();
    void loadTypeData(String houseId);
    void commitApply(String accessServiceTypeId, String name, String phone, String describe, String sourceHouseId,
                     String accessPersonId, String address, String communityId, List<File> files);

}
