package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

/**
 * Saves a new shipping address; province carries "province-city-district" from the picker.
 */
public interface IAddAddressPresenter {
    void addAddr(String name, String phone, String code, String province, String street, String detail);
}
