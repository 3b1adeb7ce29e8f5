package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

/**
 * Pays the orders with the chosen method (alipayApp or weixinApp).
 */
public interface IOrderPayPresenter {
    void submit(String orderIds, String paymentMethodName);
}
