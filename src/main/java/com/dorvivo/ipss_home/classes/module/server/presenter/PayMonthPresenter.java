/*
 * Drives the monthly car-park fee screen in three network steps that share the cached `bean`.
 * First, `query` posts a car code, and its response becomes a `PayMonthBean` that the view shows.
 * Next, `hongmenPay` posts a month count, and its response replaces that bean with the amount and
 * dates for the count. Last, `pay` posts the order built from the bean, and its response holds a
 * payment string that goes either to the Alipay `PayTask` on a worker thread or to the WeChat API.
 * The Alipay result returns through `mHandler` on the thread that built the presenter. All
 * responses arrive in `onCall`, told apart by the numbers in the endpoint fields' `@Id`
 * annotations.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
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
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PayMonthBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IPayMonthView;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IPayMonthPresenter;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jiguang.chat.R;

import org.json.JSONObject;

/**
 * @description：月缴费
 */
public class PayMonthPresenter extends BasePresenterCompl implements IPayMonthPresenter {


    //月缴费查询信息
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String queryMonthly = "/monthlyMonthlyCarParkApplyApp/queryMonthly";
    //月缴费缴费信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String monthlyReNewPay = "/monthlyMonthlyCarParkApplyApp/monthlyReNewPay";

    //月缴费充值查询
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String rechargeQuery = "/monthlyMonthlyCarParkApplyApp/rechargeQuery";

