package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;

/**
 * View contract for publishing a home for sale or rent.
 */
public interface IReleaseHouseView {

    void updateUrl(UrlBean bean);

    void showMessage(String mession);

    void onRequestStart(boolean isShowDilalog);

    void onRequestEnd();

    void initData(ReleaseSellBean bean);

    /**
     * type is the label shown, e.g. "3室2厅1卫"; typeId the counts joined by commas, e.g. "3,2,1".
     */
    void initHouseType(String type, String typeId);

    /**
     * floors is the label shown; floor and totalFloor are sent with the listing.
     */
    void initFloor(String floors, String floor, String totalFloor);

    void back();
}
