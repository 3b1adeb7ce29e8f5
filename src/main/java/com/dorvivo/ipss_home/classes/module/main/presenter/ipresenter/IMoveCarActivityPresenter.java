/*
 * Presenter contract: load houses, load parking entries, and submit a request with plate number,
 * person details, remarks, source house id and files.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IMoveCarActivityPresenter {
    void loadHouseData();
    void appGetParkingListAllNew();
    void moveCarApplication(String plateNumber, String accessPersonName, String accessPersonPhone, String remarks,
                            String accessPersonId, String sourceHouseId, List<File> files);

}
