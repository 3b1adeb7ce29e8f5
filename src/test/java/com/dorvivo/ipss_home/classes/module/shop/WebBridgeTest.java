/*
 * Calls the app's JavaScript bridge objects directly, as a shop web page would, and checks the
 * requests, toasts, screen on top and loaded URL or evaluated JavaScript that follow. The open
 * helper logs in and starts a screen with url and type extras, so each test must create the driver
 * first. Each test chooses the backend data, the shop set or the refusing set. In these tests the
 * bridge is a ShopH5Object on Shoph5Activity and on the goods page, a JSObject on H5Activity with
 * no type, and a JSObjects on H5Activity with type shop. Calls are followed by settle so their
 * results land before the checks.
 */
package com.dorvivo.ipss_home.classes.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.JSObject;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.JSObjects;
import com.dorvivo.ipss_home.classes.module.presonalcenter.js.ShopH5Object;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopCartActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.Shoph5Activity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.dorvivo.ipss_home.config.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SH-06 to SH-08: what the shop web pages ask of the app through their "android" bridge (the
 * pages' JavaScript does not run here, so the bridge is called as a page calls it).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Assigned at the top of each test, since tests use different backend data.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The url extra is relative; the screen loads it under baseURL, as the goNext check shows.
     */
    private Activity open(Class<? extends Activity> screen, String type) throws Exception {
        app.loggedIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle extras = new Bundle();
        extras.putString("url", "/static/v/index.html#/main");
        extras.putString("type", type);
        intent.putExtras(extras);
        return app.start(intent);
    }

    private WebView web() {
        return (WebView) app.view("webview");
    }

    /** SH-06 from a mall page: the booked service goes to the cart, then the web cart opens. */
    @Test
    public void mallPageAddsToTheCartAndOpensTheWebCart() throws Exception {
        app = AppDriver.withData("shop");
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).hk_detail("日常保洁", "80", "g9", "2024-05-01 10:00");
        app.settle();
        BackendServer.Request sent = app.server.last("/web/cartMgt/addgoods");
        assertEquals("g9", sent.fields.get("goodsId"));
        assertEquals("1", sent.fields.get("goodsNum"));
        assertEquals("2024-05-01 10:00", sent.fields.get("bookTimeStr"));
        assertEquals("housekeeping_category", sent.fields.get("typeCode"));
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(AppConfig.baseURL + "/static/v/index.html#/ShoppingCart", shadowOf(web()).getLastLoadedUrl());
    }

    /** SH-06 from a service page: the service goes to the housekeeping cart screen. */
    @Test
    public void servicePageAddsToTheHousekeepingCart() throws Exception {
        app = AppDriver.withData("shop");
        open(H5Activity.class, null);
        ((JSObject) app.bridge()).hk_detail("擦玻璃", "50.5", "g8");
        app.settle();
        assertEquals("g8", app.server.last("/web/cartMgt/addgoods").fields.get("goodsId"));
        assertFalse(app.server.last("/web/cartMgt/addgoods").fields.containsKey("bookTimeStr"));
        assertTrue(app.top() instanceof ShopCartActivity);
        assertEquals("housekeeping_category", app.server.last("/web/cartMgt/findcarts").fields.get("typeCode"));
    }

    /** SH-06: the pages' other calls. */
    @Test
    public void pagesOpenGoodsAndPagesShowMessagesAndClose() throws Exception {
        app = AppDriver.withData("shop");
        open(H5Activity.class, "shop");
        JSObjects page = (JSObjects) app.bridge();
        // An empty phone gives a toast instead of a dial intent; alertMessage with flag 1 shows
        // its message as a toast.
        page.contactAction("");
        assertEquals("暂无电话号码", app.toast());
        page.alertMessage("已下架", 1);
        assertEquals("已下架", app.toast());
        // goNext loads the relative path under baseURL in the same web view.
        page.goNext("/static/v/index.html#/next");
        app.settle();
        assertEquals(AppConfig.baseURL + "/static/v/index.html#/next", shadowOf(web()).getLastLoadedUrl());
        ((JSObjects) app.bridge()).tgsDetail("p5");
        app.settle();
        assertTrue(app.top() instanceof GoodsDetailActivity);
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=c1&id=p5"
                + "&groupBuyStatus=0&groupBuyAudit=1", shadowOf(web()).getLastLoadedUrl());
        ((ShopH5Object) app.bridge()).goBack();
        app.settle();
        ((JSObjects) app.bridge()).alertMessage("", 0);
        app.settle();
        assertTrue(app.top() instanceof H5Activity);
        ((JSObjects) app.bridge()).goBack();
        app.settle();
        assertNull(app.top());
    }

    /** SH-07: Alipay here answers "cancelled" (no pay app), and the page is told it failed. */
    @Test
    public void payingByAlipayComesBackUnpaid() throws Exception {
        app = AppDriver.withData("shop");
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).selectPay(new String[]{"o1", "o2"}, "1");
        app.settle();
        BackendServer.Request sent = app.server.last("/merchantPay/orderPay");
        assertEquals("o1,o2", sent.fields.get("orderIds"));
        assertEquals("alipayApp", sent.fields.get("paymentMethodName"));
        assertEquals("", sent.fields.get("invoiceInfoId"));
        assertEquals("支付取消", app.toast());
        assertEquals("javascript:payCallback(false)", shadowOf(web()).getLastEvaluatedJavascript());
    }

    /** SH-07: WeChat pay is handed to the WeChat SDK, which has no WeChat to open here. */
    @Test
    public void payingByWechatSendsTheOrderToWechat() throws Exception {
        app = AppDriver.withData("shop");
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).selectPay(new String[]{"o1"}, "2");
        app.settle();
        assertEquals("weixinApp", app.server.last("/merchantPay/orderPay").fields.get("paymentMethodName"));
        assertEquals("PAY_ORDER", Constant.WEIXIN_PAY_TYPE);
        app.back();
        open(H5Activity.class, "shop");
        ((JSObjects) app.bridge()).selectPay("o3", "2");
        app.settle();
        assertEquals("o3", app.server.last("/merchantPay/orderPay").fields.get("orderIds"));
        assertEquals("PAY_HOTEL", Constant.WEIXIN_PAY_TYPE);
    }

    @Test
    public void aRefusedPaymentShowsWhyAndTellsThePage() throws Exception {
        // Only the shop-refused folder is given, so the payment is refused with its message and
        // the page is still told it failed.
        app = new AppDriver(Paths.get("src/test/resources/backend/shop-refused"), BackendServer.sampleData());
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).selectPay(new String[]{"o1"}, "1");
        app.settle();
        assertEquals("订单已失效", app.toast());
        assertEquals("javascript:payCallback(false)", shadowOf(web()).getLastEvaluatedJavascript());
    }

    /** SH-08: a page opens the merchant; its hot products and its phone. */
    @Test
    public void merchantShowsItsDetailAndProducts() throws Exception {
        app = AppDriver.withData("shop");
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).shopDetail("s1");
        app.settle();
        assertTrue(app.top() instanceof ShopDetailActivity);
        assertEquals("商家详情", app.text("id_title"));
        assertEquals("s1", app.server.last("/avoidLogin/appShop/shopDetail").fields.get("shopId"));
        BackendServer.Request products = app.server.last("/avoidLogin/appShop/productList");
        assertEquals("s1", products.fields.get("shopId"));
        assertEquals("c1", products.fields.get("communityId"));
        assertEquals("鲜果店", app.text("tv_shop_name"));
        assertEquals("幸福路2号", app.text("tv_address"));
        assertEquals("新鲜直达", app.text("tv_desc").trim());
        assertEquals("有机青菜", app.text("tv_name"));
        assertEquals("已售12份", app.text("tv_num"));
        assertEquals("¥6.5", app.text("tv_cost"));

        // The service row dials the shop's phone; the first product row opens the goods page
        // without group-buy parameters.
        app.view("ll_service").performClick();
        assertEquals("tel:02012345678",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        ((ViewGroup) app.view("content")).getChildAt(0).performClick();
        app.settle();
        assertTrue(app.top() instanceof GoodsDetailActivity);
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=c1&id=p1",
                shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void anUnknownMerchantShowsWhyAndHasNoPhone() throws Exception {
        app = new AppDriver(Paths.get("src/test/resources/backend/shop-refused"), BackendServer.sampleData());
        open(Shoph5Activity.class, "shop");
        ((ShopH5Object) app.bridge()).shopDetail("s9");
        app.settle();
        assertEquals("店铺不存在", app.toast());
        app.click("ll_service");
        assertEquals("暂无电话", app.toast());
    }
}
