/*
 * Declares one operation that loads praise detail data for the given mskid.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface IMyPraiseDetailPresenter {
    public void loadData(String mskid);
}
