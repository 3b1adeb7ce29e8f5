/*
 * Defines the callbacks for the manager chat list: an error message, progress start and end, and
 * an empty check on the list.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.ChatManageBean;

import java.util.ArrayList;

public interface IManagerView {

    void showErroeMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void is_no_data(ArrayList<ChatManageBean> data);

}
