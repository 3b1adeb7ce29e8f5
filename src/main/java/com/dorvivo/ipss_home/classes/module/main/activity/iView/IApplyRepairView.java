/*
 * Defines the callbacks for the repair form: progress start and end, an error message, leaving the
 * screen, and filling the list of houses to pick from.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.ArrayList;

public interface IApplyRepairView {

    void back();

    void showErroeMsg(String msge);

    void onRequestEnd();

    void onRequestStart();

    void updateData(ArrayList<HouseInfoBean> data);

}
