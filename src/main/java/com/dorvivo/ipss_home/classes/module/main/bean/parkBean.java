/*
 * Parking-area option: the picker shows areaName, and getAreaCode gives the code of the chosen
 * area.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 停车区域
 */
public class parkBean implements IPickerViewData {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
