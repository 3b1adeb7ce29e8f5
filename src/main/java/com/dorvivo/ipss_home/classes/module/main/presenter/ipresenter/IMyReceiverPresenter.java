/*
 * Presenter contract with one call; MyReceiver uses it for business type 1014 to load a lease
 * detail by id.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface IMyReceiverPresenter {
    void loadLeaseDetail(String id);
}
