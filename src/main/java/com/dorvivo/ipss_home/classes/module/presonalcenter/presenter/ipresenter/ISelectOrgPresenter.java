/*
 * Declares presenter operations for choosing an organisation: pull-to-refresh setup, loading a
 * code list, and loading communities by pcode.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ISelectOrgPresenter {
    public void initXrfreshView(XRefreshView xRefreshView);
    public void getCodeList();
    public void getCommunityList(String pcode);
}
