package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyComplaintBean;

import java.util.ArrayList;

/**
 * View contract for the complaint list; is_no_data gets the list (null when empty).
 */
public interface IMyComplaintRecodeView {
    void is_no_data(ArrayList<MyComplaintBean> list);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
