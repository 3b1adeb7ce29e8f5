package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

/**
 * A merchant's detail and its products.
 */
public interface IShopDetailPresenter {
    void getProductList(String shopId);

    void getShopDetail(String shopId);
}
