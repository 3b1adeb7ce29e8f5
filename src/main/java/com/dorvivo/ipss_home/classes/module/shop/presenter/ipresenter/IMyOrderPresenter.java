package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

/**
 * The order list: init sets the status filter of the selected tab, and the refresh view's pull
 * loads it.
 */
public interface IMyOrderPresenter {
    void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content);

    void init(String shippingStatus, String paymentStatus, String evaluateStatus, String status);
}
