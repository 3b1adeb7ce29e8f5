/*
 * Callbacks a presenter uses to bracket a request with progress, report an error and hand over the
 * loaded repair detail.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeDetailBean;

/**
 * View contract for one repair record's detail.
 */
public interface IMyRepairRecodeDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String err);

    void updateData(MyRepairRecodeDetailBean bean);
}
