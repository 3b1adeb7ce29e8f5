/*
 * Presenter contract with a single parameterless call that fetches fund data.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface IFinancialPresenter {
    void getFinancialFund();
}
