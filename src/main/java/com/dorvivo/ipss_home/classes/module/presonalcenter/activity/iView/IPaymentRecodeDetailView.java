/*
 * Interface of request start and end hooks, an error message keyed by a code, and isEmptyView,
 * which receives the loaded PaymentRecodeDetailBean list.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import java.util.ArrayList;

public interface IPaymentRecodeDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String errorCode);

    void isEmptyView(ArrayList<PaymentRecodeDetailBean> list);
}
