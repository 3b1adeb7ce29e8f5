/*
 * Implemented by the repair type pickers: they receive the items to list and the messages, and get
 * start and end hooks around each request, whose start also says whether a dialog shows.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.RepairItem;

import java.util.List;

/**
 * View contract for the repair type pickers.
 */
public interface IRepairItemView {

    void initRepairItem(List<RepairItem> repairItem);

    void showMessage(String err);

    void onRequestStart(boolean isShowDialog);

    void onRequestEnd();
}
