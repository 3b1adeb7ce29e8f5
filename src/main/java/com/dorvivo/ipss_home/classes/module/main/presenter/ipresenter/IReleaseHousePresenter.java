package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

/**
 * Home listing presenter. A sale sends "" for rent and deposit, a rental "" for total price.
 */
public interface IReleaseHousePresenter {
    void createData(String houseId);

    void showHouseTypeDialog();

    void showFloorDialog();

    void saveLease(String houseId, String title, String phone, String typeId, String area, String leaseStyle,
                   String address, String renovationId, String houseTypeId, String floor, String totalFloor,
                   String orientationId, String rent, String totalPrice, String explain, List<File> files,
                   String depositMethod, String isKey);
}
