/*
 * Pays for orders by posting their ids and a payment method name to the server, then handing the
 * server's reply to the matching payment SDK. submit records the method in methodType and sets the
 * shared Constant.WEIXIN_PAY_TYPE from types; onCall later reads methodType to choose between
 * Alipay and WeChat Pay. For Alipay the blocking PayTask runs on a new thread and posts its result
 * string to mHandler, which shows a toast and, on success, opens an order list chosen by types and
 * finishes OrderPayActivity. For WeChat the reply JSON is copied into a PayReq and sent through
 * the WeChat API; this class does not read that outcome.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.classes.module.shop.activity.HKOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IOrderPayView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IOrderPayPresenter;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class OrderPayPresenter extends BasePresenterCompl implements IOrderPayPresenter {
    /**
     * Values for Message.what that mHandler switches on; SDK_PAY_FLAG carries the raw Alipay
     * result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private IOrderPayView iOrderPayView;
    private Context context;
    /**
     * Order kind from the constructor: "0" picks the WeChat pay type PAY_ORDER_COMFIRM and the
     * MyOrderActivity list after Alipay success; "1" picks PAY_ORDER and HKOrderActivity; any
     * other value also picks PAY_ORDER but opens no list after success.
     */
    private String types;
    private String methodType;//记录支付方式，成功获取信息后做相应操作
    private IWXAPI iwxapi;   //微信开放api接口

    /**
     * Id 1000 ties this endpoint to getParameter(1000, ...) and to the id checks in onCall and
     * onBefore.
     */
    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String buyUrl = "/merchantPay/orderPay";

    public OrderPayPresenter(IOrderPayView iOrderPayView, Context context, String types) {
        this.iOrderPayView = iOrderPayView;
        this.context = context;
        this.types = types;
    }

    @Override
    public void showErrorMsg(int errorType, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int showEmptyView) {

    }

    @Override
    public void submit(String orderIds, String paymentMethodName) {
        // methodType must be set before the request, because onCall reads it to decide which SDK
        // gets the reply; a second submit before the first reply arrives overwrites it.
        methodType = paymentMethodName;
        // The pay type is stored on a shared static field, not sent with this request, so any
        // reader of Constant.WEIXIN_PAY_TYPE sees the value from the latest submit.
        if("0".equals(types)){
            Constant.WEIXIN_PAY_TYPE = "PAY_ORDER_COMFIRM";
        }else{
            Constant.WEIXIN_PAY_TYPE = "PAY_ORDER";
        }
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("orderIds", orderIds);
        parameter.addBodyParameter("paymentMethodName", paymentMethodName);// 支付方式（1.支付宝app支付 alipayApp; 2.微信APP支付 weixinApp）
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The body is cast to String before the id is checked; an empty reply returns silently
        // with no message to the user.
        String othersStr = (String) responseBean.getBean();
        if (StringUtil.isEmpty(othersStr)) {
            return;
        }
        if (responseBean.getId() == 1000) {
            // A method name other than "alipayApp" or "weixinApp" ignores the reply entirely.
            if ("alipayApp".equals(methodType)) {
                aliPay(othersStr);
                return;
            }
            if ("weixinApp".equals(methodType)) {
                wechatPay(othersStr);
                return;
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (errorBean != null) {
            iOrderPayView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only id 1000 shows the start state, while onAfter ends it for every id.
        if (id == 1000) {
            iOrderPayView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iOrderPayView.onRequestEnd();
    }

    //支付宝
    private void aliPay(String orderInfo) {

        // The order string is copied to a final local so the anonymous Runnable can capture it.
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The result goes back through mHandler because PayTask runs on a worker thread;
                // the toasts and activity starts must run on the thread that owns the handler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    private void wechatPay(String result_str) {
        try {
            // Malformed JSON throws into the catch, which shows "支付失败". Missing keys do not throw,
            // because optString returns an empty string and that empty value goes into the
            // request.
            final JSONObject json = new JSONObject(result_str); //服务器已签名 签名sign
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid"); //微信商家号
            req.prepayId = json.optString("prepayid");  //预交易id
            req.nonceStr = json.optString("noncestr");  //随机数
            req.timeStamp = json.optString("timestamp");
            // The server sends the package value under the key "package_", which maps to
            // PayReq.packageValue.
            req.packageValue = json.optString("package_"); //扩展字段
            req.sign = json.optString("sign"); //签名
            req.extData = "app data"; // optional

            // The API object is created with a null app id and kept in the iwxapi field; sendReq
            // only dispatches the request and does not return the payment result here.
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.sendReq(req);
        } catch (Exception e) {
            iOrderPayView.showMessage("支付失败");
        }
    }

    //支付宝结束后 操作
    private Handler mHandler = new Handler() {
        // Runs on the Looper of the thread that created this presenter, because the Handler is
        // built with the no-argument constructor.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResultBean splits the raw Alipay string; the status code below decides
                    // the branch, e.g. "9000" is success and "8000" is pending.
                    PayResultBean payResult = new PayResultBean((String) msg.obj);
                    // 同步返回需要验证的信息
                    String resultInfo = payResult.getResult();
                    Log.i("支付成功获取的结果", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a "9000" status the order list for this kind is opened before
                        // OrderPayActivity is finished, so the user lands on the list rather than
                        // the previous screen.
                        if("0".equals(types)){
                            Intent intent = new Intent(context,MyOrderActivity.class);
                            context.startActivity(intent);
                        }else if("1".equals(types)){
                            Intent intent = new Intent(context,HKOrderActivity.class);
                            context.startActivity(intent);
                        }
                        // The pay screen is closed by class through ActivityTask, so this works
                        // even though the presenter holds only a Context.
                        ActivityTask.getInstance().finishActivity(OrderPayActivity.class);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj joined to the text by string concatenation, so a null obj
                    // appears as "null".
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
