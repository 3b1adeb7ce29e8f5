/*
 * Presenter contract: load room data and submit an application built from location ids, a
 * relation, and the applicant's name, phone, ID card and reason.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface IInviteAuthenticationPresenter {
    void getRoomData();
    void customerApply(String authType, String communityId, String unitId, String roomNum, String relate,
                       String applyPersonName, String applyPersonPhone, String applyPersonIdCard, String applyReason);

}
