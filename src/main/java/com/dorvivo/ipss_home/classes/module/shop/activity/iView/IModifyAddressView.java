package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

/**
 * View contract for editing or deleting an address.
 */
public interface IModifyAddressView {
    void back();

    void onRequestStart();

    void onRequestEnd();

    void showErrorMsg(String err);
}
