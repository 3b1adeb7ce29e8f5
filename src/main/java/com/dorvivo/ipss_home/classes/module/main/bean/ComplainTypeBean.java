/*
 * Holds one complaint channel, shown in a picker by typeName; typeValue identifies the channel and
 * companyId its company. With getters only and no setters, its fields are filled reflectively.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 投诉渠道: typeValue "1" is the default channel.
 */
public class ComplainTypeBean implements IPickerViewData, imBean<List<ComplainTypeBean>> {

    private String typeValue;
    private String typeName;
    private String companyId;

    public String getTypeValue() {
        return typeValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String getPickerViewText() {
        return typeName;
    }
}
