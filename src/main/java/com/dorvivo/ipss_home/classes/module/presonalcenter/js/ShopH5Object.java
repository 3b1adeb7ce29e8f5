/*
 * Connects a shop page's JavaScript to a Shoph5Activity host, offering close, toast, shop and
 * goods detail, call request, login and payment actions. The cart and payment calls cast the
 * activity to Shoph5Activity, so they need that host. selectPay takes an array of order ids from
 * the page and joins them into one comma-separated string before passing it on. Java code calls
 * payCallback to notify the page.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.js;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.CallPhoneManage;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.Shoph5Activity;

public class ShopH5Object {
	public BaseActivity mBaseActivity;
	public Context context;
	Bundle bundle;
	WebView webView;

	public ShopH5Object(BaseActivity activity, Bundle bundle, WebView webView) {
		this.mBaseActivity = activity;
		this.bundle = bundle;
		this.webView = webView;
	}

	@JavascriptInterface
    public void alertMessage(String text){
    }

    /**
     * Flag 0 finishes the activity; any other flag shows the text as a toast.
     */
    @JavascriptInterface
    public void alertMessage(String text, int flag){

        if (flag==0){
            if (mBaseActivity!=null)
                mBaseActivity.finish();
        }else {
            if (mBaseActivity!=null)
                ToastUtil.show(mBaseActivity,"" + text);
        }
    }
	
	@JavascriptInterface
    public void shopDetail(String id){
        Intent intent = new Intent(mBaseActivity, ShopDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);

    }

    /**
     * Passes the page's type through to enterCart with goodsId moved first and a fixed "1" as the
     * fourth argument.
     */
    @JavascriptInterface
    public void hk_detail(String name,String price,String goodsId,String type){
		Shoph5Activity activity = (Shoph5Activity) mBaseActivity;
		activity.enterCart(goodsId,name,price,"1",type);
    }

    @JavascriptInterface
    public void tgsDetail(String id){
        Intent intent = new Intent(mBaseActivity, GoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type","1");
        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);
    }
    
    /**
     * A null or empty array does nothing and starts no payment. Example: ["A1","B2"] builds
     * "A1,B2," and the trim below leaves "A1,B2".
     */
    @JavascriptInterface
    public void selectPay(String[] orderId,String PayType){
    	String orderNums = "";
    	if (orderId != null && orderId.length > 0) {
			for (int i = 0; i < orderId.length; i++) {
				orderNums += orderId[i] + ",";
			}
			// Drops the trailing comma. This line is reached only when the loop ran at least once,
			// so the string is never empty here.
			orderNums = orderNums.substring(0, orderNums.length() - 1);
			((Shoph5Activity) mBaseActivity).payOrder(orderNums,PayType);
		}
    	
    }

    @JavascriptInterface
    public void contactAction(String mobile){
        if (!StringUtil.isEmpty(mobile)){
            CallPhoneManage.getInstance().requestSinglePression(mBaseActivity,mobile);
        }else {
            ToastUtil.show(mBaseActivity,"暂无电话号码");
        }
    }

    /**
     * Opens LoginActivity, with no extras, on top of the current page.
     */
    @JavascriptInterface
    public void toLogin(){
        Intent intent=new Intent(mBaseActivity, LoginActivity.class);
        mBaseActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goBack(){
        mBaseActivity.finish();
    }

    /**
     * Invokes the page's payCallback(false) through evaluateJavascript, which needs API 19, and
     * ignores the returned value.
     */
    @RequiresApi(api = 19)
    public void payCallback() {
        webView.evaluateJavascript("javascript:payCallback(false)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }


}
