/*
 * Holds one delivery address as plain strings with getters only; nothing in this class sets or
 * checks the fields.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import java.io.Serializable;

/**
 * 收货地址; defaultAddr is "true" for the default one.
 */
public class AddressBean implements Serializable {

    private String id;
    private String contactName;
    private String mobile;
    private String zip;
    private String provinces;
    /**
     * street and address are kept apart: AddAddressPresenter sends them as separate body keys,
     * with the form's detail text under address.
     */
    private String street;
    private String address;
    private String defaultAddr;

    public String getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZip() {
        return zip;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getDefaultAddr() {
        return defaultAddr;
    }
}
