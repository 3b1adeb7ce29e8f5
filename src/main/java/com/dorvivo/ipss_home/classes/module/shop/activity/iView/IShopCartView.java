package com.dorvivo.ipss_home.classes.module.shop.activity.iView;

import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;

import java.util.List;

/**
 * View contract for the housekeeping cart: the select-all box, the total and the empty state.
 */
public interface IShopCartView {
    void initAllCheck(boolean bCheck);

    void initTotalPrice(String price);

    void initAllCheck();

    void showEmptyView(List<ShopCartBean> shopCartList);

    void showMessage(String mession);

    void onRequestStart(boolean isShow);

    void onRequestEnd();
}
