/*
 * Defines the callbacks for opening doors: showing a QR code from a content string, a progress
 * dialog, handing door lists over for Bluetooth opening or display, and reporting success or
 * failure.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.intelligent.bean.DoorListBean;

import java.util.ArrayList;

public interface ICodeOpenDoorView {

    void showQrCode(String content);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();

    void openBluetooth(ArrayList<DoorListBean> doorLists);

    void openSuccess();

    void openDefeat();

    void fillData(ArrayList<DoorListBean> doorLists);

}
