/*
 * Drives the mall home screen. Each public request method builds a Parameter under a numeric id,
 * adds headers and body fields, and passes it to the shared OKHttpImple. onCall later branches on
 * that same id, parses the JSON string with Gson and pushes the result to the ImallView. The
 * community id is kept in a field, so goodData or productlist must run before getCategory or a
 * pull-to-refresh, because both reuse it. The XRefreshView set in initXrfreshView is read in
 * onAfter and onFalue, so it has to be set before any request finishes.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.bean.AdvertiseBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GoodsCategoryBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GroupBuyingBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.IndexBeans;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMallFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.shop.view.ImallView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城首页
 */

public class MallFragmentPresenter extends BasePresenterCompl implements IMallFragmentPresenter {

    private Context context;
    private ImallView iShopFragementView;
    /**
     * Last community id passed to goodData or productlist. It is read by getCategory and by the
     * refresh listener, and it stays null until one of those two methods runs.
     */
    private String communityId;
    private String categoryId;

    /**
     * The view receives every parsed result from onCall.
     */
    public MallFragmentPresenter(Context context, ImallView iShopFragementView) {
        this.context = context;
        this.iShopFragementView = iShopFragementView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 头部BANNER
     */

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_headBanner = "/comm/appInterface/headBanner";

    @Override
    public void goodData(String community) {
        communityId = community;
        Parameter parameter = this.getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bannerType", "APP_COMMERCE");
        parameter.addBodyParameter("community", community);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 轮播图广告
     */

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String Get_appInterface_getBanner = "/comm/appInterface/getBanner";

    @Override
    public void getGoodsAdvertis() {
        Parameter parameter = this.getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("typeCode", "shop_banner");
        parameter.addBodyParameter("orgCode", "0000");
        // Paging values are sent as empty strings rather than left out.
        parameter.addBodyParameter("pageNo", "");
        parameter.addBodyParameter("pageSize", "");
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 获取首页产品类别
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String category = "/avoidLogin/appShop/getShopProductCategory";

    /**
     * Takes no argument and reads communityId from the field. It therefore sends whatever goodData
     * or productlist stored last, or null if neither has run.
     */
    @Override
    public void getCategory() {
        Parameter parameter = this.getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("labelCode", "temai");
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 首页产品列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String productlist = "/avoidLogin/appShop/productList";

    @Override
    public void productlist(String community, String categoryId, String groupBuyAudit, String page_no, String page_size) {
        // Both values are kept in fields before the request is built. The paging strings are sent
        // exactly as given.
        this.categoryId = categoryId;
        this.communityId = community;
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("communityId", community);
        parameter.addBodyParameter("categoryId", categoryId);
        parameter.addBodyParameter("groupBuyAudit", groupBuyAudit);
        parameter.addBodyParameter("page_no", page_no);
        parameter.addBodyParameter("page_size", page_size);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 淘宝精选接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String tbjx = "/comm/h5/tbjx";


    /**
     * Sends headers only, with no body fields. The reply is handled in the 1004 branch of onCall.
     */
    @Override
    public void getTBJX() {
        //淘宝精选
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取购物车数量
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String get_shoppingCartProductCount = "/appShop/shoppingCartProductCount";

    /**
     * Sent as GET, as its path annotation declares. The reply is read in the 1005 branch as a JSON
     * object holding an integer count.
     */
    @Override
    public void getCarCount() {
        //获取购物车数量
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }


    /**
     * 获取拼团产品数据
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String get_groupBuyIndex = "/avoidLogin/appShop/groupBuyIndex";


    /**
     * Takes the community as an argument and does not store it, unlike goodData.
     */
    @Override
    public void groupBuying(String communityId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    private XRefreshView xRefreshView;

    /**
     * Enables pull-to-refresh but turns off both pull-up and automatic load-more, so only
     * onRefresh in the listener does any work. This method must run before any request completes,
     * because onAfter and onFalue call stopRefresh on the field it sets.
     */
    @Override
    public void initXrfreshView(XRefreshView xrefresh) {
        xRefreshView = xrefresh;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    /**
     * A pull reloads six home sections at once, each under its own id. goodData and groupBuying
     * take the stored communityId. The product list from productlist is not reloaded here.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            goodData(communityId);
            getGoodsAdvertis();
            getTBJX();
            getCategory();
            getCarCount();
            groupBuying(communityId);
        }

        @Override
        public void onRelease(float direction) {


        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }
    };

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

    }

    /**
     * Dispatches on the response id. Branches 1000 to 1005 cast the bean to String, so for those
     * ids the body must arrive as a JSON string.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The 1000 body is parsed as a single IndexBeans object. The view is not called for an
        // empty string or a null parse.
        if (onCall.getId() == 1000) {//头部Banner
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                Type type = new TypeToken<IndexBeans>() {
                }.getType();
                IndexBeans bean = gson.fromJson(str, type);
                if (bean != null)
                    iShopFragementView.setGoodData(bean);
            }
        } else if (onCall.getId() == 1001) {//轮播图广告
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<AdvertiseBean>>() {
                }.getType();
                ArrayList<AdvertiseBean> advertiseBean = gson.fromJson(str, type);
                // The view is called only when the array holds at least one advertisement.
                if (advertiseBean != null && advertiseBean.size() > 0) {
                    iShopFragementView.setGoodsAdvertise(advertiseBean);
                }
            }
        } else if (onCall.getId() == 1002) {//产品类别
            // There is no empty-string check here. Gson returns null for null or empty input, and
            // the null-and-size check below then skips the view.
            Gson gson = new Gson();
            String str = (String) onCall.getBean();
            Type type = new TypeToken<List<GoodsCategoryBean>>() {
            }.getType();
            List<GoodsCategoryBean> list = gson.fromJson(str, type);
            if (list != null && list.size() > 0) {
                iShopFragementView.initGoodsCategory(list);
            }
        } else if (onCall.getId() == 1003) {//产品列表
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ImallView.GoodsBeans>>() {
                }.getType();
                // Unlike the other list branches, the product list goes to the view even when it
                // is empty or parses to null.
                ArrayList<ImallView.GoodsBeans> GoodsList = gson.fromJson(str, type);
                iShopFragementView.initGoodsData(GoodsList);
            }
        } else if (onCall.getId() == 1004) {//淘宝精选接口
            Gson gson = new Gson();
            String str = (String) onCall.getBean();
            Type type = new TypeToken<List<GoodsCategoryBean>>() {
            }.getType();
            // The 1004 reply is parsed into the same GoodsCategoryBean list type as the 1002
            // categories.
            ArrayList<GoodsCategoryBean> list = gson.fromJson(str, type);
            if (list != null && list.size() > 0) {
                iShopFragementView.fill_TBJX_Data(list);
            }
        } else if (onCall.getId() == 1005) {//获取购物车数量
            // Expects an object such as {"count":3}, which passes 3 to initCount. A body that is
            // not an object, or lacks an integer count, throws JSONException. The exception is
            // only printed, and initCount is not called.
            try {
                JSONObject jsonObject = new JSONObject((String) onCall.getBean());
                int count = jsonObject.getInt("count");
                iShopFragementView.initCount(count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (onCall.getId() == 1006) {//获取拼团产品数据
            Gson gson = new Gson();
            // Uses toString rather than a cast to get the body text.
            String str = onCall.getBean().toString();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<GroupBuyingBean>() {
                }.getType();
                GroupBuyingBean buyingBean = gson.fromJson(str, type);
                if (buyingBean != null) {
                    // Only the groupBuyProductList field reaches the view. It can be null if the
                    // JSON has no such field.
                    List<GroupBuyingBean.GroupBuyingList> groupBuyProductList = buyingBean.groupBuyProductList;
                    iShopFragementView.setGroupBuyData(groupBuyProductList);
                }
            }
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs for every finished action, so the refresh indicator stops when whichever request
        // ends first.
        xRefreshView.stopRefresh();
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed request also stops the indicator. No message is shown to the user here.
        xRefreshView.stopRefresh();

    }


}
