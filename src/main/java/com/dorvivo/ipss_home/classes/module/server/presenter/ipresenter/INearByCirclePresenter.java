/*
 * Presenter contract with one method that requests a service page for a keyword.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

public interface INearByCirclePresenter {
    void servicePage(String keyword);
}
