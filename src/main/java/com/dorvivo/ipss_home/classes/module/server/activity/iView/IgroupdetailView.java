/*
 * View contract for group detail: going back, loading start and end hooks, filling a
 * GroupDetailBean and showing a message.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.GroupDetailBean;

public interface IgroupdetailView {

    public void goBack();

    public void onRequestStart();

    public void onRequestEnd();

    public void fillData(GroupDetailBean bean);

    public void showMessage(String message);

}
