package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;

/**
 * View contract for publishing a parking space for transfer or lease.
 */
public interface IReleaseParkingView {

    void updateUrl(UrlBean urlBean);

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void initData(ReleaseSellBean bean);

    void back();
}
