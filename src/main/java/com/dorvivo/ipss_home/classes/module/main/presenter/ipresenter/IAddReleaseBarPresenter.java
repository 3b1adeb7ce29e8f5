package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

/**
 * Release pass presenter: the user's houses, and the pass with its photos.
 */
public interface IAddReleaseBarPresenter {
    void loadHouseData();

    void addReleaseBar(String communityId, String houseId, String room, String applyName, String applyPhone,
                       String name, String phone, String startTime, String endTime, String goods, List<File> files);
}
