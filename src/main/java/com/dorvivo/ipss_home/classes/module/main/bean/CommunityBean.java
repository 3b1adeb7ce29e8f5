/*
 * Holds a community's id, name, address, logo URL, property office phone and initial letters.
 * Implementing IPickerViewData lets a picker list it by name, and Serializable lets it be stored
 * or passed whole. deptTel has a getter only, so within this class nothing but a reflective fill
 * sets it, and sortLetters stays null until a list assigns it.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * 小区. Stored as JSON under "sp_currentSelectCommunityString" for the selected community; the
 * community lists fill sortLetters from their letter group.
 */
public class CommunityBean implements IPickerViewData, Serializable {

    private String id;
    private String name;
    private String address;
    private String logoImageURL;
    private String deptTel;//物业电话
    private String sortLetters;//拼音首字母

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogoImageURL() {
        return logoImageURL;
    }

    public void setLogoImageURL(String logoImageURL) {
        this.logoImageURL = logoImageURL;
    }

    public String getDeptTel() {
        return deptTel;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * A picker row shows the community name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
