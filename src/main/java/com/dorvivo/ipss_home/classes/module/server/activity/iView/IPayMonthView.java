/*
 * View contract for monthly payment: loading hooks, an error message, PayMonthBean data through
 * initData and hongmenMoney, a month text and going back.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PayMonthBean;

public interface IPayMonthView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String error);

    void initData(PayMonthBean bean);

    void back();

    void initMonth(String text);

    void hongmenMoney(PayMonthBean bean);
}
