package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.MyRelationshipBean;

import java.util.ArrayList;

/**
 * View contract for the family and tenant list; is_no_data gets the list (null when empty).
 */
public interface IMyRelationshipView {
    void showErroeMsg(String err);

    void is_no_data(ArrayList<MyRelationshipBean> list);

    void onRequestStart();

    void onRequestEnd();
}
