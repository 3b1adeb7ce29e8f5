/*
 * View contract for the user's monthly vehicles: loading start and end hooks, an error message,
 * and isNoData receiving the MyCartBean list.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyCartBean;

import java.util.ArrayList;

/**
 * 我的月保车辆数据处理
 */
public interface IMyCartView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String msg);

    void isNoData(ArrayList<MyCartBean> list);
}
