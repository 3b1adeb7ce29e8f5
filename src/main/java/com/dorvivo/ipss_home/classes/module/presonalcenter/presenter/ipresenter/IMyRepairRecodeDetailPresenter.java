package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

/**
 * Loads one repair form by its id.
 */
public interface IMyRepairRecodeDetailPresenter {
    void loadData(String formId);
}
