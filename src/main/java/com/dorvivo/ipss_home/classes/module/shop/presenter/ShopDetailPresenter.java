/*
 * Loads one shop's details and its product list through two POST requests and turns each response
 * into screen updates. getShopDetail sends request id 1001 and getProductList sends request id
 * 1000; each builds a Parameter, adds headers and body fields, and hands it to the shared
 * OKHttpImple. The callbacks onBefore, onCall, onFalue and onAfter then arrive carrying that same
 * id. A detail response is parsed with Gson and passed to the view's initData. A product response
 * is parsed into a list and inflated row by row into the LinearLayout given at construction. The
 * two requests do not depend on each other and may be sent in either order.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IShopDetailView;
import com.dorvivo.ipss_home.classes.module.shop.bean.ProductBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopDetailBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.List;

/**
 * <br>================================================
 * <br>商城店铺详情Presenter
 * <br>================================================
 */
public class ShopDetailPresenter extends BasePresenterCompl implements IShopDetailPresenter {
    /**
     * Receives the loading-state calls, the error text and the parsed shop detail.
     */
    private IShopDetailView iShopDetailView;
    /**
     * On every product-list response, hotBusinessShopFoodType empties this container and refills
     * it with one inflated row per product.
     */
    private LinearLayout content;
    /**
     * Used to inflate rows, read resources and start activities. getCid casts it to
     * ShopDetailActivity, so it must be that activity.
     */
    private Context context;

    /**
     * Endpoint for request id 1000. getProductList passes this id to getParameter, and onCall and
     * onBefore compare against it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_productList = "/avoidLogin/appShop/productList";  //热门商品

    /**
     * Endpoint for request id 1001, sent by getShopDetail. Its response is parsed as a
     * ShopDetailBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getBusinessShopDetail = "/avoidLogin/appShop/shopDetail"; //店铺详情

    public ShopDetailPresenter(IShopDetailView iShopDetailView, Context context, LinearLayout content) {
        this.iShopDetailView = iShopDetailView;
        this.content = content;
        this.context = context;
    }

    /**
     * Reads the community id from the community info that the activity has loaded. It returns null
     * when loadCommunityInfo gives null.
     */
    private String getCid() {
        String cId = null;
        CommunityBean mCommunityBean = ((ShopDetailActivity) context).loadCommunityInfo();

        if (null != mCommunityBean) {
            cId = mCommunityBean.getId();
        }
        return cId;
    }


    /**
     * Left empty because request errors reach the view through onFalue instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 商品列表
     */
    @Override
    public void getProductList(String shopId) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The product list is scoped to the current community as well as to the shop.
        parameter.addBodyParameter("communityId",getCid());
        parameter.addBodyParameter("shopId", shopId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取店铺信息
     */
    @Override
    public void getShopDetail(String shopId) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The shop-detail request sends only the shop id, with no community id.
        parameter.addBodyParameter("shopId", shopId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The base handling runs first, and then the response is dispatched by its request id.
        super.onCall(onCall);
        if (onCall.getId() == 1001) {
            // For id 1001 the body is cast to a JSON string holding one object, which is mapped to
            // ShopDetailBean. A null result leaves the view untouched.
            ShopDetailBean bean = new Gson().fromJson((String) onCall.getBean(),
                    new TypeToken<ShopDetailBean>() {
                    }.getType());
            if (null != bean) {
                iShopDetailView.initData(bean);
            }
        } else if (onCall.getId() == 1000) {
            // For id 1000 the body is a JSON array of products. A null parse skips the rebuild, so
            // the rows already on screen stay.
            List<ProductBean> list = new Gson().fromJson((String) onCall.getBean(),
                    new TypeToken<List<ProductBean>>() {
                    }.getType());
            if (null != list) {
                hotBusinessShopFoodType(list);
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // When errorBean is null, no message is passed to the view.
        if (null != errorBean)
            iShopDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the product-list request shows the loading state. The detail request starts
        // silently.
        if (action == 1000) {
            iShopDetailView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after either request, so for id 1001 onRequestEnd is called without a matching
        // onRequestStart.
        iShopDetailView.onRequestEnd();
    }


    /**
     * 动态添加商品列表
     *
     * @param list
     */
    private void hotBusinessShopFoodType(List<ProductBean> list) {
        // Clearing first makes each response replace the rows rather than append to them. For
        // example, two responses of 3 items each leave 3 rows, not 6.
        content.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            // The row is inflated with a null parent, so the layout_ attributes on the row's root
            // are not resolved against content.
            View convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_hot_goods, null);
            ImageView iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            // Declared final so that this row's click listener captures this row's product.
            final ProductBean bean = list.get(j);
            if (!StringUtil.isEmpty(bean.getImageUrl())) {
                // imageUrl may hold several comma-separated URLs, and only the first is shown. For
                // example, "a.jpg,b.jpg" loads "a.jpg". An empty imageUrl leaves the layout's own
                // image in place.
                String imgs[] = bean.getImageUrl().split(",");
                PicassoHelper.load(context, PicassoHelper.imgPath(imgs[0]), iv_goods, R.drawable.defualt, R.drawable.defualt);
            }
            tv_name.setText(bean.getName());
            tv_num.setText("已售" + bean.getVirtualSold() + "份");
            // The price is set only when it is non-empty, prefixed with the symbol_money string;
            // for example, "12.5" becomes that symbol followed by 12.5. Otherwise the row keeps
            // the layout's default text.
            if (!StringUtil.isEmpty(bean.getSalesPrice()))
                tv_cost.setText(context.getResources().getString(R.string.symbol_money) + bean.getSalesPrice());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens GoodsDetailActivity with the product id under the key
                    // "id".
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getProductId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }

    }
}
