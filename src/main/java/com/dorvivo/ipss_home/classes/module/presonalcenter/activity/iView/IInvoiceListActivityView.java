package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;

import java.util.ArrayList;

/**
 * View contract for the invoice list; showEmptyView gets the loaded list to pick the empty state.
 */
public interface IInvoiceListActivityView {
    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void showMessage(String mession);

    void showEmptyView(ArrayList<InvoiceBean> list);
}
