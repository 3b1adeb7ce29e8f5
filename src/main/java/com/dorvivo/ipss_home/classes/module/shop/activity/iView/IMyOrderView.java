package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import android.view.View;

import com.dorvivo.ipss_home.classes.module.shop.bean.OrderBean;

import java.util.ArrayList;

/**
 * View contract for the order list; showEmptyView gets the loaded orders to pick the empty state.
 */
public interface IMyOrderView {
    void onClick(View v);

    void showMessage(String mession);

    void onRequestStart();

    void onRequestEnd();

    void showEmptyView(ArrayList<OrderBean.OrderListBean> list);
}
