/*
 * Declares the one personal center fragment operation, loadUserInfo, which takes no arguments and
 * returns nothing.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface IPresonalCenterFragementPresenter {
    //从服务器上获取用户信息
    public void loadUserInfo();
}
