/*
 * Declares confirm-order actions: list chosen cart beans, init totals from a postage string, load
 * addresses, then submit with address id and remark.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;

import java.util.List;

public interface IConfirmOrderPresenter {
    /**
     * 加载确认订单列表
     */
    void initOrderList(List<ShopCartBean> beans);

    void initTotal(String postPrice);

    void getAddressList();

    void confirmOrder(String addrId,String remark);
}
