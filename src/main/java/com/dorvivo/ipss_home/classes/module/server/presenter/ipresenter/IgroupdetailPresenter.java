/*
 * Presenter contract to load, quit or join a group by its id.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

public interface IgroupdetailPresenter {
    void getGroupDetail(String gid);
    void quitGroup(String gid);
    void joinGroup(String gid);
}
