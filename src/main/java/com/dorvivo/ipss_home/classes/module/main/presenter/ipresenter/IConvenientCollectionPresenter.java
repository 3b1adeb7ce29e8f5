/*
 * Presenter contract mixing a house load, a single upload from a local path, community, building
 * and room lookups keyed by a parent id, and three batch file-upload calls, one of which also
 * takes a position.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IConvenientCollectionPresenter {
    void loadData(String houseId);

    void uploadHouse(String localUrl);

    void  getCommunityList();
    void  getLd(String communityId);
    void getRoomNo( String buildingId);
    void getStoreRoom(String floorId,String buildingId,String flooId);
    void post_file(List<File> files);
    void post_car_file(List<File> files, int position);
    void post_car_file1(List<File> files);
}
