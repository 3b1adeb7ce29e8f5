/*
 * Defines the callbacks for the recognition application form: an error message, progress start and
 * end, filling houses, and leaving the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.List;

public interface IRecognitionApply {

    void showErroeMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void updateData(List<HouseInfoBean> datas);

    void back();

}
