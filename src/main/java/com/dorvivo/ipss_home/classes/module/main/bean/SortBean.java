/*
 * Renovation-unit type option for a picker: the picker shows name, and getId gives the chosen
 * type's id.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 装修单位类型
 */
public class SortBean implements IPickerViewData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
