/*
 * Robolectric tests for the invoice-title screens in the personal centre. Each test uses an
 * AppDriver built on the BackendServer sample data and checks the text on screen, toasts, the top
 * activity and the fields of the requests the backend recorded. The @Before method opens the
 * invoice list, so every test starts there, and @After stops the driver. Server checks read the
 * latest request for a path, so an assertion only sees the most recent call to that endpoint.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.view.View;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.CreateVoiceActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.InvoiceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** P-12 my invoice titles: list, detail, new, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Driver for the app under test, rebuilt before each test and stopped after it.
     */
    private AppDriver app;

    @Before
    public void openTheList() throws Exception {
        // Builds the driver, goes to the personal centre and taps the invoice entry. The title
        // check makes setup fail early if the list did not open, so a later failure points at the
        // test rather than at navigation.
        app = new AppDriver(BackendServer.sampleData());
        app.personalCentre();
        app.click("ll_my_invoice");
        assertEquals("发票管理", app.text("id_title"));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void listsTheInvoicesAndShowsOneReadOnly() throws Exception {
        // Row 0 of the list named content is expected to hold the first sample invoice, and its
        // type and title are checked before it is tapped.
        assertEquals("普通发票", Rows.text(app, "content", 0, "tv_invoice_type"));
        assertEquals("张明", Rows.text(app, "content", 0, "tv_company"));
        Rows.click(app, "content", 0);
        assertEquals("发票详情", app.text("id_title"));
        // Opening a row must fetch the detail by the row's id, which is i1 for the first sample
        // invoice.
        assertEquals("i1", app.server.last("/property/invoiceInfo/app/get").fields.get("id"));
        assertEquals("幸福路1号1栋101室", app.text("ed_address_collector"));
        // A detail opened from a row is read-only: the submit button is hidden and the fields
        // cannot take focus.
        assertFalse(app.view("bt_submit").isShown());
        assertFalse(app.view("ed_ticket_collector").isFocusable());
    }

    @Test
    public void createsAnInvoiceTitleAfterTheFormsChecks() throws Exception {
        // On the list, id_over opens the create form. The steps below walk through the validation
        // in order, and each toast names the first field that is still empty.
        app.click("id_over");
        assertEquals("新建发票信息", app.text("id_title"));
        // Choosing the company title makes the unit name required, so an empty submit reports that
        // field first.
        app.click("iv_company");
        app.click("bt_submit");
        assertEquals("请输入单位名称", app.toast());
        // The added-tax type adds the taxpayer and bank fields to the checks. Filling them one by
        // one moves the error on to the next missing field.
        app.click("iv_added_tax");
        app.type("ed_company", "美家装饰有限公司");
        app.click("bt_submit");
        assertEquals("请输入纳税人识别码", app.toast());
        app.type("ed_identification_code", "91440101MA5XXXXX");
        app.type("ed_register_address", "滨江路8号");
        app.type("ed_register_phone", "02088886666");
        app.type("ed_account_opening_bank", "工商银行");
        app.click("bt_submit");
        assertEquals("请输入银行账户", app.toast());
        app.type("ed_bank_account", "6222000011112222");
        app.click("bt_submit");
        assertEquals("请输入收票人姓名", app.toast());
        // After four refused submits, no save request may have reached the server.
        assertNull(app.server.last("/property/invoiceInfo/app/save"));
        app.type("ed_ticket_collector", "张明");
        app.type("ed_phone_collector", "13800138000");
        app.type("ed_address_collector", "幸福路1号");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/property/invoiceInfo/app/save");
        // With both the added-tax and company choices made, both fields are sent as 1.
        assertEquals("1", sent.fields.get("invoiceType"));
        assertEquals("1", sent.fields.get("invoiceObj"));
        assertEquals("美家装饰有限公司", sent.fields.get("unitName"));
        assertEquals("6222000011112222", sent.fields.get("bankAccount"));
        assertEquals("工商银行", sent.fields.get("bankName"));
        assertEquals("幸福路1号", sent.fields.get("recipientAddress"));
        assertEquals("13800138000", sent.fields.get("recipientMobile"));
        // A new title is saved with an empty id. An edit sends the existing id to the same
        // endpoint (see editsAndDeletesAnInvoice).
        assertEquals("", sent.fields.get("id"));
        assertEquals("保存成功", app.toast());
        // On success the form closes and the list is back on top.
        assertTrue(app.top() instanceof InvoiceListActivity);
    }

    @Test
    public void editsAndDeletesAnInvoice() throws Exception {
        // The edit control sits inside the row, so it is looked up by resource id within row 0 and
        // clicked directly. The settle call lets the next activity start before the assertions
        // run.
        Rows.row(app, "content", 0).findViewById(app.view("content").getResources()
                .getIdentifier("edt_ll", "id", app.top().getPackageName())).performClick();
        app.settle();
        assertTrue(app.top() instanceof CreateVoiceActivity);
        assertEquals("编辑发票信息", app.text("id_title"));
        assertEquals("张明", app.text("ed_ticket_collector"));
        app.type("ed_address_collector", "幸福路2号");
        app.click("bt_submit");
        // Editing reuses the save endpoint, sending the existing id i1 together with the changed
        // address.
        assertEquals("i1", app.server.last("/property/invoiceInfo/app/save").fields.get("id"));
        assertEquals("幸福路2号", app.server.last("/property/invoiceInfo/app/save").fields.get("recipientAddress"));
        assertTrue(app.top() instanceof InvoiceListActivity);

        // The row's edit control is opened a second time. In edit mode, id_over offers delete
        // instead of create.
        Rows.row(app, "content", 0).findViewById(app.view("content").getResources()
                .getIdentifier("edt_ll", "id", app.top().getPackageName())).performClick();
        app.settle();
        assertEquals("删除", app.text("id_over"));
        app.click("id_over");
        assertEquals("确定删除该发票吗？", app.text("message_tv"));
        // The delete request for the same id is sent only once the dialog is confirmed.
        app.click("confirm_tv");
        assertEquals("i1", app.server.last("/property/invoiceInfo/app/delete").fields.get("id"));
        assertEquals("删除成功", app.toast());
        assertTrue(app.top() instanceof InvoiceListActivity);
        // After the delete, the list content is visible again.
        assertEquals(View.VISIBLE, app.view("content").getVisibility());
    }
}
