/*
 * Receives a merchant's loaded detail, error text and the start and end of each request from its
 * presenter.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import com.dorvivo.ipss_home.classes.module.shop.bean.ShopDetailBean;

/**
 * View contract for a merchant's detail.
 */
public interface IShopDetailView {
    void initData(ShopDetailBean data);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
