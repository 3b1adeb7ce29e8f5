package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyMessageBean;

import java.util.ArrayList;

/**
 * View contract for the message types list; is_no_data gets the list (null when empty).
 */
public interface IMyMessageView {
    void is_no_data(ArrayList<MyMessageBean> beans);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
