package com.dorvivo.ipss_home.classes.module.main.activity.iView;

/**
 * View contract for adding or editing a renovation worker.
 */
public interface AddRenovationMemberView {

    void showErroeMsg(String err);
}
