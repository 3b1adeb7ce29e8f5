package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

/**
 * Loads one complaint by its id.
 */
public interface IMyComplaintRecodeDetailPresenter {
    void loadData(String id);
}
