/*
 * A single Robolectric test walks from the personal centre to the payment records, switches tabs
 * and opens one record's detail. It checks the list rows, the bill type sent for each tab and the
 * detail's items. Two helpers resolve view ids by name against the top activity and read a
 * TextView inside a given row.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.view.View;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.PaymentRecodeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P-11 payment records and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecodeTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void listsThePaymentsByTabAndOpensOnesDetail() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.personalCentre();
        app.click("ll_fee_recode");
        assertEquals("缴费记录", app.text("id_title"));
        // The first tab asks for bill type 1; switching to the prepaid tab below changes this to
        // 3.
        assertEquals("1", app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivedList").fields.get("billType"));
        assertEquals("356.00元", Rows.text(app, "content", 0, "tv_cost"));
        assertEquals("物业费,水费", Rows.text(app, "content", 0, "tv_name"));
        assertEquals("微信支付", Rows.text(app, "content", 0, "tv_pay_method"));
        assertEquals("1栋101室", Rows.text(app, "content", 0, "tv_type"));

        Rows.tab(app, "预缴记录");
        assertEquals("3", app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivedList").fields.get("billType"));

        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof PaymentRecodeDetailActivity);
        assertEquals("缴物业费详情", app.text("id_title"));
        assertEquals("f1", app.server.last("/property/fee/feeReceivedApp/appGetFeeReceivedItem").fields.get("feeReceivedId"));
        assertEquals("1栋101室", Rows.text(app, "content", 0, "tv_time"));
        assertFalse(app.view("no_data").isShown());
        // The second item in the detail is the water fee, which shows the last and current meter
        // readings with their labels.
        View water = Rows.row(app, "ll_item", 1);
        assertEquals("水费", text(water, "tv_name"));
        assertEquals("上期读数", text(water, "tv_last_issue"));
        assertEquals("120", text(water, "last_issue"));
        assertEquals("本期读数", text(water, "tv_this_issue"));
        assertEquals("134", text(water, "this_issue"));
        // The first item hides its readings block completely.
        assertEquals(View.GONE, Rows.row(app, "ll_item", 0).findViewById(id("rl_issue")).getVisibility());
    }

    /**
     * Resolves the name through the top activity's resources, so the result is only valid while
     * the wanted screen is on top.
     */
    private int id(String name) {
        return app.top().getResources().getIdentifier(name, "id", app.top().getPackageName());
    }

    /**
     * Casts without checking, so the named view must exist in the row and must be a TextView.
     */
    private String text(View row, String name) {
        return ((android.widget.TextView) row.findViewById(id(name))).getText().toString();
    }
}
