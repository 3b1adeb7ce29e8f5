/*
 * Changes the password using the old password and the new one entered twice.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface IModifyPwdPresenter {
    void modifyPasswordOtp(String oldPassword, String newPassword, String newConfirmPassword);
}
