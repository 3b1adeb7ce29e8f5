/*
 * Tests the vehicle list, adding a car, applying for a monthly pass and paying for months, all
 * against the cars data set. openMyCars runs before each test and leaves a logged-in driver on the
 * my-cars screen; stop() closes whichever driver app holds afterwards. List rows are read by
 * resource id through row and rowText, and each row's tv_submit button carries the action that
 * fits that car's state. clickRowButton presses it and settles so the next screen is up before the
 * asserts. Sent data is checked through the server's record of the last request to each path.
 */
package com.dorvivo.ipss_home.classes.module.server;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.server.activity.AddCartActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.ApplyMonthInsuranceActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.MyCartActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.PayMonthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S-07..S-10: my vehicles, adding one, monthly parking application and payment. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    private AppDriver app;

    @Before
    public void openMyCars() throws Exception {
        app = AppDriver.withData("cars");
        app.loggedIn(true);
        app.start("MyCartActivity");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * getChildAt returns null past the last row, so an out-of-range n fails the caller with a
     * NullPointerException.
     */
    private View row(int n) {
        return ((ViewGroup) app.view("content")).getChildAt(n);
    }

    private String rowText(int n, int id) {
        return ((TextView) row(n).findViewById(id)).getText().toString();
    }

    /**
     * The button is found inside the row because every row has its own tv_submit; settle lets the
     * screen change finish.
     */
    private void clickRowButton(int n) throws Exception {
        row(n).findViewById(com.rensatia.xj_home.R.id.tv_submit).performClick();
        app.settle();
    }

    @Test
    public void listsMyCarsWithWhatEachCanDo() throws Exception {
        // Rows follow the data set: row 0 renews, row 1 is awaiting review, row 2 pays, row 3 can
        // apply, and row 4 is an owned space.
        int type = com.rensatia.xj_home.R.id.tv_type, submit = com.rensatia.xj_home.R.id.tv_submit;
        assertEquals("我的车辆", app.text("id_title"));
        assertEquals("粤B11111", rowText(0, com.rensatia.xj_home.R.id.tv_code));
        assertEquals("大众 朗逸 白", rowText(0, com.rensatia.xj_home.R.id.tv_name));
        assertEquals("月保车辆", rowText(0, type));
        assertEquals("停车月卡：2024-12-31到期", rowText(0, com.rensatia.xj_home.R.id.tv_time));
        assertEquals("续费", rowText(0, submit));
        assertEquals("待审核", rowText(1, submit));
        assertEquals("缴费", rowText(2, submit));
        assertEquals("申请月保", rowText(3, submit));
        assertEquals("产权车位", rowText(4, type));
        clickRowButton(1);
        // The button of the car awaiting review leaves the list on top.
        assertTrue(app.top() instanceof MyCartActivity);
        clickRowButton(0);
        assertTrue(app.top() instanceof PayMonthActivity);
        // Renewing from row 0 queries with the plate and auditStatus 3, while row 2's pay button
        // sends the same query with no auditStatus.
        BackendServer.Request sent = app.server.last("/monthlyMonthlyCarParkApplyApp/queryMonthly");
        assertEquals("粤B11111", sent.fields.get("carCode"));
        assertEquals("3", sent.fields.get("auditStatus"));
    }

    @Test
    public void addsACarWithAMonthlyPass() throws Exception {
        app.click("bt_add");
        assertTrue(app.top() instanceof AddCartActivity);
        // The add screen loads the community's monthly tariffs as soon as it opens.
        assertEquals("c1", app.server.last("/carInfo/monthtariffs").fields.get("communityId"));
        app.click("bt_submit");
        assertEquals("请选择车牌号", app.toast());
        app.click("edt_cart_code");
        // The plate is typed on an on-screen keyboard key by key and closed with 完成, so the plate
        // sent is 粤B66666.
        for (String key : new String[] {"粤", "B", "6", "6", "6", "6", "6", "完成"}) {
            Views.clickText(app, key);
        }
        app.type("edt_brand", "比亚迪");
        app.type("edt_color", "蓝");
        app.click("ll_property");   // an owned space: none is on record
        app.click("bt_submit");
        // With an owned space chosen, a space number is required, and the space picker has none to
        // offer.
        assertEquals("请选择车位号", app.toast());
        app.click("ll_seat_number");
        assertEquals("车位暂无数据", app.toast());
        // Switching to a monthly pass moves the requirement to the pass type; confirming the
        // picker unchanged selects 标准月卡 at 150 a month, which is sent as std.
        app.click("ll_yuebao");
        app.click("bt_submit");
        assertEquals("请选择月保类型", app.toast());
        app.click("ll_type");
        Views.clickText(app, "确定");
        assertEquals("标准月卡 150元/月", app.text("tv_type"));
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/carInfo/addCar");
        assertEquals("粤B66666", sent.fields.get("carCode"));
        assertEquals("比亚迪", sent.fields.get("carBrand"));
        assertEquals("1", sent.fields.get("assetOption"));
        assertEquals("std", sent.fields.get("monthtariff"));
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("添加成功", app.toast());
        assertTrue(app.top() instanceof MyCartActivity);
    }

    @Test
    public void appliesForAMonthlyPass() throws Exception {
        // Row 3 is the car without a pass, so its button opens the application form with its plate
        // filled in.
        clickRowButton(3);
        assertTrue(app.top() instanceof ApplyMonthInsuranceActivity);
        assertEquals("粤B44444", app.text("edt_cart_code"));
        app.click("bt_submit");
        assertEquals("请选择停车区域", app.toast());
        app.click("ll_area");
        Views.clickText(app, "确定");
        assertEquals("地面停车场", app.text("tv_area"));
        app.click("bt_submit");
        assertEquals("请选择月保标准", app.toast());
        app.click("ll_type");
        Views.clickText(app, "确定");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/monthlyMonthlyCarParkApplyApp/applyById");
        // The application is sent by the row's own id, with the tariff and area codes the two
        // pickers chose.
        assertEquals("k4", sent.fields.get("id"));
        assertEquals("std", sent.fields.get("tariffID"));
        assertEquals("A1", sent.fields.get("areaCode"));
        assertEquals("提交成功", app.toast());
        assertTrue(app.top() instanceof MyCartActivity);
    }

    @Test
    public void paysForMonthsAndTheAlipayAnswerIsUnpaid() throws Exception {
        clickRowButton(2);
        assertEquals("月保缴费", app.text("id_title"));
        assertEquals("粤B33333", app.text("tv_code"));
        assertNull(app.server.last("/monthlyMonthlyCarParkApplyApp/queryMonthly").fields.get("auditStatus"));
        // One month costs 150.00; once 3 months are accepted the cost becomes 3 × 150.00 = 450.00.
        assertEquals("150.00", app.text("tv_cost"));
        // tv_num opens the month entry, where empty and 0 are refused with toasts before 3 is
        // accepted.
        app.click("tv_num");
        app.click("submit_tv");
        assertEquals("月份数不能为空", app.toast());
        app.type("edt_month", "0");
        app.click("submit_tv");
        assertEquals("月份数必须大于0", app.toast());
        app.type("edt_month", "3");
        app.click("submit_tv");
        assertEquals("3 个月", app.text("tv_num"));
        assertEquals("450.00", app.text("tv_cost"));
        app.click("bt_submit");
        // The payment request carries the Alipay method, the computed amount and the apply and
        // park codes from the monthly query.
        BackendServer.Request sent = app.server.last("/monthlyMonthlyCarParkApplyApp/monthlyReNewPay");
        assertEquals("粤B33333", sent.fields.get("carCode"));
        assertEquals("alipayApp", sent.fields.get("methodName"));
        assertEquals("450.00", sent.fields.get("amount"));
        assertEquals("a3", sent.fields.get("applyId"));
        assertEquals("P1", sent.fields.get("parkCode"));
        // The app's clock is advanced before checking the payment result, which is reported as
        // cancelled, and the payment screen stays open.
        app.idle(500);
        assertEquals("支付取消", app.toast());
        assertTrue(app.top() instanceof PayMonthActivity);
    }

    @Test
    public void aRefusedPriceShowsItsMessageAndNothingIsPaid() throws Exception {
        // Replaces the driver openMyCars built: it is stopped first, then a new one is built over
        // the pay-refused, cars and sample data sets in that order.
        app.stop();
        app = new AppDriver(Paths.get("src/test/resources/backend/pay-refused"),
                Paths.get("src/test/resources/backend/cars"), BackendServer.sampleData());
        app.loggedIn(true);
        app.start("MyCartActivity");
        clickRowButton(2);
        // The monthly query finds no pass, so no price is set; submitting is refused because the
        // amount must be above 0, and no renewal request is recorded.
        assertEquals("未找到月保信息", app.toast());
        app.click("bt_submit");
        assertEquals("金额必须大于0", app.toast());
        assertNull(app.server.last("/monthlyMonthlyCarParkApplyApp/monthlyReNewPay"));
    }
}
