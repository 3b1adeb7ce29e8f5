package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

/**
 * View contract for the personal centre tab; initInfo gets the user info reply as JSON text.
 */
public interface IPresonalCenterFragementView {
    void initInfo(String str);
}
