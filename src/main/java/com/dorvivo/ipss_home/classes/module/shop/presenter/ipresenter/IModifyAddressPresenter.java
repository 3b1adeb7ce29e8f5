/*
 * Declares editing an address, passed as eight separate strings beginning with its id, and
 * deleting one by id.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

public interface IModifyAddressPresenter {
    void modifyAddr(String addrId,String username,String mobile,
                   String provinceName,String cityName,String countyName,String addrInfo,String zipCode);

    void del(String id);
}
