/*
 * Presenter contract: fetch monthly tariffs, pick a park, and submit start, end, cars and park id.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

public interface IApplyMonthInsurancePresenter {
    void getMonthtariffs(String id);
    void choosePark();
    void applyMonthInsurance(String start,String end,String cars,String pid);
}
