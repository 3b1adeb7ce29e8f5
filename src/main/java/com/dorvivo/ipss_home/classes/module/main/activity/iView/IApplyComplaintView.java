/*
 * Defines the callbacks a presenter uses to drive the complaint form: progress start and end,
 * error text, closing the screen, and filling the house list and the complaint-type list.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ComplainTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface IApplyComplaintView {

    void back();

    void showErroeMsg(String msg);

    void onRequestEnd();

    void onRequestStart();

    /**
     * Takes a concrete ArrayList, whereas complaint types come as a plain List.
     */
    void updateData(ArrayList<HouseInfoBean> datas);

    void updateComplaintType(List<ComplainTypeBean> datas);

}
