/*
 * Presenter contract: load an item by id, load houses, and commit an order whose months count is
 * passed as a string.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface IPrePropertyPaymentPresenter {
    void loadItem(String id);
    void loadHouseData();
    void commitOrder(String accessPersonId, String houseId, String remarks, String months);

}
