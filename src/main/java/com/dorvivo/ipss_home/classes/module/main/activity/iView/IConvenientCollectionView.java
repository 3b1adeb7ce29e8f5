/*
 * Defines the callbacks for the collection form. They fill cascading pickers for community,
 * building, store and room, show uploaded images, and report the result of a submit.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.content.Context;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.StoreRoomBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;

import java.util.ArrayList;

public interface IConvenientCollectionView {

    void showMsg(String msg);

    /**
     * The first of three image callbacks. This overload also takes an int id, alongside a
     * one-argument overload and initImage1.
     */
    void initImage(String LicensePic, int id);

    void initImage(String LicensePic);

    void initImage1(String LicensePic);

    void showUpLoadMessage(String msg);

    void submitSuccess(String result);

    void submitDefeat(String msg);

    void fillCommunity(ArrayList<CommunityBean> datas);

    void fillLdList(ArrayList<LdBean> datas);

    void fillStoreNoList(ArrayList<StoreRoomBean> datas);

    void fillRoomNoList(ArrayList<RoomBean> datas);

    void onRequestStart(boolean isShowDialog);

    /**
     * Unlike its sibling views, the end callback receives a Context.
     */
    void onRequestEnd(Context context);

}
