package com.dorvivo.ipss_home.classes.module.shop.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 配送方式; freight in yuan.
 */
public class ShippingMethodBean implements IPickerViewData {

    private String id;
    private String name;
    private String freight;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * The same text as the shop row shows, e.g. "快递(8元)".
     */
    @Override
    public String getPickerViewText() {
        return name + "(" + freight + "元)";
    }
}
