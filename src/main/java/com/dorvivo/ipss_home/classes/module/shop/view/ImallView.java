/*
 * Declares what a mall screen must accept: categories, goods lists, adverts, picks, group-buy
 * items, index data, the cart count, error and info messages, and a request to open another
 * activity. Several data callbacks line up by name with requests in IMallFragmentPresenter, e.g.
 * getTBJX with fill_TBJX_Data and getCarCount with initCount.
 */
package com.dorvivo.ipss_home.classes.module.shop.view;

import android.os.Bundle;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.shop.bean.AdvertiseBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GoodsCategoryBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GroupBuyingBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.IndexBeans;

import java.util.ArrayList;
import java.util.List;

public interface ImallView {
    void initGoodsCategory(List<GoodsCategoryBean> goodsCategoryBeans);

    void initGoodsData(ArrayList<GoodsBeans> goodsBeans);

    void setGoodsAdvertise(ArrayList<AdvertiseBean> beans);

    void fill_TBJX_Data(ArrayList<GoodsCategoryBean> goodsCategoryBeans);

    void setGroupBuyData(List<GroupBuyingBean.GroupBuyingList> list);

    void setGoodData(IndexBeans indexBeans);

    void initCount(int shopCartCount);


    /**
     * As a member of an interface this class is implicitly public and static, so it can be built
     * without a view. Every field is a String that defaults to null, counts such as sold and
     * stockNum included, so they must be parsed before any arithmetic.
     */
    class GoodsBeans{
        public String categoryName;
        public String bannerEndTime;
        public String bannerDescriptio;
        public String bannerImg;
        public String categoryId;
        public String shopId;
        public String linkUrl;
        public String name;
        public String imageUrl;
        public String virtualSold;
        public String shopName;
        public String productDescription;
        public String productId;
        public String sold;
        public String stockNum;
    }

    void showErrMessage(String message);
    /**
     * finish and isLoading are boxed Boolean, so null is a legal argument here and an
     * implementation has to handle it before unboxing.
     */
    void getToActivity(Class<? extends BaseActivity> className, Bundle bundle,Boolean finish,Boolean isLoading);
    void showMessage(String message);
}
