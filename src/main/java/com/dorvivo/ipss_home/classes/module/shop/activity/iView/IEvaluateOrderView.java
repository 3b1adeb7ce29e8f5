package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

/**
 * View contract for the product evaluation form.
 */
public interface IEvaluateOrderView {
    void showMessage(String mession);

    void onRequestStart();

    void onRequestEnd();

    void back();
}
