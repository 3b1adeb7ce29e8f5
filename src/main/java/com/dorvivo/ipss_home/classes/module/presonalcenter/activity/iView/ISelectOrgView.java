/*
 * Interface for a two-level choice of organisation, then community. It has an empty-view method
 * and a selection callback at each level: OrgBean for the first and CommunityBean for the second.
 * Requests are bracketed by onRequestStart with an isRefresh flag and by onRequestEnd.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;

import java.util.ArrayList;

public interface ISelectOrgView {
    void onRequestStart(boolean isRefresh);

    void onRequestEnd();

    void showEmptyView(ArrayList<OrgBean> list);

    void showMessage(String allUrl);

    void selectOrg(OrgBean orgBean);

    void selectCommunity(CommunityBean communityBean);

    void showCommunityEmptyView(ArrayList<CommunityBean> list);
}
