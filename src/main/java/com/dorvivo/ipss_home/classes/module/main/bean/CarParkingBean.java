package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of the move-car category picker: 车位 (id "1") or 储藏室 (id "2").
 */
public class CarParkingBean implements IPickerViewData {

    private String name;
    private String id;

    public CarParkingBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
