package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.ShopH5Object;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ShopH5Presenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopH5Presenter;
import com.dorvivo.ipss_home.classes.module.shop.view.IShopH5View;
import com.rensatia.xj_home.R;


/**
 * The mall's web screen. Extras: url, and the title as titleName (or title); without a title the
 * page's own title is shown. The page reaches the app through the ShopH5Object bridge named
 * "android", and gets the login token when the user has one.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_h5)
public class Shoph5Activity extends BaseActivity implements IShopH5View {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.webview)
    private WebView webView;

    private IShopH5Presenter iShopH5Presenter;
    private ShopH5Object shopH5Object;
    private boolean hasTitle;

    /**
     * The presenter broadcasts "fail" when a payment is cancelled or fails; the page is told so.
     */
    private BroadcastReceiver payFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            shopH5Object.payCallback();
        }
    };

    @Override
    public void initPresenterComple() {
        iShopH5Presenter = new ShopH5Presenter(this, this);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String title = bundle.getString("titleName");
        if (StringUtil.isEmpty(title)) {
            title = bundle.getString("title");
        }
        hasTitle = !StringUtil.isEmpty(title);
        tvw_title.setText(title);

        H5Activity.setUp(webView, tvw_title, hasTitle);
        shopH5Object = new ShopH5Object(this, bundle, webView);
        webView.addJavascriptInterface(shopH5Object, "android");
        registerReceiver(payFailReceiver, new IntentFilter("fail"));
        H5Activity.load(webView, getUrl(bundle), true);
    }

    /**
     * The page to open; a path starting with "/" is on AppConfig.baseURL.
     */
    protected String getUrl(Bundle bundle) {
        return bundle.getString("url");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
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

    @Override
    protected void onDestroy() {
        unregisterReceiver(payFailReceiver);
        super.onDestroy();
    }

    /**
     * JS hk_detail: adds the goods to the cart; the page's last value is the booked time.
     */
    public void enterCart(String goodsId, String name, String price, String num, String date) {
        iShopH5Presenter.enterShopCart(goodsId, name, price, num, date);
    }

    /**
     * JS selectPay: pays the comma-separated orders, PayType "1" by Alipay and "2" by WeChat.
     */
    public void payOrder(String orderIds, String payType) {
        iShopH5Presenter.submit(orderIds, payType);
    }

    @Override
    public void showMession(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void paySuccess() {
        webView.evaluateJavascript("javascript:payCallback(true)", null);
    }
}
