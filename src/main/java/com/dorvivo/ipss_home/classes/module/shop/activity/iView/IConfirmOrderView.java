package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;

import java.util.List;

/**
 * View contract for the order confirmation: the addresses, the total with freight, messages.
 */
public interface IConfirmOrderView {
    void initAddress(List<AddressBean> addressBeen);

    void initTotal(String total_shipping);

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void back();
}
