/*
 * Groups a relationType int with community, building, house and customer objects, each behind
 * plain accessors. It implements imBean, IPickerViewData so a picker can show a label for it, and
 * Serializable. Serialization succeeds only if the nested bean types are serializable too.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息数据
 */

public class HouseInfoBean implements imBean<List<HouseInfoBean>>,IPickerViewData,Serializable {

    private int relationType;
    private CommunityBean community;
    private BuildingBean building;
    private HouseBean house;
    private Customer customer;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public BuildingBean getBuilding() {
        return building;
    }

    public void setBuilding(BuildingBean building) {
        this.building = building;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Joins the three names with no separator, so the names A, 3 and 101 give A3101; community,
     * building and house must all be set before this is called.
     */
    @Override
    public String getPickerViewText() {
        //这里是判断文本内容是什么.最终显示的数据
        return community.getName()+building.getName()+house.getName();
    }
}
