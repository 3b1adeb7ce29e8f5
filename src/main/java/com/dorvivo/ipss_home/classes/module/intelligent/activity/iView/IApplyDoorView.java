package com.dorvivo.ipss_home.classes.module.intelligent.activity.iView;

import com.dorvivo.ipss_home.classes.module.intelligent.bean.HouseBean;

import java.util.List;

/**
 * View contract for the visitor authorisation form; fillRoomNoList gets the owner's rooms.
 */
public interface IApplyDoorView {
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void back();

    void fillRoomNoList(List<HouseBean> roomBeanList);
}
