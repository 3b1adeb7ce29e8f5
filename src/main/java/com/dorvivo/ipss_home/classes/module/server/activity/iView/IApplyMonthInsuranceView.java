/*
 * View contract for the monthly insurance application: loading start and end hooks, error and
 * plain message display, the CartTypeBean list and the park areas as parkBean items.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.parkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请月保保存接口view
 */
public interface IApplyMonthInsuranceView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String error);

    void fillData(ArrayList<CartTypeBean> list);

    void showMsg(String msg);

    void getParkArea(List<parkBean> parkBeans);
}
