/*
 * Drives the housekeeping cart, order confirmation, payment and order-list screens of the app
 * under Robolectric through an AppDriver backed by a scripted backend server. Each test checks
 * both what the screens show and the form fields of the requests the app sends. Every test begins
 * with openPersonalCentre, which creates the driver that the @After method stops. Requests are
 * read with server.last(path), which returns the latest call to that path, so each such check sits
 * right after the tap that sends it.
 */
package com.dorvivo.ipss_home.classes.module.shop;

import android.view.View;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ConfirmOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.HKOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyAddressActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopCartActivity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.dorvivo.ipss_home.config.Constant;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SH-09 to SH-11 and SH-18: the housekeeping cart, confirming and paying an order, my orders. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

    /**
     * Set by openPersonalCentre at the start of each test and shared with stop.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * With no argument the shop data set is used. With a name, that folder under
     * src/test/resources/backend is passed ahead of the shop folder together with the sample data.
     * Only data[0] is read.
     */
    private void openPersonalCentre(String... data) throws Exception {
        app = data.length == 0 ? AppDriver.withData("shop")
                : new AppDriver(Paths.get("src/test/resources/backend", data[0]),
                Paths.get("src/test/resources/backend/shop"), BackendServer.sampleData());
        app.personalCentre();
    }

    /** SH-09 */
    @Test
    public void cartTicksGoodsChangesQuantitiesAndDeletes() throws Exception {
        openPersonalCentre();
        app.click("ll_hk_shopcart");
        assertTrue(app.top() instanceof ShopCartActivity);
        assertEquals("购物车", app.text("id_title"));
        // The cart query names the housekeeping category as its typeCode, as do the later add and
        // order requests.
        assertEquals("housekeeping_category", app.server.last("/web/cartMgt/findcarts").fields.get("typeCode"));
        assertEquals("家政服务店", app.text("tv_shop_name"));
        assertEquals(Arrays.asList("日常保洁", "擦玻璃"), Views.texts(app, R.id.tv_name));
        // These rows give the totals checked below: 2 × 80.00 + 1 × 50.50 = 210.50 when both are
        // ticked.
        assertEquals(Arrays.asList("¥80.00", "¥50.50"), Views.texts(app, R.id.tv_price));
        assertEquals(Arrays.asList("2", "1"), Views.texts(app, R.id.tv_num));
        // Nothing is ticked when the cart opens, so the total is 0.00 and settling is refused with
        // a toast.
        assertEquals("¥0.00", app.text("total_price"));
        app.click("tv_settlement");
        assertEquals("请选择商品", app.toast());

        // Ticking all gives 210.50, and ticking again clears every row back to 0.00.
        app.click("all_check");
        assertEquals("¥210.50", app.text("total_price"));
        app.click("all_check");
        assertEquals("¥0.00", app.text("total_price"));
        // Ticking only row 1 totals its 1 × 50.50. That tick stays set for the delete at the end
        // of the test.
        Views.tap(app, R.id.iv_check, 1);
        assertEquals("¥50.50", app.text("total_price"));

        // Plus on row 0 sends a change of one for goods c1, not the new quantity.
        Views.tap(app, R.id.tv_plus, 0);
        BackendServer.Request more = app.server.last("/web/cartMgt/addgoods");
        assertEquals("c1", more.fields.get("goodsId"));
        assertEquals("1", more.fields.get("goodsNum"));
        assertEquals("housekeeping_category", more.fields.get("typeCode"));
        // Row 1 holds quantity 1, so its minus must send nothing; the request count is taken
        // before the tap and compared after it.
        int sent = app.server.requests().size();
        Views.tap(app, R.id.tv_minus, 1);
        assertEquals("one is the least", sent, app.server.requests().size());
        Views.tap(app, R.id.tv_minus, 0);
        // Row 0 holds 2, so its minus is sent as a change of -1.
        assertEquals("-1", app.server.last("/web/cartMgt/addgoods").fields.get("goodsNum"));

        // Edit mode relabels the button and hides settlement. Delete then sends the goods still
        // ticked from row 1, which is c2.
        app.click("id_over");
        assertEquals("取消", app.text("id_over"));
        assertEquals(View.GONE, app.view("tv_settlement").getVisibility());
        app.click("tv_delete");
        assertEquals("c2", app.server.last("/web/cartMgt/deletegoods").fields.get("goodsIds"));
        assertEquals("删除成功", app.toast());
        // After the delete nothing is ticked, so a second delete is refused with a toast.
        app.click("tv_delete");
        assertEquals("请选择要删除的商品", app.toast());
    }

    /** SH-09 to SH-11: settle the cart, confirm with the default address, pay (unpaid here). */
    @Test
    public void settlingConfirmsTheOrderAndPaysItUnpaid() throws Exception {
        openPersonalCentre();
        app.click("ll_hk_shopcart");
        // Ticking all sends both rows (2 + 1 = 3 pieces) to the confirmation screen.
        app.click("all_check");
        app.click("tv_settlement");
        assertTrue(app.top() instanceof ConfirmOrderActivity);
        assertEquals("确认订单", app.text("id_title"));
        assertEquals("¥210.50", app.text("total_price"));
        assertEquals("共3件商品", app.text("goods_num"));
        assertEquals(Arrays.asList("x2", "x1"), Views.texts(app, R.id.tv_num));
        // With no address chosen, the shop data's default address fills the consignee and address.
        assertEquals("张明", app.text("tv_consignee"));
        assertEquals("广东省-广州市-天河区天河路1号", app.text("tv_address"));
        assertEquals(View.VISIBLE, app.view("ll_desc").getVisibility());
        app.type("report_content", "上午来");
        app.click("tv_confirm");
        // The order joins the goods ids in cart order with a comma and carries the note typed into
        // report_content.
        BackendServer.Request order = app.server.last("/web/orderMgt/saveNo");
        assertEquals("a1", order.fields.get("addressId"));
        assertEquals("c1,c2", order.fields.get("goodsIds"));
        assertEquals("online", order.fields.get("paytype"));
        assertEquals("上午来", order.fields.get("desc"));
        assertEquals("housekeeping_category", order.fields.get("typeCode"));

        assertTrue(app.top() instanceof OrderPayActivity);
        assertEquals("选择支付方式", app.text("id_title"));
        // The pay screen shows the same 210.50 without the currency sign.
        assertEquals("210.50", app.text("total_price"));
        // Alipay is the default method. Here it comes back cancelled and the pay screen stays on
        // top.
        app.click("tv_confirm");
        BackendServer.Request pay = app.server.last("/merchantPay/orderPay");
        assertEquals("o1", pay.fields.get("orderIds"));
        assertEquals("alipayApp", pay.fields.get("paymentMethodName"));
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof OrderPayActivity);
        // Choosing rl_wx switches the method to weixinApp and leaves the shared WeChat pay type at
        // PAY_ORDER.
        app.click("rl_wx");
        app.click("tv_confirm");
        assertEquals("weixinApp", app.server.last("/merchantPay/orderPay").fields.get("paymentMethodName"));
        assertEquals("PAY_ORDER", Constant.WEIXIN_PAY_TYPE);

        // The title menu opens the housekeeping order list, queried with the same type code.
        app.click("id_title_menu");
        assertTrue(app.top() instanceof HKOrderActivity);
        assertEquals("购物订单", app.text("id_title"));
        assertEquals("housekeeping_category", app.server.last("/web/orderMgt/myOrder").fields.get("typeCode"));
    }

    /** SH-10 without an address. */
    @Test
    public void confirmingNeedsAnAddress() throws Exception {
        // The shop-refused folder gives a cart but no default address, so the consignee stays
        // empty.
        openPersonalCentre("shop-refused");
        app.click("ll_hk_shopcart");
        app.click("all_check");
        app.click("tv_settlement");
        assertEquals("", app.text("tv_consignee"));
        app.click("tv_confirm");
        assertEquals("请选择收货地址", app.toast());
        // The refusal happens in the app: no saveNo request reaches the server at all.
        assertFalse(app.server.requests().stream().anyMatch(r -> r.path.equals("/web/orderMgt/saveNo")));
    }

    /** SH-15 in select mode, from the order confirmation. */
    @Test
    public void confirmingWithAnAddressPickedFromTheList() throws Exception {
        openPersonalCentre();
        app.click("ll_hk_shopcart");
        app.click("all_check");
        app.click("tv_settlement");
        // The address list opens in select mode. Confirming with nothing ticked is refused;
        // ticking row 1 and confirming returns that address to the order.
        app.click("ll_address");
        assertTrue(app.top() instanceof MyAddressActivity);
        assertEquals("选择收货地址", app.text("id_title"));
        app.click("id_over");
        assertEquals("请选择收货地址", app.toast());
        Views.tap(app, R.id.iv_check, 1);
        app.click("id_over");
        assertTrue(app.top() instanceof ConfirmOrderActivity);
        assertEquals("李华", app.text("tv_consignee"));
        app.click("tv_confirm");
        // The order now names a2, the picked address, instead of the default a1.
        assertEquals("a2", app.server.last("/web/orderMgt/saveNo").fields.get("addressId"));
    }

    /** SH-18 */
    @Test
    public void personalCentreOpensOrdersHotelBookingsAndHousekeepingOrders() throws Exception {
        openPersonalCentre();
        app.click("ll_my_order");
        assertTrue(app.top() instanceof H5Activity);
        // The my-orders entry opens the web screen at the baseURL page for orders.
        assertEquals(AppConfig.baseURL + "/static/v/index.html#/MyOrder",
                shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
        app.back();
        // The hotel entry reuses a web screen, with its own title and page.
        app.click("ll_hotel");
        assertEquals("住宿订单", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/static/h5/hotel/index.html#/myHotelOrder",
                shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
        app.back();
        app.click("ll_hk_order");
        assertTrue(app.top() instanceof HKOrderActivity);
        // The housekeeping order list shows one shop name per order, in server order, repeats
        // included.
        assertEquals(Arrays.asList("鲜果店", "粮油店", "鲜果店"), Views.texts(app, R.id.tv_shop_name));
    }
}
