/*
 * Declares login presenter operations: signing in with phone, password and code, fetching a code,
 * and uploading jpushId.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface ILoginPresenter {
    public void toLogin(String phoneNo, String password, String code);
    public void getCode();
    public void uploadJpush(String jpushId);
}
