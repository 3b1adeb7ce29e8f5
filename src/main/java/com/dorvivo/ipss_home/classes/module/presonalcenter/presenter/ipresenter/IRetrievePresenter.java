/*
 * Declares one operation that sets a new password, which it takes twice, along with a code.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface IRetrievePresenter {
    public void setPassword(String userId, String password, String againPassword, String code);

}
