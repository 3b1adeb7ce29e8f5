/*
 * Presenter contract: fetch a code by id, open a door by id, and list communities and doors.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

public interface ICodeOpenDoorPresenter {
    void getCode(String id);
    void openDoor(String doorId);
    void getDeviceDoorList(String communityId, String deviceId);
    void getComunityDoorList(String communityId);
    void getCommunityList();
    void getDoorList(String id);
}
