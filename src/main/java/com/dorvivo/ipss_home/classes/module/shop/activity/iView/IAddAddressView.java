package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

/**
 * View contract for the new-address form.
 */
public interface IAddAddressView {
    void back();

    void onRequestStart();

    void onRequestEnd();

    void showErrorMsg(String msg);
}
