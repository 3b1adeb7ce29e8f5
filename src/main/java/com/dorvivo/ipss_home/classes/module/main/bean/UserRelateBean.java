package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 身份类型: code is sent as the customer type.
 */
public class UserRelateBean implements IPickerViewData {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
