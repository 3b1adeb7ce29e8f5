/*
 * Presenter contract for a validation form: it fetches an owner name, relation options,
 * communities and a building, unit and room hierarchy, uploads a file from a local path, and
 * submits the form fields.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import android.widget.TextView;

public interface IUserServiceValidatePresenter {
    void getOwnerName(String id, TextView textView);
    void getUserRelate();
    void userValidateSumit(String sourceHouseId, String accessPersonName, String accessPersonId, String accessPersonPhone,
                           String accessPersonRelation, String homeAddr, String remarks);
    void uploadAuthMsg(String localUrl);
    /**
     * Unlike the submit and upload calls, these lookups take the screen's TextViews as arguments,
     * coupling implementations to those widgets; callers must pass the matching fields in the
     * declared order.
     */
    void Get_zoneList(String id, TextView tv_area, TextView et_loudong, TextView et_danyuan, TextView et_louceng,
                      TextView et_fangjian, TextView tv_prop, TextView tv_date1, TextView tv_date2, TextView tv_purpose);
    void getCommunityList();
    void  getLd( String communityId,TextView tv_loudong,TextView tv_danyuan,TextView tv_louceng, TextView tv_fangjian
    ,TextView tv_prop,TextView tv_date1,TextView tv_date2);
    void getRoomNo(String currentHouseId, String buildingId,String unitId,TextView tv_fangjian,TextView tv_prop,TextView tv_date);
    void getBuildingunitlis(String buildingId,TextView tv_danyuan,TextView tv_louceng, TextView tv_fangjian
            ,TextView tv_prop,TextView tv_date);
}
