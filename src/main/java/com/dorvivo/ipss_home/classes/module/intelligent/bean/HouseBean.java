/*
 * A room returned by the owner-phone lookup. The picker shows its houseName, and getHouseId gives
 * the id behind it.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * A room found by the owner's phone.
 */
public class HouseBean implements IPickerViewData, imBean<List<HouseBean>> {

    private String houseId;
    private String houseName;

    public String getHouseId() {
        return houseId;
    }

    @Override
    public String getPickerViewText() {
        // Each picker row is labelled with the room name alone.
        return houseName;
    }
}
