package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PaymentRecodeBean;

import java.util.ArrayList;

/**
 * View contract for the payment record list; isEmptyView gets the list (null when empty).
 */
public interface IPaymentRecodeView {
    void isEmptyView(ArrayList<PaymentRecodeBean> relist);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
