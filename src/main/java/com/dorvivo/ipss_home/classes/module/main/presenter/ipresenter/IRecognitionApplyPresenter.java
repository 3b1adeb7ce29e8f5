/*
 * Presenter contract: load houses and submit an application with person name, phone and id, source
 * house, address, remarks and files.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IRecognitionApplyPresenter {
    void loadHouseData();
    void commitApply(String accessPersonName, String accessPersonPhone, String accessPersonId, String sourceHouseId, String address, String remarks, List<File> files);
}
