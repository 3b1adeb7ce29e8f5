/*
 * Declares presenter operations for a chat group screen, building on IPresenter: pull-to-refresh
 * setup around a grid, loading the group list, quitting a group, and setting cid.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.dorvivo.ipss_home.classes.genneral.base.IPresenter;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyChatgroupBean;

public interface IMyChatGroupPresenter extends IPresenter {
    //初始化下拉控件
    public void initXrfreshView(XRefreshView xRefreshView, Context context,
                                MyGridView myGridView);
    //获取群聊信息列表
    public void getChatGroupList();

    /**
     * Takes the whole MyChatgroupBean instead of an id, so an implementation can read any field of
     * the chosen group.
     */
    public void quitGroup(MyChatgroupBean myChatgroupBean);

    public void setCid(String cid);
}
