/*
 * Presenter contract for a cart request: fetch monthly tariffs by id, load house data, and submit
 * plate details with files.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IAddCartPresenter {
    void getMonthtariffs(String cid);
    void addCart(String store_park_id,String daystr,String taskKind,String schedule_starttime,String schedule_endtime,String license_plate,String license_plate_type,String wzcx,List<File> files,String bid);
    void loadHouseData();
}
