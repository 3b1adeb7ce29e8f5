/*
 * Loads orders page by page and builds one card per order by hand into a LinearLayout, without an
 * adapter. initXrfreshView must be called first, because it stores the context, the refresh widget
 * and the container used later. init sets the status filters sent with every page request.
 * Pull-to-refresh resets cur to 1 and load-more increments it; onCall replaces or appends to
 * data_list and redraws every card, while cancel and confirm replies restart a refresh. onFalue
 * steps cur back after a failed page, and onAfter stops both refresh animations.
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

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.EvaluateOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IMyOrderView;
import com.dorvivo.ipss_home.classes.module.shop.bean.OrderBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMyOrderPresenter;
import com.google.gson.Gson;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/**
 * 我的订单: the orders of one status tab in pages of ten. type "0" lists shop orders, "1"
 * housekeeping orders. An order can be opened, paid or cancelled while unpaid, confirmed while
 * being delivered, and its goods evaluated once received.
 */
public class MyOrderPresenter extends BasePresenterCompl implements IMyOrderPresenter {

    /**
     * Request 1000 is parsed as OrderBean; getOrderList sends it, and onCall, onFalue and
     * showEmptyView all test for this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon(OrderBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String GET_ORDER = "/web/orderMgt/myOrder";

    /**
     * Request 1001 takes an orderNo, and its success triggers a full refresh from page 1.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String Cancel_order = "/web/orderMgt/cancleOrder";

    /**
     * Request 1002 also takes an orderNo and is followed by a refresh in the same way.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String Confirm_order = "/appShop/confirmReceipt";

    private IMyOrderView iMyOrderView;
    /**
     * "1" selects the housekeeping category in the request and is passed on to the pay screen; any
     * other value, including null, selects the ship category.
     */
    private String type;
    private Context context;
    private XRefreshView xRefreshView;
    private LinearLayout content;
    /**
     * Filter values stored by init and sent unchanged with each page request; they stay null until
     * init runs.
     */
    private String shippingStatus, paymentStatus, evaluateStatus, status;
    /**
     * A 1-based page number: refresh sets it to 1, load-more adds 1 before the request, and a
     * failed page request takes that 1 back off.
     */
    private int cur = 1;
    /**
     * Every order loaded so far across pages; it is cleared only when page 1 loads or comes back
     * empty, and it is redrawn in full on each change.
     */
    private ArrayList<OrderBean.OrderListBean> data_list = new ArrayList<>();

    public MyOrderPresenter(IMyOrderView iMyOrderView, String type) {
        this.iMyOrderView = iMyOrderView;
        this.type = type;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page clears and redraws the list so the view can show its empty
        // state; an empty later page leaves the cards already loaded.
        if (action == 1000 && cur == 1) {
            data_list.clear();
            initData(data_list);
        }
    }

    /**
     * Must run before any request finishes, because onAfter and the 1001 and 1002 replies use
     * xRefreshView, and initData uses context and content.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off, the next page waits for the user's pull-up gesture.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                cur = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after pages 1 and 2 are shown, a pull-up sets cur to 3 and asks for
                // page 3 with a page size of 10.
                cur++;
                getOrderList();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    /**
     * An empty value leaves that status unfiltered.
     */
    @Override
    public void init(String shippingStatus, String paymentStatus, String evaluateStatus, String status) {
        this.shippingStatus = shippingStatus;
        this.paymentStatus = paymentStatus;
        this.evaluateStatus = evaluateStatus;
        this.status = status;
    }

