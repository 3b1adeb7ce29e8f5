package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

/**
 * Loads one order by its order number.
 */
public interface IMyOrderDetailPresenter {
    void getMyOrderDetail(String orderNo);
}
