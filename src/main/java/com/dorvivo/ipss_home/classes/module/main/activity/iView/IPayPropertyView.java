/*
 * Defines the callbacks for the property fee list: an error message, progress, the select-all and
 * "heart" state, loading by community and building ids, and totalling the selected fee items.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.PayPropertyBean;

import java.util.List;

public interface IPayPropertyView {

    void showErrmsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void initAllCheck(boolean isAllCheck);

    void initheart(String heart);

    void getList(String ishart, String cid, String bid);

    void init(String cid);

    /**
     * Receives the nested fee entries so the view can compute or show the total.
     */
    void totalFee(List<PayPropertyBean.ObjectList.FeeList> feeLists);


}
