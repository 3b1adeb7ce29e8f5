/*
 * View contract for adding a vehicle: loading hooks, an error message, the CartTypeBean list, a
 * rule text, an empty-data hook, a HouseInfoBean update and going back.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.ArrayList;

public interface IAddCartView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String error);

    void fillData(ArrayList<CartTypeBean> list);

    void initRule(String explain);

    void noData();

    void updateData(ArrayList<HouseInfoBean> list);

    void back();
}
