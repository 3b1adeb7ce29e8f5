/*
 * Interface for a detail screen. onRequestStart takes an isRefresh flag, and setDetailData
 * receives one ReleasebarDetail item.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ReleasebarDetail;

public interface IReleaseBarDetailView {
    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void setDetailData(ReleasebarDetail item);
}
