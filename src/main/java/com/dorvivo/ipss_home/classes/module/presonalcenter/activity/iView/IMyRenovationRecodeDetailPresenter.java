/*
 * Interface of three actions, each keyed by one string id: apply, fetch the decoration member
 * list, and load data.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

 public interface IMyRenovationRecodeDetailPresenter {
    void spotApply(String renovationRecodeId);
    void getDecorationMemberList(String recordId);
    void loadData(String renovationRecodeId);
}
