/*
 * Sends add-to-cart and order-payment requests and carries an order payment through Alipay or
 * WeChat Pay. enterShopCart posts request id 1000, and on success opens the web shopping cart
 * page. submit maps the payment choice to methodType and posts request id 1001; onCall then uses
 * that stored methodType to route the returned string to aliPay or wechatPay. Alipay runs on a new
 * thread and reports back through mHandler, which shows toasts, tells the view about success, or
 * broadcasts the "fail" action. wechatPay hands a PayReq to the WeChat API, and its outcome is not
 * handled in this class.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopH5Presenter;
import com.dorvivo.ipss_home.classes.module.shop.view.IShopH5View;
import com.dorvivo.ipss_home.config.AppConfig;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * ================================================
 * 商品
 * ================================================
 */
public class ShopH5Presenter extends BasePresenterCompl implements IShopH5Presenter {


    /**
     * Must be an Activity whenever an Alipay payment runs, because the pay task casts it to one.
     */
    Context context;
    private String goodsId;
    /**
     * A new WeChat API instance is created for each WeChat payment.
     */
    private IWXAPI iwxapi;
    IShopH5View mIH5View;
    /**
     * These are the Message.what codes that mHandler switches on: one for the pay result and one
     * for the check result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Holds the value that submit last mapped. A paymentMethodName other than "1" or "2" leaves it
     * unchanged, so the earlier method, or null on the first call, is both sent and used for
     * routing.
     */
    private String methodType;
    private String name;
    private String price;

    /**
     * Endpoint for request id 1000, sent by enterShopCart.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String enterShopCartUrl = "/web/cartMgt/addgoods"; //加入购物车url


    /**
     * Endpoint for request id 1001, sent by submit. Its response body is the payment payload
     * passed to the chosen SDK.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String buyUrl = "/merchantPay/orderPay"; //下单

    public ShopH5Presenter(Context context, IShopH5View ih5View) {
        this.context = context;
        mIH5View = ih5View;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Forwards the server's error text to the view as a message.
        mIH5View.showMession(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void enterShopCart(String goodsId, String name, String price, String goodsNum, String date) {
        this.name = name;
        this.price = price;
        this.goodsId = goodsId;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("goodsId", goodsId);
        parameter.addBodyParameter("goodsNum", goodsNum);
        // The booking date is sent as bookTimeStr. The typeCode is the same fixed category on
        // every add-to-cart call.
        parameter.addBodyParameter("bookTimeStr", date);
        parameter.addBodyParameter("typeCode", "housekeeping_category");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void submit(String orderIds, String paymentMethodName) {
        // The payment choice arrives as "1" for Alipay or "2" for WeChat Pay and is mapped to the
        // method names the server expects.
        if ("1".equals(paymentMethodName)) {
            methodType = "alipayApp";
        } else if ("2".equals(paymentMethodName)) {
            methodType = "weixinApp";
        }
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("orderIds", orderIds);
        parameter.addBodyParameter("paymentMethodName", methodType);
        // The invoice, points, amount and openid fields are always sent as empty strings.
        parameter.addBodyParameter("invoiceInfoId", "");
        parameter.addBodyParameter("exchangePoints", "");
        parameter.addBodyParameter("exchangeAmounts", "");
        parameter.addBodyParameter("openid", "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // After a successful add, the cart is shown as a web page: H5Activity opens with type
            // "shop" and the ShoppingCart route under AppConfig.baseURL.
            Intent intent = new Intent(context, H5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "shop");
            bundle.putString("url", AppConfig.baseURL + "/static/v/index.html#/ShoppingCart");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (onCall.getId() == 1001) {
            // The body's string form is the payment payload, and an empty payload starts no
            // payment.
            String beanStr = onCall.getBean().toString();
            if (!StringUtil.isEmpty(beanStr)) {
                // The SDK is chosen from the methodType that submit saved, so submit must have run
                // before this response arrives. Any other value starts no payment.
                if ("alipayApp".equals(methodType)) {
                    aliPay(beanStr);
                } else if ("weixinApp".equals(methodType)) {
                    wechatPay(beanStr);
                }
            }
        }
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void aliPay(final String info) {
        final String orderInfo = info;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                // The raw result string is posted to mHandler as an SDK_PAY_FLAG message, so the
                // toasts and view calls run on the handler's thread rather than on this worker
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 发起微信支付
     *
     * @param result_str
     */
    private void wechatPay(String result_str) {
        try {
            // Marks the shared Constant.WEIXIN_PAY_TYPE as an order payment before the request
            // goes out.
            Constant.WEIXIN_PAY_TYPE = "PAY_ORDER";
            // The payload must be a JSON object. optString returns an empty string for a missing
            // key, so absent fields do not throw; only malformed JSON reaches the catch.
            JSONObject json = new JSONObject(result_str);
            final PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package_");
            req.sign = json.optString("sign");
            req.extData = "app data"; // optional
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            // The API is registered with the appid taken from the server response itself, not from
            // a fixed value.
            iwxapi.registerApp(json.optString("appid"));
            iwxapi.sendReq(req);
        } catch (Exception e) {
            // A parse or send error is reported with the same "fail" broadcast that the other
            // payment failures use, plus a toast.
            Intent intent = new Intent();
            intent.setAction("fail");
            context.sendBroadcast(intent);
            ToastUtil.show(context, "支付失败");
        }
    }

    // ================================支付宝支付============================
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are posted in this class; SDK_CHECK_FLAG is handled the
            // same way as any other failure signal.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResultBean splits the raw Alipay result string into the result text and
                    // the status code used below.
                    PayResultBean payResult = new PayResultBean((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("支付成功获取的结果", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show(context, "支付成功");
                        // Only status "9000" reaches paySuccess. Status "8000" shows only a
                        // pending toast, with no broadcast, and any other status broadcasts
                        // "fail".
                        mIH5View.paySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(context, "支付结果确认中");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Intent intent = new Intent();
                            intent.setAction("fail");
                            context.sendBroadcast(intent);
                            ToastUtil.show(context, "支付取消");
                        }
                    }
                    break;
                }
                // Broadcasts "fail" and shows the check result carried in msg.obj.
                case SDK_CHECK_FLAG: {
                    Intent intent = new Intent();
                    intent.setAction("fail");
                    context.sendBroadcast(intent);
                    ToastUtil.show(context, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed order request broadcasts "fail". A failed add-to-cart request sends no
        // broadcast here.
        if (action == 1001) {
            Intent intent = new Intent();
            intent.setAction("fail");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
    }
}
