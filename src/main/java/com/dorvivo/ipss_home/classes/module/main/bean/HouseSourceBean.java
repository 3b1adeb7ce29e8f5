/*
 * Holds one house-source option for a picker. The picker shows name, and the chosen option's code
 * is read back through getType; both values are set through setters.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 房屋来源: type "0" 拆迁安置房, "1" 二手交易房.
 */
public class HouseSourceBean implements IPickerViewData {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
