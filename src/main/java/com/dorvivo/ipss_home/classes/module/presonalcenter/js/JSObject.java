/*
 * Bridges JavaScript in a WebView page to the hosting activity. Each @JavascriptInterface method
 * turns a page call into an Android action: closing the activity, showing a toast, opening a shop
 * or goods detail screen, dialing, or handing cart and payment work to H5Activity. payCallback
 * runs the other way, from Java into the page. hk_detail and selectPay cast the activity to
 * H5Activity, so those two calls need that host.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.CallPhoneManage;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopDetailActivity;

public class JSObject {
    public BaseActivity mBaseActivity;
    WebView webView;
    Bundle bundle;

    public JSObject(BaseActivity activity, Bundle bundle, WebView webView) {
        this.mBaseActivity = activity;
        this.bundle = bundle;
        this.webView=webView;
    }

    /**
     * With only text the call has no effect; the two-argument form below handles closing and
     * toasts.
     */
    @JavascriptInterface
    public void alertMessage(String text){
    }

    @JavascriptInterface
    public void alertMessage(String text, int flag){

        // Flag 0 closes the page's activity and ignores the text; any other flag shows the text as
        // a toast, where "" + text turns a null into the string null.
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

        // A local Bundle shadows the field, so the constructor's bundle is left as it was.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);

    }

    @JavascriptInterface
    public void hk_detail(String name,String price, String goodsId){
        ((H5Activity) mBaseActivity).enterCart(goodsId,name,price,"1");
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

    @JavascriptInterface
    public void contactAction(String mobile){
        if (!StringUtil.isEmpty(mobile)){
            CallPhoneManage.getInstance().requestSinglePression(mBaseActivity,mobile);
        }else {
            ToastUtil.show(mBaseActivity,"暂无电话号码");
        }
    }

    @JavascriptInterface
    public void goBack(){
        mBaseActivity.finish();
    }

    @JavascriptInterface
    public void selectPay(String orderNum,String PayType){
        ((H5Activity) mBaseActivity).payOrder(orderNum,PayType);

    }

    /**
     * Called from Java rather than the page: it invokes the page's payCallback(false) through
     * evaluateJavascript, which needs API 19, and ignores the returned value.
     */
    @RequiresApi(api = 19)
    public void payCallback() {
        webView.evaluateJavascript("javascript:payCallback(false)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Uri.fromParts builds the tel: URI from the raw number, and ACTION_DIAL only opens the dialer
     * with it filled in, leaving the user to place the call.
     */
    @JavascriptInterface
    public void call(String tel) {
        //调用系统拨号方法
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));

        mBaseActivity.startActivity(intent);
    }


}
