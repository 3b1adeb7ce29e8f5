/*
 * Receives WeChat Pay results. onCreate and onNewIntent pass each delivered intent to the WeChat
 * API, which calls back onResp. onResp shows a toast and reads the static Constant.WEIXIN_PAY_TYPE
 * to decide which screen to open or close. Every outcome ends by finishing this activity.
 */
package com.rensatia.xj_home.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyComfirmActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.dorvivo.ipss_home.config.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	/**
	 * Created in onCreate. onNewIntent runs only on an existing instance, so it is already set
	 * there.
	 */
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}


	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one, not the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// In the WeChat SDK, 0 means success and -2 means the user cancelled. Any other code shows
		// the SDK's errStr.
		if(resp.errCode==0){
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
			// A type that matches none of the three branches only finishes. For example, with
			// PAY_PROPERTY the tracked PayPropertyComfirmActivity is closed and nothing new is
			// opened.
			if("PAY_ORDER".equals(Constant.WEIXIN_PAY_TYPE)){
				getToActivity(MyOrderActivity.class,null);
				ActivityTask.getInstance().finishActivity(OrderPayActivity.class);
			}else if("PAY_PROPERTY".equals(Constant.WEIXIN_PAY_TYPE)){
				ActivityTask.getInstance().finishActivity(PayPropertyComfirmActivity.class);
			}else if("PAY_HOTEL".equals(Constant.WEIXIN_PAY_TYPE)){
				Bundle bundle=new Bundle();
    	    	bundle.putString("type","shop");
    	    	// Opens the web order list at baseURL + "/static/v/index.html#/MyOrder".
    	    	bundle.putString("url", AppConfig.baseURL+"/static/v/index.html#/MyOrder");
    	    	getToActivity(H5Activity.class,bundle);
			}
			finish();
		}else if(resp.errCode==-2){
			// finish does not return from the method, so the navigation and the toast below still
			// run.
			finish();
			if("PAY_HOTEL".equals(Constant.WEIXIN_PAY_TYPE)){
				Bundle bundle=new Bundle();
    	    	bundle.putString("type","shop");
    	    	bundle.putString("url", AppConfig.baseURL+"/static/v/index.html#/MyOrder");
    	    	getToActivity(H5Activity.class,bundle);
			}
			Toast.makeText(getApplicationContext(), "用户已取消支付", Toast.LENGTH_SHORT).show();
		}else{
			finish();
			Toast.makeText(getApplicationContext(), resp.errStr, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Left empty because this screen has no presenter or views to set up.
	 */
	@Override
	public void initPresenterComple() {
	}


	@Override
	public void initView() {
	}
	
}
