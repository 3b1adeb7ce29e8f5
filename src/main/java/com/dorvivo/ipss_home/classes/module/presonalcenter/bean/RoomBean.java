/*
 * Describes one room for a picker list: the picker shows name, while id, gross area and fund are
 * read through their own getters; name has no getter besides getPickerViewText.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 房间
 */
public class RoomBean implements IPickerViewData {

    private String id;
    private String name;
    private String grossArea;//建筑面积
    private String fund;//住房公积

    public String getId() {
        return id;
    }

    public String getGrossArea() {
        return grossArea;
    }

    public String getFund() {
        return fund;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
