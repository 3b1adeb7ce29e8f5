/*
 * Defines the callbacks for advance property payment: filling houses and payable items, plus an
 * empty-data signal.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;

import java.util.List;

public interface IPrePropertyPayment {

    void updateData(List<HouseInfoBean> datas);

    void initItem(List<ItemBean> datas);

    void isEmptyData();

}
