package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 月保标准: one key of the tariff reply. key is what is sent back as the tariff id, value the text
 * shown; name is "hongmen" for the tariffs that take a quantity.
 */
public class CartTypeBean implements IPickerViewData {

    private String name;
    private String key;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
