package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;

/**
 * View contract for settings; showUpdateDialog receives whether the dialog should be shown and the download link.
 */
public interface ISettingView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void updateUrl(UrlBean urlBean);

    void showUpdateDialog(boolean isShow, String down_url);
}
