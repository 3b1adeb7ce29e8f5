/*
 * Loads one order's details by posting its order number to the server and renders the reply in two
 * places: one inflated row per purchased item goes into the supplied LinearLayout, and the order
 * record itself goes to the view. getMyOrderDetail starts the request under id 1000, and the
 * response for that id comes back through onCall, which parses the JSON into an OrderDetailBean.
 * onBefore and onAfter bracket every request with the view's start and end hooks. onFalue forwards
 * any error text to the view. Each item row opens the goods detail screen for that item's product
 * id.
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
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyOrderDetailView;
import com.dorvivo.ipss_home.classes.module.shop.bean.OrderDetailBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyOrderDetailPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.List;

public class MyOrderDetailPresenter extends BasePresenterCompl implements IMyOrderDetailPresenter {

    private IMyOrderDetailView iMyOrderDetailView;
    private Context context;
    private LinearLayout content;

    /**
     * Id 1000 ties this endpoint to the getParameter(1000, ...) call and to the id check in
     * onCall; a new request on this presenter needs a different id to be told apart.
     */
    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String getMyOrderDetailList = "/web/orderMgt/detail";

    public MyOrderDetailPresenter(IMyOrderDetailView iMyOrderDetailView, Context context, LinearLayout content) {
        this.iMyOrderDetailView = iMyOrderDetailView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int errorType, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int showEmptyView) {

    }

    @Override
    public void getMyOrderDetail(String orderNo) {
        // Request body holds only orderNo; headers are added after the body and before execute, so
        // they are in place when the request goes out.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("orderNo", orderNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000) {
            // The response body is assumed to be a JSON string; an empty or null string is skipped
            // without telling the view anything.
            String othersStr = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(othersStr)) {
                Type type = new TypeToken<OrderDetailBean>() {
                }.getType();
                OrderDetailBean bean = new Gson().fromJson(othersStr, type);
                // Only the first entry of the list is used; a null bean, a null list or an empty
                // list leaves both the item rows and the view's order data unchanged.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    // Item rows are rebuilt first, then the view receives the same first order
                    // record for its own fields.
                    initData(bean.getList().get(0).getItems());
                    iMyOrderDetailView.initData(bean.getList().get(0));
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (errorBean != null) {
            iMyOrderDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyOrderDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyOrderDetailView.onRequestEnd();
    }

    private void initData(List<OrderDetailBean.Item> list) {
        // Clearing first makes a repeated response replace the rows rather than append a second
        // copy; an empty item list leaves the container empty.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final OrderDetailBean.Item bean = list.get(i);
            // With a null parent the row root's layout attributes are not applied, so the row
            // takes the container's default layout params when added below.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_goods, null);
            ImageView iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            TextView tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);

            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getGoodPic()), iv_goods, R.drawable.defualt, R.drawable.defualt);
            tv_name.setText(bean.getGoodsName());
            // An empty price leaves the cost text as the layout set it; a non-numeric price makes
            // Double.valueOf throw NumberFormatException.
            if (!StringUtil.isEmpty(bean.getGoodsPrice()))
                tv_cost.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(bean.getGoodsPrice())));
            // Quantity is shown with an "x" prefix, e.g. a goods count of 3 displays as "x3".
            tv_num.setText("x" + bean.getGoodsNum());
            // The final local bean lets each row's listener keep its own item, so tapping the
            // second row opens the second item's product.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
