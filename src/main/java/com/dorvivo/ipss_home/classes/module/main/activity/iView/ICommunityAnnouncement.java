/*
 * Defines the callbacks for the community announcement screen: filling the tabs, opening one
 * announcement, and deciding on the empty view.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnTabBean;

import java.util.List;

public interface ICommunityAnnouncement {

    void updateTabData(List<CommunityAnTabBean> tabDatas);

    void goDetail(CommunityAnBean item);

    /**
     * Receives the list itself rather than a flag, so the implementation decides what counts as
     * empty.
     */
    void isEmptyView(List<CommunityAnBean> datas);

}
