/*
 * Tests the shop order list, one order's detail and the evaluation form under Robolectric. Each
 * test starts a named screen with a logged-in user on the shop data. Each test asserts on what the
 * screens show and on the latest request sent to each path. The row helper opens the first entry
 * of a list, and addAPhoto picks a picture through the add cell and the image picker before the
 * evaluation is sent.
 */
package com.dorvivo.ipss_home.classes.module.shop;

import android.view.View;
import android.view.ViewGroup;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.shop.activity.EvaluateOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopDetailActivity;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SH-12 to SH-14: my shop orders by status, one order's detail, evaluating a product. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Created and logged in before each test, stopped after it.
     */
    private AppDriver app;

    @Before
    public void openOrders() throws Exception {
        app = AppDriver.withData("shop");
        app.loggedIn(true);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Clicks the first child of the named list and settles, so the screen it opens is on top
     * before the caller checks it.
     */
    private void row(String list) throws Exception {
        ((ViewGroup) app.view(list)).getChildAt(0).performClick();
        app.settle();
    }

    /** SH-12 */
    @Test
    public void ordersShowTheirStatusAndTheActionsItAllows() throws Exception {
        app.start("MyOrderActivity");
        assertEquals("我的订单", app.text("id_title"));
        BackendServer.Request sent = app.server.last("/web/orderMgt/myOrder");
        // The first tab asks for every order: empty payment status, ship type, page 1 of size 10.
        assertEquals("", sent.fields.get("paymentStatus"));
        assertEquals("ship_category", sent.fields.get("typeCode"));
        assertEquals("1", sent.fields.get("cur"));
        assertEquals("10", sent.fields.get("size"));
        // Three orders in three states. Row 0 has cancel but no evaluate, row 1 has confirm but no
        // cancel, and row 2 has evaluate.
        assertEquals(Arrays.asList("待付款", "待收货", "待评价"), Views.texts(app, R.id.tv_status));
        assertEquals(Arrays.asList("¥30.00", "¥59.90", "¥12.00"), Views.texts(app, R.id.tv_total));
        assertEquals(View.VISIBLE, Views.all(app, R.id.tv_cancel).get(0).getVisibility());
        assertEquals(View.GONE, Views.all(app, R.id.tv_cancel).get(1).getVisibility());
        assertEquals(View.VISIBLE, Views.all(app, R.id.tv_confirm).get(1).getVisibility());
        assertEquals(View.VISIBLE, Views.all(app, R.id.tv_evaluate).get(2).getVisibility());
        assertEquals(View.GONE, Views.all(app, R.id.tv_evaluate).get(0).getVisibility());

        // Tab 1 filters unpaid orders by paymentStatus 0 and status 1; tab 4 filters by
        // shippingStatus 2 and evaluateStatus 0.
        Views.tap(app, R.id.llt_tab, 1);
        sent = app.server.last("/web/orderMgt/myOrder");
        assertEquals("0", sent.fields.get("paymentStatus"));
        assertEquals("1", sent.fields.get("status"));
        Views.tap(app, R.id.llt_tab, 4);
        sent = app.server.last("/web/orderMgt/myOrder");
        assertEquals("2", sent.fields.get("shippingStatus"));
        assertEquals("0", sent.fields.get("evaluateStatus"));

        // Cancel and confirm send the row's order number, N1 for row 0 and N2 for row 1, on their
        // own paths.
        Views.tap(app, R.id.tv_cancel, 0);
        assertEquals("N1", app.server.last("/web/orderMgt/cancleOrder").fields.get("orderNo"));
        assertEquals("取消成功", app.toast());
        Views.tap(app, R.id.tv_confirm, 1);
        assertEquals("N2", app.server.last("/appShop/confirmReceipt").fields.get("orderNo"));
        assertEquals("确认收货成功", app.toast());
        // Paying row 0 opens the pay screen with its 30.00 total. Alipay comes back cancelled, and
        // back returns to the list.
        Views.tap(app, R.id.tv_pay, 0);
        assertTrue(app.top() instanceof OrderPayActivity);
        assertEquals("30.00", app.text("total_price"));
        app.click("tv_confirm");
        assertEquals("o1", app.server.last("/merchantPay/orderPay").fields.get("orderIds"));
        assertEquals("支付取消", app.toast());
        app.back();
        assertTrue(app.top() instanceof MyOrderActivity);
    }

    /** SH-13 */
    @Test
    public void anOrderShowsItsDetailShopAndGoods() throws Exception {
        app.start("MyOrderActivity");
        // The first row opens the detail, which is fetched by its order number.
        row("content");
        assertTrue(app.top() instanceof MyOrderDetailActivity);
        assertEquals("订单详情", app.text("id_title"));
        assertEquals("N1", app.server.last("/web/orderMgt/detail").fields.get("orderNo"));
        assertEquals("鲜果店", app.text("tv_shop_name"));
        // tv_name appears for both the consignee and the goods, so both texts come back in screen
        // order.
        assertEquals(Arrays.asList("张明", "苹果"), Views.texts(app, R.id.tv_name));
        assertEquals("广东省广州市天河路1号", app.text("tv_address"));
        assertEquals("¥5.00", app.text("tv_feigth"));
        assertEquals("¥30.00", app.text("tv_actually_pay"));
        assertEquals("N1", app.text("tv_order_code"));
        assertEquals("已评价", app.text("tv_status"));
        assertEquals("x2", app.text("tv_num"));

        // The shop row opens that shop's detail for s1; after back, the first goods row opens the
        // goods page.
        app.click("ll_shop");
        assertTrue(app.top() instanceof ShopDetailActivity);
        assertEquals("s1", app.server.last("/avoidLogin/appShop/shopDetail").fields.get("shopId"));
        app.back();
        row("ll_goods");
        assertTrue(app.top() instanceof GoodsDetailActivity);
    }

    /** SH-14: a rating, then at least ten characters; the evaluation is uploaded with its photo. */
    @Test
    public void evaluatingNeedsARatingAndTenCharacters() throws Exception {
        app.start("MyOrderActivity");
        // Evaluate is shown only on row 2, so that row's button opens the form for order o3.
        Views.tap(app, R.id.tv_evaluate, 2);
        assertTrue(app.top() instanceof EvaluateOrderActivity);
        assertEquals("订单评价", app.text("id_title"));
        // An empty form is refused first for the missing rating.
        app.click("bt_submit");
        assertEquals("请选择商品评分", app.toast());
        // Touching one pixel inside the right edge of the rating bar gives the full rating, sent
        // below as 5.0.
        app.touch("iv_level", app.view("iv_level").getWidth() - 1f, null);
        // Three characters fail the ten-character minimum, and the button stays enabled after the
        // refusal.
        app.type("edt_content", "很新鲜");
        app.click("bt_submit");
        assertEquals("请输入不少于10个字的评价内容", app.toast());
        assertTrue(app.view("bt_submit").isEnabled());
        // Twelve characters, punctuation included, pass the minimum.
        app.type("edt_content", "香蕉新鲜，个头大，味道甜");
        addAPhoto();
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/appShop/addUserEvaluate");
        assertEquals("o3", sent.fields.get("orderId"));
        assertEquals("5.0", sent.fields.get("level"));
        assertEquals("香蕉新鲜，个头大，味道甜", sent.fields.get("content"));
        assertEquals("gd3", sent.fields.get("goodsId"));
        // Exactly one multipart part is sent, named images and ending in .jpg although the chosen
        // picture is a PNG.
        assertEquals(1, sent.parts.size());
        assertTrue(sent.parts.get(0).startsWith("images=") && sent.parts.get(0).endsWith(".jpg"));
        assertEquals("评价成功", app.toast());
        // After success the form closes back onto the order list.
        assertTrue(app.top() instanceof MyOrderActivity);
    }

    /** A picture in the device's Pictures folder, chosen through the add cell and the picker. */
    private void addAPhoto() throws Exception {
        // Places banana.png for the picker. The touch then opens the picker from the first grid
        // cell, chooses item 1 and confirms with the button counting one of nine.
        AppDriver.picture("banana.png");
        app.touch("recycler_view#0", null, null);
        Views.clickItem(app, 1);
        Views.clickText(app, "完成(1/9)");
    }

    @Test
    public void evaluatingWithoutAnItemIsRefused() throws Exception {
        // Started without an order or goods, so submit is refused before any rating check.
        app.start("EvaluateOrderActivity");
        app.click("bt_submit");
        assertEquals("无效商品", app.toast());
    }
}
