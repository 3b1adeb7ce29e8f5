/*
 * Declares a mall presenter's loads (categories, adverts, group buys, product pages with
 * all-string paging and sort arguments, cart count) plus XRefreshView setup.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMallFragmentPresenter {

    void getCategory();

    void getGoodsAdvertis();

    void getTBJX();

    void groupBuying(String categoryId);

    void goodData(String categoryId);

    void productlist(String categoryId, String pageNum,String pageSize,String sortType,String productName);

    void initXrfreshView(XRefreshView mXrRefresh1);

    void getCarCount();
}
