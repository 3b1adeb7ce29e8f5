/*
 * Building option for a picker: the picker shows name, and getId gives the chosen building's id.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 楼栋
 */
public class LdBean implements IPickerViewData {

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
