package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseResourcesBean;

import java.util.ArrayList;

/**
 * View contract for the listings the user has published.
 */
public interface IReleaseResourcesView {

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    /**
     * Receives the whole loaded list; emptiness is judged by the implementation.
     */
    void isShowEmptyView(ArrayList<ReleaseResourcesBean> data);
}
