package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Lists the family members ("3") or tenants ("2") linked to me.
 */
public interface IMyRelationshipPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getList(String customerType);
}
