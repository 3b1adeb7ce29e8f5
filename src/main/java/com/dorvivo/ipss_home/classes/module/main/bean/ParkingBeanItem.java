package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One parking space or storeroom of the user.
 */
public class ParkingBeanItem implements IPickerViewData {

    private HouseBean house;

    public HouseBean getHouse() {
        return house;
    }

    @Override
    public String getPickerViewText() {
        return house != null ? house.getName() : "";
    }
}
