/*
 * Defines the callbacks for the move-car screen: three separate message methods, progress start
 * and end, leaving the screen, and filling the house list.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.ArrayList;

public interface IMoveCarActivityView {

    void showMessage(String msg);

    void showMsg(String msg);

    void showErroeMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void back();

    void updateData(ArrayList<HouseInfoBean> datas);

}
