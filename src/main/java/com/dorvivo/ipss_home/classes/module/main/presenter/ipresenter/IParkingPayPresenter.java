package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import com.dorvivo.ipss_home.classes.module.main.bean.ParkingPayBean;

/**
 * Temporary parking payment presenter; payType is alipayApp or weixinApp.
 */
public interface IParkingPayPresenter {
    void commitParkingCost(String payType, ParkingPayBean bean);
}
