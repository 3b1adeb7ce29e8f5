package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import android.view.View;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;

/**
 * View contract for the messages of one type: opening a notice, resetting the read state.
 */
public interface IMyMsg {
    void showErroeMsg(String err);

    void onRequestStart(boolean isShow);

    void onRequestEnd();

    void onClick(View view);

    void goDetail(CommunityAnBean bean);

    void initStatus();
}
