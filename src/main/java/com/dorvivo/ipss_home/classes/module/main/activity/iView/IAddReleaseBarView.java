/*
 * Implemented by the release-pass form: it receives the user's houses and error text, can close
 * itself, and gets start and end hooks around each request.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.ArrayList;

/**
 * View contract for creating a release pass.
 */
public interface IAddReleaseBarView {

    void updateData(ArrayList<HouseInfoBean> house_list);

    void showErroeMsg(String err);

    void back();

    void onRequestStart();

    void onRequestEnd();
}
