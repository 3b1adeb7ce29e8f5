/*
 * Drives the prepaid property fee screen. It requests the user's house list and a chosen house's
 * fee items and hands each list to the view. It also submits a payment order and sends the reply
 * to the Alipay or WeChat SDK. Each request is built by getParameter with an id, given headers by
 * AddRequestHeader and run by OKHttpImple, and replies come back through onCall under that same
 * id. The channel passed to commitOrder is kept in a field until the order reply arrives. Alipay's
 * outcome is produced on a worker thread and handed to mHandler, which shows the result toast.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IPrePropertyPayment;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IPrePropertyPaymentPresenter;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONObject;

public class PrePropertyPaymentPresenter extends BasePresenterCompl implements IPrePropertyPaymentPresenter  {

    private IPrePropertyPayment iPrePropertyPayment;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Used as the Android context and also cast to Activity for PayTask and Toast, so the
     * presenter must be built with an Activity; a non-Activity context makes the cast throw on the
     * payment thread, where nothing catches it.
     */
    private Context context;
    /**
     * Request id 1000; its reply carries an obj holding the alipayApp or weixinApp order string.
     */
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String commit_apply_url = "/property/fee/feeReceivedApp/appFee";
    @Filter(MJFilter.class)
    @HttpRespon(HouseInfoBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_house_url = "/property/fee/feeReceivedApp/appGetHouseListAll";
    @Filter(MJFilter.class)
    @HttpRespon(ItemBean.class)
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String get_feeItem = "/property/fee/feeReceivedApp/appGetFeeItemList";
    /**
     * Set by commitOrder and read when reply 1000 arrives; if a second order is submitted before
     * the first reply, that reply is handled with the later channel.
     */
    private String methodType;

    public PrePropertyPaymentPresenter(Context context, IPrePropertyPayment iPrePropertyPayment) {
        this.iPrePropertyPayment = iPrePropertyPayment;
        this.context = context;
    }

    @Override
    public void loadItem(String houseId) {
        // Id 1002 is the one annotated on get_feeItem, whose declared response type is ItemBean,
        // so the reply reaches onCall as a list of ItemBean.
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadHouseData() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void commitOrder(String methodType, String amount, String houseId, String itemId) {
        this.methodType = methodType;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Every order is sent with bill type 3; onCall acts only when methodName is "alipayApp" or
        // "weixinApp".
        parameter.addBodyParameter("billType", "3");
        parameter.addBodyParameter("methodName", methodType);
        parameter.addBodyParameter("amount", amount);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("feeItemId", itemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void aliPay(final String info) {
        final String orderInfo = info;   // 订单信息
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // raw result string to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在后台线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a PayReq from the weixinApp JSON string and sends it; malformed JSON throws
     * JSONException, which is logged and shown as a payment failure toast.
     */
    private void wechatPay(String result_str) {
        try {
            // This shared static is written before parsing, so it is set even when the payload
            // turns out to be invalid.
            Constant.WEIXIN_PAY_TYPE = "PAY_PREPROPERTY";
            JSONObject json = new JSONObject(result_str);
            PayReq req = new PayReq();
            // optString returns an empty string for a missing key, so absent fields give blank
            // request values rather than an exception; the package value comes from the key
            // package_.
            req.appId = json.optString("appid");
            req.partnerId = json
                    .optString("partnerid");
            req.prepayId = json
                    .optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json
                    .optString("timestamp");
            req.packageValue = json.optString("package_");
            req.sign = json.optString("sign");
            req.extData = "app data";
            // A new instance with a null app id is created on each payment and replaces the
            // previous one in iwxapi.
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.sendReq(req);
        }catch (Exception e){
            Log.e("PrePropertyPayment", "wechat pay payload", e);
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reply 1000 starts the SDK for the stored channel; a reply without obj leaves json_link null,
     * the channel branch throws, and the user sees the failure toast. A methodType matching
     * neither channel does nothing. Failures on 1001 or 1002 are only logged.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        try {
            if(onCall.getId() == 1000){
                JSONObject json_link = new JSONObject(onCall.getBean().toString()).optJSONObject("obj");
                if("alipayApp".equals(methodType)){
                    String alipayApp = json_link.optString("alipayApp");
                    aliPay(alipayApp);
                }else if("weixinApp".equals(methodType)){
                    String weixinApp = json_link.optString("weixinApp");
                    wechatPay(weixinApp);
                }
            }else if(onCall.getId() == 1001){
                // The bean is cast to a list without a check; it relies on the HouseInfoBean
                // response type declared on load_house_url.
                List<HouseInfoBean> list = (List<HouseInfoBean>) onCall.getBean();
                iPrePropertyPayment.updateData(list);
            }else if(onCall.getId() == 1002){
                List<ItemBean> list = (List<ItemBean>) onCall.getBean();
                iPrePropertyPayment.initItem(list);
            }
        }catch (Exception e){
            Log.e("PrePropertyPayment", "response " + onCall.getId(), e);
            if (onCall.getId() == 1000) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * presenter, so the Alipay result is handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResultBean payResult = new PayResultBean((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("支付成功获取的结果", resultInfo);
                    // Status 9000 shows success and 8000 shows that confirmation is pending; any
                    // other value, including null, is reported as cancelled.
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context,"支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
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
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty house list (request 1001) switches the view to its empty state.
        if (action == 1001) {
            iPrePropertyPayment.isEmptyData();
        }
    }

    @Override
    public void loginTimeOut(int action) {

    }
    /**
     * Holds the last instance created in wechatPay; null until the first WeChat payment.
     */
    private IWXAPI iwxapi;
}
