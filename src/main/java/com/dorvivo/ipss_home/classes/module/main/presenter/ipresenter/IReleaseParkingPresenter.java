package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

/**
 * Parking listing presenter. A transfer sends "" for rent and lease way, a lease "" for total
 * price.
 */
public interface IReleaseParkingPresenter {
    void createData(String houseId);

    void saveLease(String houseId, String title, String phone, String parkingTypeId, String area, String leaseStyle,
                   String address, String rent, String totalPrice, String explain, List<File> files, String leaseWay);
}
