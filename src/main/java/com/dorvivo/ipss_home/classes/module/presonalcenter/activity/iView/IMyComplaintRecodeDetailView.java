/*
 * Callbacks a presenter uses to show one complaint's detail, report an error and toggle the
 * progress state around a request.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyComplainDetailBean;

/**
 * View contract for one complaint's progress.
 */
public interface IMyComplaintRecodeDetailView {
    void showErroeMsg(String err);

    void updateData(MyComplainDetailBean bean);

    void onRequestStart();

    void onRequestEnd();
}
