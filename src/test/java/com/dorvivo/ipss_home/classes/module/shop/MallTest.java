/*
 * Opens the main screen on the mall tab under Robolectric and checks what the tab shows and where
 * its entries lead. Pages opened in web screens are read from the WebView shadow's last loaded
 * URL. startBackend builds the driver on the shop data before each test, and open then optionally
 * logs in, starts the app and clicks the mall tab. The mall helper reads only the visible tab's
 * views; the page helper reads the top screen's web address.
 */
package com.dorvivo.ipss_home.classes.module.shop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.activity.Shoph5Activity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SH-01 to SH-05: the mall tab, its product and web pages, the web cart and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Created fresh before each test with the shop data and stopped after it.
     */
    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = AppDriver.withData("shop");
    }

    /**
     * Logs in first when asked, then starts the app on its first screen and clicks the mall tab.
     */
    private void open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            app.loggedIn(true);
        }
        // The cast selects the String overload of start, since a bare null would also fit
        // start(Intent).
        app.start((String) null);
        app.click("ll_shop");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The page the web screen on top loaded. */
    private String page() {
        // The cast assumes the screen on top holds a view with id webview.
        return shadowOf((WebView) app.view("webview")).getLastLoadedUrl();
    }

    /** The view in the mall tab (the home tab, hidden, has views of the same ids). */
    private View mall(int id) {
        ViewGroup tabs = (ViewGroup) app.view("act_main_content");
        // Returns the id's view from the first visible tab, or null when no tab is visible;
        // findViewById also gives null when that tab lacks the id.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return tabs.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    /** SH-01 */
    @Test
    public void showsBannerTabsGoodsAndGroupBuys() throws Exception {
        open(true);
        // The title is read through mall because app.text could find the hidden home tab's view of
        // the same id.
        assertEquals("商城", ((TextView) mall(R.id.tv_title)).getText().toString());
        assertEquals("c1", app.server.last("/avoidLogin/appShop/getShopProductCategory").fields.get("communityId"));
        // The first child of select_tag_view holds one view per category; the first category, k1,
        // is loaded six items per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) app.view("select_tag_view")).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        BackendServer.Request list = app.server.last("/avoidLogin/appShop/productList");
        assertEquals("k1", list.fields.get("categoryId"));
        assertEquals("6", list.fields.get("page_size"));
        assertEquals("有机青菜", app.text("tv_goods_name"));
        // The labels keep their separators and spaces as the app builds them, so they are compared
        // exactly.
        assertEquals("已卖数量：12 |", app.text("tv_detail"));
        assertEquals(" 库存数量：30", app.text("tv_stockNum"));
        assertTrue(app.text("tv_day").startsWith("剩余"));
        assertEquals("￥39.9", app.text("tv_goods_price"));
        assertEquals("￥59.9", app.text("tv_original_price"));
        // The cart badge count is requested on a path outside avoidLogin, alongside the login-free
        // lists.
        assertTrue(app.server.requests().stream().anyMatch(r -> r.path.equals("/appShop/shoppingCartProductCount")));

        // Clicking the second tab loads category k2; settle lets that request and its result land
        // before the check.
        tabs.getChildAt(1).findViewById(R.id.llt_tab).performClick();
        app.settle();
        assertEquals("k2", app.server.last("/avoidLogin/appShop/productList").fields.get("categoryId"));

        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the third tab is refused with a toast and no request is sent, so
        // the last list asked for is still k2.
        shadowOf(net).setActiveNetworkInfo(null);
        tabs.getChildAt(2).findViewById(R.id.llt_tab).performClick();
        assertEquals("似乎已断开与互联网的连接", app.toast());
        assertEquals("k2", app.server.last("/avoidLogin/appShop/productList").fields.get("categoryId"));
    }

    /** SH-02 */
    @Test
    public void goodsAndGroupBuyCardsOpenTheProductPage() throws Exception {
        open(true);
        app.click("ll_goods#0");
        assertTrue(app.top() instanceof Shoph5Activity);
        // Goods pages are under baseHURL with the community and product ids; group-buy cards add
        // status and audit parameters.
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=c1&id=p1", page());
        app.back();
        app.click("ll_group_buying#0");
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=c1&id=g1"
                + "&groupBuyStatus=0&groupBuyAudit=1", page());
    }

    /** SH-03 */
    @Test
    public void moreGoodsGroupBuysFeaturedAdAndBanner() throws Exception {
        open(true);
        app.click("tv_more_goods");
        // The main list carries empty lat and lng parameters.
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/main?communityId=c1&lat=&lng=", page());
        app.back();
        app.click("tv_more_group_goods");
        assertEquals(AppConfig.baseHURL + "/static/v/index.html#/promotion?communityId=c1", page());
        app.back();
        app.click("shop_type_list#0");
        assertEquals("女装精选", app.text("id_title"));
        // A featured entry opens a web screen titled from the data, on a baseURL page that takes
        // the entry's code.
        assertEquals(AppConfig.baseURL + "/static/v/tbjx.html?c=j1", page());
        app.back();
        app.click("ig_goods_ad");
        assertEquals("新鲜水果", app.text("id_title"));
        app.back();
        // The banner's first child is its pager. The first page opens the sale page in H5Activity,
        // and the second gives a toast instead of opening anything.
        ViewGroup pager = (ViewGroup) ((ViewGroup) mall(R.id.cycleView)).getChildAt(0);
        pager.getChildAt(0).performClick();
        app.settle();
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(AppConfig.baseURL + "/static/v/sale.html", page());
        app.back();
        pager.getChildAt(1).performClick();
        app.settle();
        assertEquals("url异常", app.toast());
    }

    /** SH-04: the cart icon needs a login; the personal centre has a cart entry too. */
    @Test
    public void cartOpensTheWebCart() throws Exception {
        open(true);
        // When logged in, the cart icon opens the web cart; the personal centre's cart entry opens
        // it with the community id added.
        app.click("iv_cart");
        assertTrue(app.top() instanceof Shoph5Activity);
        assertEquals(AppConfig.baseURL + "/static/v/index.html#/ShoppingCart", page());
        app.back();
        app.click("ll_my");
        app.click("ll_my_shopcart");
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(AppConfig.baseURL + "/static/v/index.html#/ShoppingCart?communityId=c1", page());
    }

    @Test
    public void cartAsksAGuestToLogIn() throws Exception {
        // For a guest the cart icon shows a dialog message instead of opening the cart.
        open(false);
        app.click("iv_cart");
        assertEquals("该功能仅对登录用户开放", app.text("message_tv"));
    }

    /** SH-05 */
    @Test
    public void hotlineDialsTheMallNumber() throws Exception {
        open(true);
        open(true);
        // The click starts a dial intent; the application shadow's next started activity holds its
        // tel: data.
        app.view("tv_phone").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000000", call.getDataString());
    }
}
