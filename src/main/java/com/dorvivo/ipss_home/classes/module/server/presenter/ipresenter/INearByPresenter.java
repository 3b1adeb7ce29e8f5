/*
 * Presenter contract that takes an id through setCid, wires an XRefreshView and tag grid with a
 * Context, joins a group, and fetches chat groups.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;

public interface INearByPresenter {
    void setCid(String cid);
    void  initXrefreshView(Context context,XRefreshView xRefreshView, MyGridView mgv_tag);
    void  joinGroup(String group_id);
    void  getChatGroupList();
}
