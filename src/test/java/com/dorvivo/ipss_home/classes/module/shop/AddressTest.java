/*
 * Tests the shipping address list, the add form's field-by-field checks, and the edit screen in
 * its read-only, editable and delete uses, on the shop data set or a refusing one. openAddresses
 * stores the driver, opens the personal centre and taps the addresses row; stop() closes the
 * driver afterwards. sent(path) counts every recorded request to a path, which shows that a
 * refused form sends nothing and that a saved edit reloads the list exactly once. Rows are found
 * through Views helpers by resource id because every row repeats the same ids.
 */
package com.dorvivo.ipss_home.classes.module.shop;

import android.view.View;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.shop.activity.AddAddressActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ModifyAddressActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyAddressActivity;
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

/** SH-15 to SH-17: my shipping addresses, adding one, viewing, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void openAddresses(AppDriver driver) throws Exception {
        app = driver;
        app.personalCentre();
        app.click("ll_my_address");
    }

    /**
     * Counts all recorded requests to path, not only the last one; 0 means nothing was sent.
     */
    private int sent(String path) {
        return (int) app.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** SH-15, then SH-17 read-only from a row and editable from the pencil. */
    @Test
    public void listShowsTheAddressesAndOpensThemToViewEditAndDelete() throws Exception {
        openAddresses(AppDriver.withData("shop"));
        assertTrue(app.top() instanceof MyAddressActivity);
        assertEquals("收货地址", app.text("id_title"));
        assertEquals(Arrays.asList("张明", "李华"), Views.texts(app, R.id.tv_name));
        assertEquals("广东省-广州市-天河区天河路1号", app.text("tv_address"));
        // The check mark stays hidden when the list is opened from the personal centre; only the
        // first row carries the default mark.
        assertEquals(View.GONE, app.view("iv_check").getVisibility());
        assertEquals(View.VISIBLE, Views.all(app, R.id.iv_defualt).get(0).getVisibility());
        assertEquals(View.GONE, Views.all(app, R.id.iv_defualt).get(1).getVisibility());

        ((View) Views.all(app, R.id.tv_name).get(1).getParent()).performClick();
        // The row was clicked directly, so the app is settled before checking the new screen.
        app.settle();
        assertTrue(app.top() instanceof ModifyAddressActivity);
        assertEquals("李华", app.text("edt_name"));
        // From a row the edit screen opens read-only, with its fields disabled and its buttons
        // hidden.
        assertFalse(app.view("edt_name").isEnabled());
        assertEquals(View.GONE, app.view("ll_button").getVisibility());
        app.back();

        // The first row's pencil opens the same screen editable.
        Views.tap(app, R.id.iv_modify, 0);
        assertEquals("编辑收货地址", app.text("id_title"));
        assertEquals(View.VISIBLE, app.view("ll_button").getVisibility());
        app.type("edt_phone", "1391234");
        app.click("bt_submit");
        // A 7-digit phone fails the length check, and nothing is sent.
        assertEquals("手机号长度错误", app.toast());
        assertEquals(0, sent("/web/addrMgt/editAddrInfo"));
        app.type("edt_phone", "13912345679");
        app.type("edt_name", "张明明");
        // Row a1 was the default, so toggling the switch once makes the edit send defaultAddr
        // false.
        app.click("iv_switch");
        // List loads are counted before submitting, so the later assert shows exactly one reload.
        int lists = sent("/web/addrMgt/addrList");
        app.click("bt_submit");
        BackendServer.Request edit = app.server.last("/web/addrMgt/editAddrInfo");
        assertEquals("a1", edit.fields.get("id"));
        assertEquals("张明明", edit.fields.get("contactName"));
        assertEquals("13912345679", edit.fields.get("mobile"));
        // Unchanged fields go back as loaded, split from the address the list shows: 广东省-广州市-天河区
        // plus 天河路 plus 1号.
        assertEquals("510000", edit.fields.get("zip"));
        assertEquals("广东省-广州市-天河区", edit.fields.get("provinces"));
        assertEquals("天河路", edit.fields.get("street"));
        assertEquals("1号", edit.fields.get("address"));
        assertEquals("false", edit.fields.get("defaultAddr"));
        assertEquals("修改成功", app.toast());
        assertTrue(app.top() instanceof MyAddressActivity);
        assertEquals("the list reloads", lists + 1, sent("/web/addrMgt/addrList"));

        // The second row's pencil opens a2, whose id delete sends as addressId.
        Views.tap(app, R.id.iv_modify, 1);
        app.click("bt_del");
        assertEquals("a2", app.server.last("/web/addrMgt/deleteAddrInfo").fields.get("addressId"));
        assertEquals("删除成功", app.toast());
        assertTrue(app.top() instanceof MyAddressActivity);
    }

    /** SH-16: each field is checked in turn before anything is sent. */
    @Test
    public void addingChecksEachFieldThenSendsTheAddress() throws Exception {
        openAddresses(AppDriver.withData("shop"));
        app.click("bt_add");
        assertTrue(app.top() instanceof AddAddressActivity);
        assertEquals("新建收货地址", app.text("id_title"));
        // Each step types one field, or nothing in the first, then expects the toast for the next
        // missing or wrong field; the phone fails with 10 digits, then with 11 digits starting 12,
        // before 13712345678 passes.
        String[][] steps = {
                {"", "", "请输入收货人姓名"},
                {"edt_name", "王芳", "手机号为空"},
                {"edt_phone", "1391234567", "手机号长度错误"},
                {"edt_phone", "12345678901", "手机号格式错误"},
                {"edt_phone", "13712345678", "请输入邮政编码"},
                {"edt_code", "510000", "请选择省、市、区"},
        };
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                app.type(step[0], step[1]);
            }
            app.click("bt_submit");
            assertEquals(step[2], app.toast());
            // After every refusal submit stays enabled for another try.
            assertTrue(app.view("bt_submit").isEnabled());
        }
        app.click("ll_province");
        // Confirming the picker unchanged selects 广东省-广州市-天河区.
        Views.clickText(app, "确定");
        assertEquals("广东省-广州市-天河区", app.text("tv_province"));
        app.click("bt_submit");
        assertEquals("请输入详细地址", app.toast());
        // No refusal so far has sent an add request.
        assertEquals(0, sent("/web/addrMgt/addAddrInfo"));

        app.type("edt_street", "体育西路");
        app.type("edt_detail", "3号");
        app.click("bt_submit");
        BackendServer.Request add = app.server.last("/web/addrMgt/addAddrInfo");
        assertEquals("王芳", add.fields.get("contactName"));
        assertEquals("13712345678", add.fields.get("mobile"));
        assertEquals("510000", add.fields.get("zip"));
        assertEquals("广东省-广州市-天河区", add.fields.get("provinces"));
        assertEquals("体育西路", add.fields.get("street"));
        assertEquals("3号", add.fields.get("address"));
        assertEquals("添加成功", app.toast());
        assertTrue(app.top() instanceof MyAddressActivity);
    }

    @Test
    public void aRefusedAddressShowsWhyAndStays() throws Exception {
        // The shop-refused data set is listed before the sample data, and with it the add request
        // is refused.
        openAddresses(new AppDriver(Paths.get("src/test/resources/backend/shop-refused"), BackendServer.sampleData()));
        app.click("bt_add");
        app.type("edt_name", "王芳");
        app.type("edt_phone", "13712345678");
        app.type("edt_code", "510000");
        app.click("ll_province");
        Views.clickText(app, "确定");
        app.type("edt_detail", "3号");
        app.click("bt_submit");
        assertEquals("收货人信息有误", app.toast());
        assertTrue(app.top() instanceof AddAddressActivity);
        // After the refusal the form stays open with submit enabled, so the user can correct it
        // and send again.
        assertTrue(app.view("bt_submit").isEnabled());
    }
}