    /**
     * Used for toasts, the month dialog and the WeChat API. `aliPay` casts it to `Activity`, so it
     * must be an `Activity` when Alipay is chosen.
     */
    private Context context;
    private IPayMonthView iPayMonthView;
    /**
     * Holds the bean from the latest `query` (1000) or `hongmenPay` (1002) response. `pay` reads
     * its dates and park code, so one of those responses must have arrived before `pay` is called.
     */
    private PayMonthBean bean;
    /**
     * Holds the method of the latest `pay` call. `onCall` reads it when the 1001 response arrives
     * to pick the field that holds the payment string.
     */
    private String methodType;//支付的方式
    //微信支付
    private IWXAPI iwxapi;
    /**
     * Cached month dialog. Either button sets it back to null, so the next `showMonthDialog`
     * builds a new one.
     */
    private Dialog showDialog;
    /**
     * Values for `Message.what` that `mHandler` switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that creates the presenter, so
     * results posted from the Alipay worker thread show toasts and call the view on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // `msg.obj` is the raw string returned by `PayTask.pay`, and `PayResultBean`
                    // splits it into result and status.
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
                        Toast.makeText(context, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // Only the success status closes the screen. The confirming and cancel
                        // statuses leave it open so the user can see the toast and retry.
                        iPayMonthView.back();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付取消",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // `msg.obj` is joined to the text with string concatenation, so a null obj
                    // shows as "null".
                    Toast.makeText(context, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public PayMonthPresenter(IPayMonthView iPayMonthView, Context context) {
        this.iPayMonthView = iPayMonthView;
        this.context = context;
    }

    /**
     * Left empty. Request errors reach the view through `onFalue` instead.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }


    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void pay(String carCode, String methodName, String credentialtype, String
            number, String totalMoney, String applyId, String type) {
        // The id 1001 matches `@Id(1001)` on `monthlyReNewPay`, and `onCall` branches on the same
        // id to handle the reply.
        Parameter parameter = getParameter(1001, this);
        // Kept for `onCall`. The same value is also sent to the server as `methodName`.
        methodType = methodName;
        AddRequestHeader.addHeaderParamer(
                parameter);
        parameter.addBodyParameter("carCode", carCode);
        parameter.addBodyParameter("methodName", methodName);
        parameter.addBodyParameter("amount", totalMoney);

        // After a wrapped `query` response, the server's own `startDate` and `endDate` are stored
        // in the new-expiry and previous-expiry fields, so they are sent back here unchanged.
        // Empty values are left out of the body.
        if (!StringUtil.isEmpty(bean.getNewexpirydate())) {
            parameter.addBodyParameter("startDate", bean.getNewexpirydate());
        }
        if (!StringUtil.isEmpty(bean.getPreExpireDate())) {
            parameter.addBodyParameter("endDate", bean.getPreExpireDate());
        }
        if (!StringUtil.isEmpty(bean.getParkCode())) {
            parameter.addBodyParameter("parkCode", bean.getParkCode());
        }
        parameter.addBodyParameter("applyId", applyId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void hongmenPay(String count, String carCode) {
        // Posts the month count to `rechargeQuery` (id 1002). The reply rebuilds `bean` with the
        // amount and dates for that count, and a later `pay` then sends those dates.
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(
                parameter);
        parameter.addBodyParameter("carCode", carCode);
        parameter.addBodyParameter("count", count);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void query(String carCode, String credentialtype, String type) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(
                parameter);
        parameter.addBodyParameter("carCode", carCode);
        // `auditStatus` is sent only when `type` is exactly "3". An empty or any other type leaves
        // it out.
        if (!StringUtil.isEmpty(type) && "3".equals(type)) {
            parameter.addBodyParameter("auditStatus", "3");
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The catch around this body has no handler, so a body that fails to parse or cast ends
        // handling before `bean` is replaced or the view is told.
        super.onCall(onCall);
        try {
            if (onCall.getId() == 1000) {
                String str = (String) onCall.getBean();

                // Two body shapes are accepted. One is a wrapper holding an `error` object and an
                // `obj` payload, chosen whenever the text "obj" appears anywhere in the string,
                // e.g. `{"error":{"err_code":"0"},"obj":{...}}`. The other is a bare object with
                // the fields at top level.
                if (str.contains("obj")) {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject err_codeObj = jsonObject.getJSONObject("error");
                    String err_code = err_codeObj.optString("err_code");
                    // An `err_code` of "0" means success. Any other code shows `err_msg` from the
                    // same `error` object, and `bean` keeps its old value.
                    if (err_code.equals("0")) {
                        PayMonthBean payMonthBean = new PayMonthBean();
                        JSONObject object = jsonObject.getJSONObject("obj");
                        // `optString` returns an empty string for a missing key, so absent dates
                        // become empty and `pay` then leaves them out of its body.
                        String beginDate = object.optString("startDate");
                        String endDate = object.optString("endDate");
                        String amount = object.optString("amount");
                        String carCode = object.optString("carCode");
                        String parkCode = object.optString("parkCode");
                        payMonthBean.setAmount(amount);
                        payMonthBean.setPreExpireDate(endDate);
                        payMonthBean.setNewexpirydate(beginDate);
                        payMonthBean.setCarCode(carCode);
                        payMonthBean.setParkCode(parkCode);
                        if (payMonthBean != null) {
                            bean = payMonthBean;
                            iPayMonthView.initData(bean);
                        }
                    } else {
                        String err_msg = err_codeObj.optString("err_msg");
                        iPayMonthView.showErroeMsg(err_msg);
                    }
                } else {
                    // The bare shape has `preExpireDate` but no new expiry date, so the bean's
                    // new-expiry field is not set from this shape. An empty string skips the
                    // branch and changes nothing.
                    if (!StringUtil.isEmpty(str)) {
                        PayMonthBean payMonthBean = new PayMonthBean();
                        JSONObject jsonObject = new JSONObject(str);
                        String carCode = jsonObject.optString("carCode");
                        String amount = jsonObject.optString("amount");
                        String parkCode = jsonObject.optString("parkCode");
                        String preExpireDate = jsonObject.optString("preExpireDate");
                        payMonthBean.setAmount(amount);
                        payMonthBean.setCarCode(carCode);
                        payMonthBean.setPreExpireDate(preExpireDate);
                        payMonthBean.setParkCode(parkCode);
                        if (payMonthBean != null) {
                            bean = payMonthBean;
                            iPayMonthView.initData(bean);
                        }
                    }
                }
                //支付
            } else if (onCall.getId() == 1001) {
                // The pay reply is read as a JSON object whatever its type. The field named after
                // `methodType` holds the string for that SDK, and any other method does nothing.
                JSONObject obj = new JSONObject(onCall.getBean().toString());
                if ("alipayApp".equals(methodType)) {
                    String alipayApp = obj.optString("alipayApp");
                    aliPay(alipayApp);

                } else if ("weixinApp".equals(methodType)) {
                    String weixinApp = obj.optString("weixinApp");
                    wechatPay(weixinApp);

                }
            }else if(onCall.getId() == 1002){
                // Replaces `bean`, so a following `pay` uses the dates that belong to the chosen
                // month count. The view receives the bean through `hongmenMoney` rather than
                // `initData`.
                String str = (String) onCall.getBean();

                if (!StringUtil.isEmpty(str)) {
                    PayMonthBean payMonthBean = new PayMonthBean();
                    JSONObject jsonObject = new JSONObject(str);
                    String amount = jsonObject.optString("amount");
                    String parkCode = jsonObject.optString("parkCode");
                    String preExpireDate = jsonObject.optString("preExpireDate");
                    String newexpirydate = jsonObject.optString("newexpirydate");
                    payMonthBean.setAmount(amount);
                    payMonthBean.setCarCode(parkCode);
                    payMonthBean.setPreExpireDate(preExpireDate);
                    payMonthBean.setParkCode(parkCode);
                    payMonthBean.setNewexpirydate(newexpirydate);
                    bean = payMonthBean;
                    iPayMonthView.hongmenMoney(payMonthBean);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null `errorBean` is skipped, and the view is not told.
        if (errorBean != null)
            iPayMonthView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Called for requests from `query`, `hongmenPay` and `pay` alike, with the matching
        // `onAfter` below ending the progress state.
        iPayMonthView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iPayMonthView.onRequestEnd();
    }

    /**
     * 阿里支付
     */
    private void aliPay(final String info) {
        // `PayTask.pay` blocks until the Alipay flow ends. It therefore runs on a new thread, and
        // the result string is posted back to `mHandler` under `SDK_PAY_FLAG`.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Requires `context` to be an `Activity`, as the cast shows.
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(info, true);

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
     * 微信支付
     *
     * @param result_str
     */
    private void wechatPay(String result_str) {
        try {
            // Sets the shared static `Constant.WEIXIN_PAY_TYPE` to this screen's value before the
            // request is sent.
            Constant.WEIXIN_PAY_TYPE = "PAY_MONTH";
            // `result_str` must parse as a JSON object. A missing key becomes an empty string,
            // while a parse failure shows "支付失败".
            JSONObject json = new JSONObject(result_str);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package_");
            req.sign = json.optString("sign");
            req.extData = "app data"; // optional

            // Created with a null app id, and the app id is carried in `req.appId` instead.
            iwxapi = WXAPIFactory.createWXAPI(context, null);

            // Hands the request to WeChat. The outcome is not returned to this method.
            iwxapi.sendReq(req);

        } catch (Exception e) {
            iPayMonthView.showErroeMsg("支付失败");
        }
    }

    @Override
    public void showMonthDialog() {
        // The layout is inflated on every call but used only when the dialog has to be built. A
        // cached dialog is shown as it was left.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_input_month,
                null);
        if (showDialog == null) {
            showDialog = new Dialog(context, com.rensatia.xj_home.R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showDialog.setContentView(layout, layoutParams);
            // Touching outside cancels the dialog without clearing `showDialog`, so the same
            // dialog, with any text already typed, returns on the next call.
            showDialog.setCanceledOnTouchOutside(true);
            final EditText edt_month = (EditText) showDialog.findViewById(R.id.edt_month);
            TextView back_tv = (TextView) showDialog.findViewById(R.id.back_tv);
            TextView submit_tv = (TextView) showDialog.findViewById(R.id.submit_tv);
            TextView title_tv = (TextView) showDialog.findViewById(R.id.title_tv);
            title_tv.setText("月份");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showDialog != null) {
                        showDialog.dismiss();
                        showDialog = null;
                    }
                }
            });
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty entry and the literal "0" are rejected. Otherwise the trimmed
                    // text goes to `initMonth` as a string, e.g. " 3 " becomes "3".
                    if (StringUtil.isEmpty(edt_month.getText().toString().trim())) {
                        iPayMonthView.showErroeMsg("月份数不能为空");

                    } else if (edt_month.getText().toString().trim().equals(("0"))) {
                        iPayMonthView.showErroeMsg("月份数必须大于0");
                    } else {
                        if (showDialog != null) {
                            showDialog.dismiss();
                            showDialog = null;
                        }
                        iPayMonthView.initMonth(edt_month.getText().toString().trim());
                    }
                }
            });
            Window dialogWindow = showDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();

            // Full screen width, anchored to the bottom of the screen. This is set once, when the
            // dialog is built.
            p.width = ScreenUtils.getScreenWidth(context);// 设置宽度
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        showDialog.show();
    }
}
