/*
 * Walks the property-bill, prepayment and temporary-parking payment screens and checks the fields
 * each payment request posts. sent() and app.server.last() let a test check that a call happened,
 * and what its latest copy carried, without depending on call order. Every test logs in or out
 * explicitly before starting, because the verification gate depends on that state.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.view.View;
import android.widget.GridView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.ParkingPayActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyComfirmActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.PrePropertyPaymentActivity;
import com.dorvivo.ipss_home.config.Constant;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-17 property bills, M-18 prepayment, M-19 temporary parking: every payment comes back unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * This is true when any recorded request has exactly this path, whatever its order or count.
     */
    private boolean sent(String path) {
        return app.server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void paysTheTickedPropertyBillsAndStaysUnpaid() throws Exception {
        app = AppDriver.withData("payment");
        app.loggedIn(true);
        app.start("LifePaymentActivity");
        assertEquals("物业缴费", app.text("id_title"));
        app.click("llt_pay_for_property");
        assertTrue(app.top() instanceof PayPropertyActivity);
        // Opening the bill screen makes two calls: the filter conditions and the receivable list
        // for house h1, merged and ordered by accounting date.
        assertTrue(sent("/property/fee/feeReceivedApp/appQueryFeeCondition"));
        BackendServer.Request list = app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivableList");
        assertEquals("h1", list.fields.get("houseId"));
        assertEquals("1", list.fields.get("withFeeMerged"));
        assertEquals("accountingDate", list.fields.get("orderByName"));
        assertEquals("阳光花园1栋101", app.text("tv_house"));
        // Late fees (滞纳金) get no row and are not counted.
        assertEquals(Arrays.asList("2024-01", "物业费", "2024-02", "物业费"), Views.texts(app.view("content"), "item_name"));
        // The total adds up only the ticked rows, and those start ticked. The same ¥220.50 is
        // carried over to the confirm screen.
        assertEquals("¥220.50", app.text("tv_total"));

        app.click("bt_confirm");
        assertTrue(app.top() instanceof PayPropertyComfirmActivity);
        assertEquals("¥220.50", app.text("tv_total"));
        // idle(300) lets the payment call go out. The latest appFee request has billType 1, the
        // amount without the currency sign, and the ids of the bills paid joined by a comma.
        app.click("bt_submit");
        app.idle(300);
        BackendServer.Request pay = app.server.last("/property/fee/feeReceivedApp/appFee");
        assertEquals("1", pay.fields.get("billType"));
        assertEquals("alipayApp", pay.fields.get("methodName"));
        assertEquals("220.50", pay.fields.get("amount"));
        assertEquals("f1,f3", pay.fields.get("feeReceivableIds"));
        // The payment toast and staying on the confirm screen are the unpaid outcome every payment
        // reaches here.
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof PayPropertyComfirmActivity);

        // rl_wx switches the method, so the same submit now posts weixinApp. The shared
        // Constant.WEIXIN_PAY_TYPE is expected to hold PAY_PROPERTY after this attempt.
        app.click("rl_wx");
        app.click("bt_submit");
        assertEquals("weixinApp", app.server.last("/property/fee/feeReceivedApp/appFee").fields.get("methodName"));
        assertEquals("PAY_PROPERTY", Constant.WEIXIN_PAY_TYPE);
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof PayPropertyComfirmActivity);
    }

    @Test
    public void billsCanBeSortedAndUntickedAllCannotBeConfirmed() throws Exception {
        app = AppDriver.withData("payment");
        app.loggedIn(true);
        app.start("PayPropertyActivity");
        // Choosing sort by fee item reloads the list with orderByName feeItem.name.
        app.click("ll_sort");
        app.click("project");
        assertEquals("按收费项目", app.text("tv_sort"));
        assertEquals("feeItem.name", app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivableList").fields.get("orderByName"));

        app.click("tv_filter");
        // The filter is a popup window, so it is found through the application shadow rather than
        // the activity's views. The house is chosen by its view tag h2.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewWithTag("h2").performClick();
        GridView months = filter.findViewById(R.id.gv_month);
        // The month label is read from the grid adapter. A fresh item view is then built for
        // position 0 and its llt_bg is clicked.
        String month = (String) months.getAdapter().getItem(0);
        months.getAdapter().getView(0, null, months).findViewById(R.id.llt_bg).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        app.settle();
        BackendServer.Request filtered = app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivableList");
        assertEquals("h2", filtered.fields.get("houseId"));
        // The posted accountingDate is the label with 年 turned into a dash and 月 removed. For
        // example, a label 2024年5月 would be sent as 2024-5.
        assertEquals(month.replace("年", "-").replace("月", ""), filtered.fields.get("accountingDate"));
        // iv_all_check toggles every row: the first tap unticks all of them, giving ¥0.00 and
        // blocking confirm with a toast. The second tap ticks all of them again, restoring
        // ¥220.50.
        app.click("iv_all_check");
        assertEquals("¥0.00", app.text("tv_total"));
        app.click("bt_confirm");
        assertEquals("请选择缴费项目", app.toast());
        assertTrue(app.top() instanceof PayPropertyActivity);
        app.click("iv_all_check");
        assertEquals("¥220.50", app.text("tv_total"));
    }

    @Test
    public void unverifiedUserIsAskedToVerifyBeforePaying() throws Exception {
        app = AppDriver.withData("payment");
        // An unverified user sees the verification prompt and no fee query is sent.
        app.loggedIn(false);
        app.start("LifePaymentActivity");
        app.click("llt_pay_for_property");
        assertFalse(Views.withText(app, "该功能仅对本小区认证用户开放").isEmpty());
        assertFalse(sent("/property/fee/feeReceivedApp/appQueryFeeCondition"));
    }

    @Test
    public void prepaysAFeeItemOfTheFirstHouse() throws Exception {
        app = AppDriver.withData("payment");
        app.loggedIn(true);
        app.start("LifePaymentActivity");
        app.click("llt_pre_pay_property");
        assertTrue(app.top() instanceof PrePropertyPaymentActivity);
        assertEquals("阳光花园1栋101", app.text("tv_room"));
        // Prepayment uses the first house, h1, and loads its fee items. Its first item is shown
        // and posted as feeItemId i1.
        assertEquals("h1", app.server.last("/property/fee/feeReceivedApp/appGetFeeItemList").fields.get("houseId"));
        assertEquals("物业费", app.text("tv_item"));
        // With an empty amount, submit stops at a toast before any appFee call.
        app.click("bt_submit");
        assertEquals("请输入缴费金额", app.toast());
        assertFalse(sent("/property/fee/feeReceivedApp/appFee"));

        app.type("edt_amount", "300");
        app.click("bt_submit");
        app.idle(300);
        BackendServer.Request pay = app.server.last("/property/fee/feeReceivedApp/appFee");
        // Prepayment posts billType 3 with the amount exactly as typed, plus the house and fee
        // item ids.
        assertEquals("3", pay.fields.get("billType"));
        assertEquals("alipayApp", pay.fields.get("methodName"));
        assertEquals("300", pay.fields.get("amount"));
        assertEquals("h1", pay.fields.get("houseId"));
        assertEquals("i1", pay.fields.get("feeItemId"));
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof PrePropertyPaymentActivity);
    }

    @Test
    public void paysTemporaryParkingFoundByPlate() throws Exception {
        app = AppDriver.withData("payment");
        app.loggedIn(true);
        app.start("ParkingPaymentActivity");
        app.click("bt_query");
        assertEquals("请输入车牌号", app.toast());
        // The plate is typed in lower case, and the query sends it upper-cased as 粤B12345 together
        // with the community id.
        app.type("edt_car_code", "粤b12345");
        app.click("bt_query");
        BackendServer.Request query = app.server.last("/parking/app/query");
        assertEquals("粤B12345", query.fields.get("carCode"));
        assertEquals("c1", query.fields.get("communityId"));
        assertTrue(app.top() instanceof ParkingPayActivity);
        assertEquals("2024-05-01 08:00", app.text("tv_start_time"));
        assertEquals("2小时", app.text("tv_long_time"));
        assertEquals("¥10.00", app.text("tv_cost"));

        app.click("bt_submit");
        app.idle(300);
        // The pay request reuses the plate and community, posts the ¥10.00 fee as 10, and carries
        // orderNo and calcId, which the query reply supplied.
        BackendServer.Request pay = app.server.last("/parking/app/pay");
        assertEquals("粤B12345", pay.fields.get("carCode"));
        assertEquals("alipayApp", pay.fields.get("methodName"));
        assertEquals("10", pay.fields.get("amount"));
        assertEquals("o1", pay.fields.get("orderNo"));
        assertEquals("p9", pay.fields.get("calcId"));
        assertEquals("c1", pay.fields.get("communityId"));
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof ParkingPayActivity);
    }
}
