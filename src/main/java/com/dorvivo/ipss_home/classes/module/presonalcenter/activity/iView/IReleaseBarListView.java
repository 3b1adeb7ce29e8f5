/*
 * Interface of request start and end hooks, a NotUsedBean list handed to showEmptyView, a message
 * string, and ShowCodeWindow, which takes a URL string.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.NotUsedBean;

import java.util.ArrayList;

public interface IReleaseBarListView {
    void onRequestStart();

    void onRequestEnd();

    void showEmptyView(ArrayList<NotUsedBean> list);

    void showMessage(String allUrl);

    void ShowCodeWindow(String url);
}
