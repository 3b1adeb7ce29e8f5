/*
 * Pays a parking fee through Alipay or WeChat. commitParkingCost stores the chosen method and
 * posts the parking order to /parking/app/pay (id 1001). onCall reads the signed order for that
 * method from the JSON reply. For Alipay, aliPay runs PayTask on a new thread and passes the
 * result through mHandler. For WeChat, wechatPay builds a PayReq from the reply and sends it.
 * methodType links the request to its reply, and the Handler field is created with the presenter,
 * so construction belongs on the main thread.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IParkingPayView;
import com.dorvivo.ipss_home.classes.module.main.bean.ParkingPayBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PayResultBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IParkingPayPresenter;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class ParkingPayPresenter extends BasePresenterCompl implements IParkingPayPresenter {
	private Context context;
	private IParkingPayView iParkingPayView;

	/**
	 * Message codes read by mHandler: SDK_PAY_FLAG carries the Alipay result string and
	 * SDK_CHECK_FLAG shows msg.obj in a toast. Only SDK_PAY_FLAG is sent in this class.
	 */
	private static final int SDK_PAY_FLAG = 1;//支付结果
	private static final int SDK_CHECK_FLAG = 2;

	@Filter(MJFilter.class)
	@Id(1001)
	@HttpRespon
	@Method(AppBaseConfig.Method.POST)
	private String getParkingPay = "/parking/app/pay";


	public ParkingPayPresenter(IParkingPayView iParkingPayView, Context context) {
		this.iParkingPayView = iParkingPayView;
		this.context = context;

	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {

	}

	/**
	 * methodType is written by commitParkingCost and read when the reply arrives; a second commit
	 * before then decides which branch that reply takes.
	 */
	private String methodType;
	private IWXAPI iwxapi;

	@Override
	public void commitParkingCost(String payType, ParkingPayBean bean) {

		methodType = payType;
		// Process-wide static that is read outside this class. wechatPay assigns it again
		// before sending.
		Constant.WEIXIN_PAY_TYPE = "PAY_PARKING";
		Parameter parameter = getParameter(1001, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("carCode", bean.getPlateNo());
		parameter.addBodyParameter("methodName", payType);
		parameter.addBodyParameter("amount", bean.getPayable());
		parameter.addBodyParameter("inTime", bean.getEntryTime());
		parameter.addBodyParameter("outTime", bean.getPayTime());

		// parkCode is always "1", and the bean's parkId is sent as calcId; the community id comes
		// from the view.
		parameter.addBodyParameter("parkCode",  "1");
		parameter.addBodyParameter("orderNo", bean.getOrderNo());
		parameter.addBodyParameter("calcId", bean.getParkId());
		parameter.addBodyParameter("communityId", iParkingPayView.getCid());

		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);

		// Any failure here, from bad JSON to a null bean, is caught and reported to the user.
		try {
			if (onCall.getId() == 1001) {
				JSONObject obj = new JSONObject(onCall.getBean().toString());
				// Only "alipayApp" and "weixinApp" pick a channel; any other methodType lets the
				// reply pass with no effect. Each channel reads its order from the JSON key of the
				// same name.
				if ("alipayApp".equals(methodType)) {
					String alipayApp = obj.optString("alipayApp");
					aliPay(alipayApp);
				} else if ("weixinApp".equals(methodType)) {
					String weixinApp = obj.optString("weixinApp");
					wechatPay(weixinApp);
				}
			}
		} catch (Exception e) {
			iParkingPayView.showErroeMsg("支付失败");
		}

	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		if(errorBean != null) {
			iParkingPayView.showErroeMsg(errorBean.getErrorMessage());
		}
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		iParkingPayView.onRequestStart();
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		iParkingPayView.onRequestEnd();
	}

	/**
	 * 支付宝支付
	 *
	 * @param info
	 */
	@SuppressWarnings("deprecation")
	private void aliPay(final String info) {
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// PayTask needs an Activity, so the context passed to the constructor must be one.
				// pay blocks until the user finishes, which is why it runs off the main thread.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(info, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The result string goes to mHandler, which handles it on the thread whose Looper
				// it was created with, where toasts and back() can run.
				mHandler.sendMessage(msg);
			}

		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 微信支付
	 */
	private void wechatPay(final String result_str) {

		try {
			Constant.WEIXIN_PAY_TYPE = "PAY_PARKING";
			JSONObject json = new JSONObject(result_str);
			final PayReq req = new PayReq();
			req.appId =json.optString("appid");
			req.partnerId = json.optString("partnerid");
			req.prepayId = json.optString("prepayid");
			req.nonceStr = json.optString("noncestr");
			req.timeStamp = json.optString("timestamp");
			// The reply's "package_" key fills packageValue. All other fields match their keys
			// apart from case, and a missing key becomes "".
			req.packageValue = json.optString("package_");
			req.sign = json.optString("sign");
			req.extData = "app data";
			// The API object is created with a null app id; the reply's appid travels inside the
			// request itself.
			iwxapi = WXAPIFactory.createWXAPI(context, null);
			iwxapi.sendReq(req);
		} catch (Exception e) {
			iParkingPayView.showErroeMsg("支付失败");
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
					// For example, resultStatus "9000" shows success and closes the screen, "8000"
					// means the result is still being confirmed, and any other value, a user
					// cancel among them, is shown as cancelled.
					PayResultBean payResult = new PayResultBean((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支持的公钥做验签
					String resultInfo = payResult.getResult();
					Log.i("支付成功获取的结果", resultInfo);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						iParkingPayView.back();

					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				case SDK_CHECK_FLAG: {
					Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		};
	};
}
