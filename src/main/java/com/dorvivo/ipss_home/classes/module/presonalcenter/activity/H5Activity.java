package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IH5View;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.JSObject;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.JSObjects;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.H5Presenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IH5Presenter;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web screen. Extras: url (a path starting with "/" is on AppConfig.baseURL),
 * titleName, type ("shop" pages get the shop bridge JSObjects, others JSObject), isNotNeedTitle
 * (true keeps titleName instead of the page's own title) and isNotNeedLogin (true sends the page
 * no login token). The page reaches the app through the bridge named "android".
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_h5)
public class H5Activity extends BaseActivity implements IH5View {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.webview)
    private WebView webView;

    private IH5Presenter iH5Presenter;
    private JSObject jsObject;
    private JSObjects jsObjects;
    private boolean isNotNeedTitle;
    private boolean isNotNeedLogin;

    /**
     * The presenter broadcasts "fail" when a payment is cancelled or fails; the page is told so.
     */
    private BroadcastReceiver payFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (jsObjects != null) {
                jsObjects.payCallback();
            } else if (jsObject != null) {
                jsObject.payCallback();
            }
        }
    };

    @Override
    public void initPresenterComple() {
        iH5Presenter = new H5Presenter(this, this);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        isNotNeedTitle = bundle.getBoolean("isNotNeedTitle");
        isNotNeedLogin = bundle.getBoolean("isNotNeedLogin");
        tvw_title.setText(bundle.getString("titleName"));

        setUp(webView, tvw_title, isNotNeedTitle);
        if ("shop".equals(bundle.getString("type"))) {
            jsObjects = new JSObjects(this, bundle, webView, iH5Presenter);
            webView.addJavascriptInterface(jsObjects, "android");
        } else {
            jsObject = new JSObject(this, bundle, webView);
            webView.addJavascriptInterface(jsObject, "android");
        }
        registerReceiver(payFailReceiver, new IntentFilter("fail"));
        loadH5(bundle.getString("url"));
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                goBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back goes back in the page history first, and closes the screen at its start.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payFailReceiver);
        super.onDestroy();
    }

    /**
     * JS hk_detail: adds the goods to the housekeeping cart.
     */
    public void enterCart(String goodsId, String name, String price, String num) {
        iH5Presenter.enterShopCart(goodsId, name, price, num);
    }

    /**
     * JS selectPay: pays the orders, PayType "1" by Alipay and "2" by WeChat.
     */
    public void payOrder(String orderNum, String payType) {
        iH5Presenter.submit(orderNum, payType);
    }

    @Override
    public void loadH5(String url) {
        load(webView, url, !isNotNeedLogin);
    }

    /**
     * Pages run JavaScript with DOM storage and open their links in place. The page's own title
     * replaces the screen's unless keepTitle.
     */
    public static void setUp(WebView webView, final TextView title, final boolean keepTitle) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (!keepTitle) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    /**
     * Opens url (a path starting with "/" is on AppConfig.baseURL), with the login token as the
     * Access-Token header when withToken and the user has one.
     */
    public static void load(WebView webView, String url, boolean withToken) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            url = AppConfig.baseURL + url;
        }
        String token = SharedPrefrenceUtil.getToken();
        if (withToken && !StringUtil.isEmpty(token)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Token", token);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void paySuccess() {
        webView.evaluateJavascript("javascript:payCallback(true)", null);
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