    /**
     * Sends the four filters, the category code chosen by type, the page cur and a fixed page size
     * of 10.
     */
    private void getOrderList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("shippingStatus", shippingStatus);
        parameter.addBodyParameter("paymentStatus", paymentStatus);
        parameter.addBodyParameter("evaluateStatus", evaluateStatus);
        parameter.addBodyParameter("status", status);
        parameter.addBodyParameter("typeCode", "1".equals(type) ? "housekeeping_category" : "ship_category");
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", "10");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Cancel and confirm send the orderNo, while the pay screen gets the order's id.
     */
    private void cancelOrder(String orderNo) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("orderNo", orderNo);
        OKHttpImple.getInstance().execute(parameter);
    }

    private void confirmOrder(String orderNo) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("orderNo", orderNo);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // The cast matches the OrderBean named in this request's @HttpRespon.
            OrderBean bean = (OrderBean) onCall.getBean();
            // Page 1 replaces the list and later pages append; a null bean or list adds nothing
            // but still redraws.
            if (cur == 1) {
                data_list.clear();
            }
            if (bean != null && bean.getList() != null) {
                data_list.addAll(bean.getList());
            }
            initData(data_list);
        } else if (onCall.getId() == 1001) {
            iMyOrderView.showMessage("取消成功");
            // startRefresh goes through onRefresh, so the list reloads from page 1 and shows the
            // changed order.
            xRefreshView.startRefresh();
        } else if (onCall.getId() == 1002) {
            iMyOrderView.showMessage("确认收货成功");
            xRefreshView.startRefresh();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Undoes the increment from onLoadMore so the next pull-up asks for the same page again;
        // for example, if page 3 fails, cur goes back to 2 and the next pull-up retries page 3.
        if (action == 1000 && cur > 1) {
            cur--;
        }
        // Errors with MJFilter.CODE_NO_REPLY are not shown as a message.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyOrderView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyOrderView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped after every request, whichever gesture or action started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyOrderView.onRequestEnd();
    }

    /**
     * Same precedence as the order detail: cancelled, then unpaid, then the shipping state.
     */
    private String getStatusText(OrderBean.OrderListBean order) {
        if (order.getStatus() == 0) {
            return "已取消";
        } else if (order.getPaymentStatus() == 0) {
            return "待付款";
        } else if (order.getShippingStatus() == 0) {
            return "待发货";
        } else if (order.getShippingStatus() == 1) {
            return "待收货";
        } else if (order.getShippingStatus() == 2) {
            // Example: status 1, paymentStatus 1, shippingStatus 2 and evaluateStatus false give
            // 待评价, which shows the evaluate button on every goods row of that order.
            return order.isEvaluateStatus() ? "已评价" : "待评价";
        }
        // Reached only when shippingStatus is outside 0 to 2.
        return "已完成";
    }

    /**
     * Rebuilds every card from scratch on each call, so a load-more redraws the earlier pages too;
     * the view's showEmptyView receives the full list first.
     */
    private void initData(ArrayList<OrderBean.OrderListBean> list) {
        content.removeAllViews();
        iMyOrderView.showEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            final OrderBean.OrderListBean order = list.get(i);
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
            TextView tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            LinearLayout ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            TextView tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            TextView tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            TextView tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            TextView tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);

            // The buttons are chosen from this text, not from the raw codes: 待付款 shows cancel and
            // pay, and 待收货 shows confirm.
            final String statusText = getStatusText(order);
            tv_shop_name.setText(order.getShopName());
            tv_status.setText(statusText);
            // An empty amount leaves the total blank and keeps Double.valueOf from being called on
            // it.
            if (!StringUtil.isEmpty(order.getPaymentAmount())) {
                tv_total.setText(context.getResources().getString(R.string.symbol_money)
                        + ArithUtil.formate2(Double.valueOf(order.getPaymentAmount())));
            }
            tv_cancel.setText("取消订单");
            tv_pay.setText("去付款");
            tv_confirm.setText("确认收货");
            tv_cancel.setVisibility("待付款".equals(statusText) ? View.VISIBLE : View.GONE);
            tv_pay.setVisibility("待付款".equals(statusText) ? View.VISIBLE : View.GONE);
            tv_confirm.setVisibility("待收货".equals(statusText) ? View.VISIBLE : View.GONE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(order.getOrderNo());
                }
            });
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay passes the order's id, its paymentAmount as totalPrice and the list type
                    // on to the pay screen.
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", order.getId());
                    bundle.putString("totalPrice", order.getPaymentAmount());
                    bundle.putString("type", type);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOrder(order.getOrderNo());
                }
            });
            // An order with null items gets a card with no goods rows.
            if (order.getItems() != null) {
                for (final OrderBean.Item item : order.getItems()) {
                    View goodsView = LayoutInflater.from(context).inflate(R.layout.item_my_order_goods, null);
                    ImageView iv_goods = (ImageView) goodsView.findViewById(R.id.iv_goods);
                    TextView tv_name = (TextView) goodsView.findViewById(R.id.tv_name);
                    TextView tv_cost = (TextView) goodsView.findViewById(R.id.tv_cost);
                    TextView tv_num = (TextView) goodsView.findViewById(R.id.tv_num);
                    TextView tv_evaluate = (TextView) goodsView.findViewById(R.id.tv_evaluate);
                    if (!StringUtil.isEmpty(item.getGoodPic())) {
                        // Only the first of the comma-separated pictures is loaded, so a.jpg,b.jpg
                        // loads a.jpg, with R.drawable.defualt given for both fallback images.
                        PicassoHelper.load(context, PicassoHelper.imgPath(item.getGoodPic().split(",")[0]), iv_goods,
                                R.drawable.defualt, R.drawable.defualt);
                    }
                    tv_name.setText(item.getGoodsName());
                    if (!StringUtil.isEmpty(item.getGoodsPrice())) {
                        tv_cost.setText(context.getResources().getString(R.string.symbol_money)
                                + ArithUtil.formate2(Double.valueOf(item.getGoodsPrice())));
                    }
                    // The count is shown as given; for example, goodsNum 2 shows x2.
                    tv_num.setText("x" + item.getGoodsNum());
                    tv_evaluate.setText("评价");
                    tv_evaluate.setVisibility("待评价".equals(statusText) ? View.VISIBLE : View.GONE);
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The evaluation screen reads the item as JSON under "bean".
                            Intent intent = new Intent(context, EvaluateOrderActivity.class);
                            Bundle bundle = new Bundle();
                            // Gson serialises the OrderBean.Item with its field names, and the
                            // order's id, not its number, goes under orderId.
                            bundle.putString("bean", new Gson().toJson(item));
                            bundle.putString("orderId", order.getId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    ll_goods.addView(goodsView);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen loads the order by its number, read under "id".
                    Intent intent = new Intent(context, MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", order.getOrderNo());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Cards are appended in list order, so the newest page ends up at the bottom.
            content.addView(convertView);
        }
    }
}
