/*
 * Defines the callbacks for the owner verification form. It reports messages and progress, fills
 * communities and relations, and feeds cascading lists for zone, building, unit and room, then
 * reports the submit outcome.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.widget.TextView;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UserRelateBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ZoneBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public interface IUserServiceValidateView {

    void onRequestStart();

    void onRequestEnd();

    void showMession(String msg);

    void back();

     void fillCommunity(ArrayList<CommunityBean> datas);

    /**
     * Both submit results carry the relation date. On failure, a type string takes the place of
     * the response.
     */
    public void submitSuccess(String relationDate, String response);

    public void submitDefeat(String relationDate,String type);

    void fillUserRelateList(List<UserRelateBean> datas);

    /**
     * Each fill method takes the TextViews the list relates to along with the data, so the caller
     * chooses which form fields a result applies to.
     */
    void fillLdList(List<LdBean> datas, TextView zone_spinner_hd, TextView room_spinner_lc, TextView room_spinner_zz,
                           TextView room_spinner_dy, TextView room_spinner_unit, TextView room_spinner_room, TextView room_spinner_sctfwm);

    void fillUNInNoList(ArrayList<RoomBean> roomBeans, TextView txt_p_mph, TextView txt_p_snap, TextView txt_p_louhao,
                               TextView txt_p_fybd, TextView txt_p_loc);

    void fillRoomNoList(List<RoomBean> datas, TextView txt_house_wym, TextView txt_house_lh, TextView txt_house_cid);

    void setOwnerName(String ownerNo, TextView t);

    /**
     * The TextViews run from city down to room, matching the depth of the cascade, for nine in
     * total.
     */
    void setZoneList(ArrayList<ZoneBean> datas, TextView txt_zone_city, TextView txt_zone_parent, TextView txt_zone_view,
                            TextView txt_zone_community, TextView txt_zone_ppp, TextView txt_zone_sppp, TextView txt_zone_lc,
                            TextView txt_zone_room, TextView txt_zone_room_diy);



}
