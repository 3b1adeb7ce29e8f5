package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

/**
 * View contract for choosing a payment method and paying.
 */
public interface IOrderPayView {
    void showMessage(String mession);

    void onRequestStart();

    void onRequestEnd();
}
