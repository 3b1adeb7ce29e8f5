/*
 * Shows one order's details. initPresenterComple reads the order id from the extras and asks a
 * MyOrderDetailPresenter to load it, with the goods rows going into ll_goods. The result comes
 * back through initData, which fills in the shop, consignee, amounts, order number and time, and
 * works out a status label. Tapping the shop row opens ShopDetailActivity with the shop id kept
 * from that result.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyOrderDetailView;
import com.dorvivo.ipss_home.classes.module.shop.bean.OrderDetailBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.MyOrderDetailPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyOrderDetailPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_detail)
public class MyOrderDetailActivity extends BaseActivity implements IMyOrderDetailView {
    @Id(R.id.id_title)
    private TextView tvw_title;//中间标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回按钮

    @Id(R.id.tv_shop_name)
    private TextView tv_shop_name;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.ll_goods)
    private LinearLayout ll_goods;
    @Id(R.id.tv_cost)
    private TextView tv_cost;
    @Id(R.id.tv_feigth)
    private TextView tv_feigth;
    @Id(R.id.tv_actually_pay)
    private TextView tv_actually_pay;
    @Id(R.id.tv_order_code)
    private TextView tv_order_code;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Id(R.id.tv_status)
    private TextView tv_status;
    @Click
    @Id(R.id.ll_shop)
    private LinearLayout ll_shop;

    private IMyOrderDetailPresenter iMyOrderDetailPresenter;
    private String id;
    /**
     * Shop id from the last initData call. It is null until data arrives, so a tap on the shop row
     * before then opens ShopDetailActivity with a null id.
     */
    private String shopId;

    @Override
    public void initView() {

        tvw_title.setText("订单详情");

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle leaves id null, and getMyOrderDetail is still called with that
            // null.
            id = bundle.getString("id");//订单id
        }
        // The presenter gets ll_goods so it can add the goods rows itself; this activity only
        // fills the fixed text fields.
        iMyOrderDetailPresenter = new MyOrderDetailPresenter(this, this, ll_goods);
        iMyOrderDetailPresenter.getMyOrderDetail(id);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://标题
                finish();
                break;
            case R.id.ll_shop:
                // 跳转店铺详情界面
                Bundle bundle = new Bundle();
                bundle.putString("id", shopId);
                getToActivity(ShopDetailActivity.class, bundle);
                break;
        }
    }


    @Override
    public void initData(OrderDetailBean.Order bean) {
        // A null bean leaves every field as it was, including shopId.
        if (bean != null) {
            shopId = bean.getShopId();
            tv_shop_name.setText(bean.getShopName());
            tv_name.setText(bean.getConsigneeName());
            tv_phone.setText(bean.getConsigneeMobile());
            tv_address.setText(bean.getConsigneeAddress());
            // Empty amounts leave the text views as the layout set them. A non-empty value that is
            // not a number makes Double.valueOf throw NumberFormatException. The payment amount
            // fills both the cost field and the actually-paid field.
            if (!StringUtil.isEmpty(bean.getPaymentAmount())) {
                tv_cost.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(bean.getPaymentAmount())));
                tv_actually_pay.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(bean.getPaymentAmount())));
            }
            if (!StringUtil.isEmpty(bean.getFreight())) {
                tv_feigth.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(bean.getFreight())));
            }
            tv_order_code.setText(bean.getOrderNo());
            tv_time.setText(bean.getCreatedDate());
            // The status is worked out in priority order. Status 0 means cancelled; otherwise
            // paymentStatus 0 means unpaid. After that, shippingStatus decides: 0 is awaiting
            // shipment, 1 is awaiting receipt, 2 is awaiting or done evaluation depending on
            // evaluateStatus, and any other value is completed. For example, status 1,
            // paymentStatus 1, shippingStatus 2 and evaluateStatus false give 待评价.
            if (bean.getStatus() == 0) {//已取消
                tv_status.setText("已取消");
            } else {
                if (bean.getPaymentStatus() == 0) {//待付款
                    tv_status.setText("待付款");
                } else {
                    if (bean.getShippingStatus() == 0) {//待发货
                        tv_status.setText("待发货");
                    } else if (bean.getShippingStatus() == 1) {//待收货
                        tv_status.setText("待收货");
                    } else if (bean.getShippingStatus() == 2) {
                        if (!bean.isEvaluateStatus()) {
                            tv_status.setText("待评价");//待评价
                        } else {
                            tv_status.setText("已评价");
                        }
                    } else {//已完成
                        tv_status.setText("已完成");
                    }
                }
            }

        }
    }


    @Override
    public void showErroeMsg(String err) {
        // Only shows the toast; this screen has no buttons to enable again.
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart() {
        // Progress dialog shown while the detail request runs; onRequestEnd closes it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
