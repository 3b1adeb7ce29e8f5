/*
 * Receives one loaded order, error text and the start and end of each request from its presenter.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import com.dorvivo.ipss_home.classes.module.shop.bean.OrderDetailBean;

/**
 * View contract for one order's detail.
 */
public interface IMyOrderDetailView {
    void initData(OrderDetailBean.Order bean);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
