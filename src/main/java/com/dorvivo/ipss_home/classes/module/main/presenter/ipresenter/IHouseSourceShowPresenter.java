/*
 * Presenter contract with one parameterless call that fetches the sale home data.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface IHouseSourceShowPresenter {
    void get_houseSaleHome();
}
