/*
 * Storeroom or garage option: the picker shows name; id is a public field with no getter.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 储藏室或车库
 */
public class StoreRoomBean implements IPickerViewData {

    public String id;
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
