/*
 * Defines the callbacks for the house source list: a message, an optional progress dialog, and
 * replacing the shown data with a list of beans.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceShowBean;

import java.util.ArrayList;

public interface IHouseSourceShowView {
    void showMessage(String msg);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void setData(ArrayList<HouseSourceShowBean> datas);
}
