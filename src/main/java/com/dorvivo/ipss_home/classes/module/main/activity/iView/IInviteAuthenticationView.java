/*
 * Defines the callbacks for the invite authentication screen: filling house information, a
 * message, progress start and end, and two ways to leave, back and finishActivity.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBeans;

import java.util.ArrayList;

public interface IInviteAuthenticationView {

    void initData(ArrayList<HouseInfoBeans> houseInfoBeans);

    void showMession(String msg);

    void onRequestStart();

    void onRequestEnd();

    void back();

    void finishActivity();

}
