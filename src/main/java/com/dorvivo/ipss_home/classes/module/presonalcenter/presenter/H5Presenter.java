/*
 * Backs an H5 page with two POST requests, adding a goods item to the cart (id 1000) and paying
 * orders (id 1001), and starts Alipay or WeChat Pay from the pay reply. submit stores methodType
 * and onCall reads it to choose the payment SDK, so the latest submit decides how a later 1001
 * reply is handled. Alipay runs on a new thread and posts its result string to mHandler, which
 * reports to the view or broadcasts a "fail" action. WeChat Pay sends a PayReq built from the
 * reply's JSON.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IH5View;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IH5Presenter;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopCartActivity;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class H5Presenter extends BasePresenterCompl implements IH5Presenter {
    /**
     * These are the message what codes handled by mHandler; aliPay sends SDK_PAY_FLAG with the raw
     * result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    IH5View mIH5View;
    Context context;

    private IWXAPI iwxapi;

    private String name;
    private String price;
    private String goodsId;
    /**
     * Holds the payment channel chosen by submit, either "alipayApp" or "weixinApp"; onCall uses
     * it to route the pay reply.
     */
    private String methodType;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(value = AppBaseConfig.Method.POST)
    private String enterShopCartUrl = "/web/cartMgt/addgoods";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(value = AppBaseConfig.Method.POST)
    private String pay_order = "/merchantPay/orderPay";


    public H5Presenter(Context context,IH5View iH5View) {
        this.context=context;
        mIH5View=iH5View;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mIH5View.showMession(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Saves the goods fields, then posts goodsId, goodsNum and a fixed typeCode, with
     * AddRequestHeader adding headers before the request runs.
     */
    @Override
    public void enterShopCart(String goodsId, String goodsName, String goodsPrice, String goodsNum) {

        name=goodsName;
        price=goodsPrice;
        this.goodsId=goodsId;

        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("goodsId",goodsId);
        parameter.addBodyParameter("goodsNum",goodsNum);
        parameter.addBodyParameter("typeCode","housekeeping_category");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String orderIds, String paymentMethodName) {

        // Maps the page's code: "1" to alipayApp and "2" to weixinApp. Any other code leaves
        // methodType as it was, which is null before the first mapped submit, and that value is
        // still sent. Example: submit("A1,B2","2") posts paymentMethodName weixinApp.
        if ("1".equals(paymentMethodName)) {
            methodType = "alipayApp";
        } else if ("2".equals(paymentMethodName)) {
            methodType = "weixinApp";
        }
        Parameter parameter = getParameter(1001, this);

        parameter.addBodyParameter("orderIds",orderIds);
        parameter.addBodyParameter("paymentMethodName",methodType);
        // The invoice, points, amount and openid fields are posted as empty strings.
        parameter.addBodyParameter("invoiceInfoId", "");
        parameter.addBodyParameter("exchangePoints", "");
        parameter.addBodyParameter("exchangeAmounts", "");
        parameter.addBodyParameter("openid","");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // A cart add that succeeds opens ShopCartActivity with type "1".
        if (onCall.getId()==1000) {
            Intent intent = new Intent(context, ShopCartActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("type","1");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if (onCall.getId()==1001){

            // The reply bean's toString is the payment payload: an order string for Alipay, a JSON
            // object for WeChat. An empty payload starts no payment.
            String str=onCall.getBean().toString();

            if (!StringUtil.isEmpty(str)){

                if ("alipayApp".equals(methodType)) {
                    aliPay(str);
                } else if ("weixinApp".equals(methodType)){
                    wechatPay(str);
                }
            }

        }
    }

    /**
     * The Handler is created without a Looper, so it handles messages on the thread that built the
     * presenter. The toasts and view calls therefore run there, not on the Alipay worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResultBean payResult = new PayResultBean((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("支付成功获取的结果",resultInfo);
                    // Status "9000" counts as success and calls paySuccess; "8000" only shows a
                    // pending toast; any other status broadcasts "fail" and shows a cancelled
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show(context, "支付成功");
                        mIH5View.paySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.show(context, "支付结果确认中");
                    } else {

                        // Sends an implicit broadcast with action "fail" so that receivers
                        // registered for it learn the payment did not complete.
                        Intent intent = new Intent();
                        intent.setAction("fail");
                        context.sendBroadcast(intent);
                        // 该笔订单支付失败
                        ToastUtil.show(context, "支付取消");
                    }
                    break;
                }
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

    /**
     * PayTask.pay blocks until the user finishes, so it runs on a new thread. The cast means
     * context has to be an Activity, and the true argument asks the SDK to show its loading view.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity)context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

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
     * Sets the static Constant.WEIXIN_PAY_TYPE to "PAY_HOTEL" before sending, so code that later
     * reads it sees this payment type. Each PayReq field comes from the reply JSON: optString
     * gives an empty string for a missing key, and packageValue is read from "package_". The
     * WeChat result does not return through mHandler.
     */
    private void wechatPay(String result_str) {
        //微信支付
        try {
            Constant.WEIXIN_PAY_TYPE = "PAY_HOTEL";
            JSONObject json = new JSONObject(result_str);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package_");
            req.sign = json.optString("sign");
            req.extData = "app data";
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.sendReq(req);
        } catch (Exception e) {
            Log.e("wechatPay", "pay data parse error", e);
            Intent intent = new Intent();
            intent.setAction("fail");
            context.sendBroadcast(intent);
            ToastUtil.show(context, "支付失败");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        mIH5View.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mIH5View.onRequestEnd();
    }
}
