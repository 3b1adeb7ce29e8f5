/*
 * Callbacks a presenter uses for the renovation detail screen: the application itself, its worker
 * list, errors and the progress state.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.DecorationMemberListBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeDetailBean;

import java.util.List;

/**
 * View contract for one renovation application and its workers.
 */
public interface IMyRenovationRecodeDetailView {
    void updateData(RenovationRecodeDetailBean bean);

    /**
     * Delivers the workers separately from the application passed to updateData.
     */
    void setMemberData(List<DecorationMemberListBean> data);

    void showErroeMsg(String err);

    void onRequestStart();

    void onRequestEnd();
}
