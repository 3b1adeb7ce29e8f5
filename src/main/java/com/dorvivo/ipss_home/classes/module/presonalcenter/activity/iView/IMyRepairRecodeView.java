package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeBean;

import java.util.List;

/**
 * View contract for the repair record list; is_no_data gets the list (null when empty).
 */
public interface IMyRepairRecodeView {
    void is_no_data(List<MyRepairRecodeBean> list);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
