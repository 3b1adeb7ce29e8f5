package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeBean;

import java.util.ArrayList;

/**
 * View contract for the renovation application list; is_no_data gets the list (null when empty).
 */
public interface IMyRenovationRecodeView {
    void is_no_data(ArrayList<RenovationRecodeBean> list);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
