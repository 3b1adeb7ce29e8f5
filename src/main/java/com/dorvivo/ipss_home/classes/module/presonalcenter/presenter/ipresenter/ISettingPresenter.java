/*
 * Declares settings presenter operations: fetching a tip and checking for an update.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface ISettingPresenter {
    public void getTip();
    public void checkUpdate();
}
