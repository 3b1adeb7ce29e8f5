/*
 * Shows the fees passed in under "fee_list" as rows with their total, and lets the user pick
 * Alipay or WeChat before paying. The flow runs from submit through FeePayPresenter.commitOrder,
 * which posts the fee ids, the total and the pay method. onCall then hands the server's pay data
 * to aliPay or wechatPay, depending on type. The field type is shared by the pay rows, the request
 * and the response, and is read again when the response arrives. Alipay answers come back through
 * mHandler on the main thread, and only status 9000 closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseFeeObjListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.config.Constant;
import com.rensatia.xj_home.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认缴费: the fees ticked on the bill screen ("fee_list") and their total, paid with Alipay
 * (default) or WeChat. The server makes the order (billType 1) and the pay app takes the payment;
 * only a paid result closes the screen.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_property_comfirm)
public class PayPropertyComfirmActivity extends BaseActivity {

    /**
     * The message "what" code that aliPay's background thread sets, so mHandler can tell an Alipay
     * result from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.tv_total)
    private TextView tv_total;
    @Click
    @Id(R.id.rl_zfb)
    private RelativeLayout rl_zfb;
    @Id(R.id.iv_check_zfb)
    private ImageView iv_check_zfb;
    @Click
    @Id(R.id.rl_wx)
    private RelativeLayout rl_wx;
    @Id(R.id.iv_check_wx)
    private ImageView iv_check_wx;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Stays empty when the intent has no "fee_list" extra, and the submit button then refuses to
     * place an order.
     */
    private List<HouseFeeObjListBean> fee_list = new ArrayList<>();
    /**
     * Holds "0" until initView runs. After that it holds the formatted sum, which commitOrder
     * sends as "amount".
     */
    private String total = "0";
    /**
     * alipayApp (default) or weixinApp.
     */
    private String type = "alipayApp";
    private FeePayPresenter presenter;

    @Override
    public void initPresenterComple() {
        // The extra is cast without a check, so it must be a serialized List of
        // HouseFeeObjListBean.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("fee_list") != null) {
            fee_list = (List<HouseFeeObjListBean>) bundle.getSerializable("fee_list");
        }
        presenter = new FeePayPresenter();
    }

    @Override
    public void initView() {
        tvw_title.setText("确认缴费");
        // Adds up each fee's amount with ArithUtil.add, so fees of 120.5 and 30 give a sum of
        // 150.5, and total then holds ArithUtil.formate2 of that.
        double sum = 0;
        // Clears old rows first, so running initView again does not add the fees twice.
        ll_content.removeAllViews();
        for (HouseFeeObjListBean bean : fee_list) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_pay_fee, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            tv_name.setText(bean.objectName);
            tv_amount.setText(ArithUtil.formate2(Double.valueOf(bean.amount)));
            ll_content.addView(convertView);
            sum = ArithUtil.add(sum, Double.valueOf(bean.amount));
        }
        total = ArithUtil.formate2(sum);
        tv_total.setText(getResources().getString(R.string.symbol_money) + total);
        // Brings the check icons in line with the default type when the screen first shows.
        selectPay(type);
    }

    /**
     * Exactly one pay row looks chosen, and type always matches it.
     */
    private void selectPay(String type) {
        this.type = type;
        boolean alipay = "alipayApp".equals(type);
        // The Alipay row gets ad_pay_ico_sel_no when type is "alipayApp" and ad_pay_ico_sel_off
        // otherwise; the WeChat row always gets the other image.
        iv_check_zfb.setImageResource(alipay ? R.drawable.ad_pay_ico_sel_no : R.drawable.ad_pay_ico_sel_off);
        iv_check_wx.setImageResource(alipay ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_zfb:
                selectPay("alipayApp");
                break;
            case R.id.rl_wx:
                selectPay("weixinApp");
                break;
            case R.id.bt_submit:
                // Blocks an order with no fees, so commitOrder never builds an empty id list.
                if (fee_list.isEmpty()) {
                    ToastUtil.show(this, "请选择缴费项目");
                } else {
                    presenter.commitOrder();
                }
                break;
        }
    }

    /**
     * Alipay's answer, on the main thread: 9000 is paid, 8000 pending, anything else not paid.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // PayResultBean reads the status out of the raw result string that PayTask
                // returned.
                String resultStatus = new PayResultBean((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.show(PayPropertyComfirmActivity.this, "支付成功");
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.show(PayPropertyComfirmActivity.this, "支付结果确认中");
                } else {
                    ToastUtil.show(PayPropertyComfirmActivity.this, "支付取消");
                }
            }
        }
    };

    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread rather than the main one.
                String result = new PayTask(PayPropertyComfirmActivity.this).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Goes through mHandler, which is bound to the main looper, so the toasts and
                // finish run on the UI thread.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The result comes back to WXPayEntryActivity, which closes this screen on success. Without
     * WeChat on the phone the request is not sent and the fees stay unpaid.
     */
    private void wechatPay(String result_str) throws Exception {
        // This static field is shared across the app and is set before the request goes out, so
        // whatever reads it later sees "PAY_PROPERTY".
        Constant.WEIXIN_PAY_TYPE = "PAY_PROPERTY";
        // result_str is the JSON string the server gave under "weixinApp". A string that does not
        // parse throws here, and onCall's catch shows 支付取消.
        JSONObject json = new JSONObject(result_str);
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        // The server sends the package value under "package_", not "package".
        req.packageValue = json.optString("package_");
        req.sign = json.optString("sign");
        req.extData = "app data";
        // No app id is passed here; the request carries its own appId from the server data.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        // sendReq returns false when the request could not be sent, and the user is told the
        // payment was cancelled.
        if (!iwxapi.sendReq(req)) {
            ToastUtil.show(this, "支付取消");
        }
    }

    private class FeePayPresenter extends BasePresenterCompl {

        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String commit_apply_url = "/property/fee/feeReceivedApp/appFee";

        /**
         * The ticked fees go as their ids joined by commas, with the total they come to.
         */
        void commitOrder() {
            // Joins the ids with a comma only between entries, so ids a, b and c become "a,b,c"
            // with no leading comma.
            StringBuilder ids = new StringBuilder();
            for (HouseFeeObjListBean bean : fee_list) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(bean.id);
            }
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("billType", "1");
            // Sends the pay method chosen at the moment of submit, either "alipayApp" or
            // "weixinApp".
            parameter.addBodyParameter("methodName", type);
            parameter.addBodyParameter("amount", total);
            parameter.addBodyParameter("feeReceivableIds", ids.toString());
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            try {
                // The reply is a JSON object holding the pay data under the same key as type.
                JSONObject obj = new JSONObject(onCall.getBean().toString());
                // type is read when the reply arrives, so switching rows while the request is in
                // flight changes which key is used.
                if ("alipayApp".equals(type)) {
                    aliPay(obj.optString("alipayApp"));
                } else {
                    wechatPay(obj.optString("weixinApp"));
                }
            } catch (Exception e) {
                ToastUtil.show(PayPropertyComfirmActivity.this, "支付取消");
            }
        }

        @Override
        public void showEmptyView(int action) {
            // An empty reply means no order was made, so it is shown as a cancelled payment.
            ToastUtil.show(PayPropertyComfirmActivity.this, "支付取消");
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
            // A null error bean shows nothing.
            if (errorBean != null) {
                ToastUtil.show(PayPropertyComfirmActivity.this, errorBean.getErrorMessage());
            }
        }

        @Override
        public void onBefore(int action) {
            super.onBefore(action);
            // onBefore shows the progress dialog and onAfter closes it, so it stays up for the
            // whole request.
            AlertDialogUtil.showProgressDlg(PayPropertyComfirmActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }

        @Override
        public void onAfter(int action) {
            super.onAfter(action);
            AlertDialogUtil.cancelDlg(PayPropertyComfirmActivity.this);
        }
    }
}
