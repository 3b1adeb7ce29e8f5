package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import android.view.View;

import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;

import java.util.ArrayList;

/**
 * View contract for the address list; selectedAddress reports the ticked address in select mode.
 */
public interface IMyAddressView {
    void onClick(View v);

    void showMessage(String mession);

    void onRequestStart();

    void onRequestEnd();

    void showEmptyView(ArrayList<AddressBean> list);

    void selectedAddress(AddressBean addressBean);
}
