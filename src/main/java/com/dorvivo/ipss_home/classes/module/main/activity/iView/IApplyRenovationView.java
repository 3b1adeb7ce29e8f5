/*
 * Implemented by the renovation application form: it receives the renovation types and the user's
 * houses, shows error text, can close itself, and gets start and end hooks around each request.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SortBean;

import java.util.ArrayList;

/**
 * View contract for the renovation application form.
 */
public interface IApplyRenovationView {

    void initType(ArrayList<SortBean> types);

    void updateData(ArrayList<HouseInfoBean> house_list);

    void showErroeMsg(String err);

    void back();

    void onRequestStart();

    void onRequestEnd();
}
