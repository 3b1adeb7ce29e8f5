/*
 * Robolectric tests for release passes: listing them by tab with paging, cancelling one with a
 * reason, showing a pass's QR code popup, and creating one. Most tests open the list from the
 * personal centre through openList, while the owner check starts the create screen directly.
 * Helpers find views by id name inside a list row or a popup, and pick drives a form row's date
 * dialog and then its time dialog.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.main.activity.AddReleaseBarActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ReleaseBarDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ReleaseBarListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P-20 release passes, P-21 cancel one, P-22 its QR code, P-23 create one. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseBarTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Keeps the driver for stop, then opens the pass list and checks its title.
     */
    private void openList(AppDriver driver) throws Exception {
        app = driver;
        app.personalCentre();
        app.click("ll_my_thro");
        assertEquals("我的放行条", app.text("id_title"));
    }

    /**
     * Ids are resolved through the row's own context, so the row must already be laid out in the
     * list named content.
     */
    private View inRow(int row, String idName) {
        View view = Rows.row(app, "content", row);
        return view.findViewById(view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName()));
    }

    @Test
    public void listsThePassesByTabAndOpensOnesDetail() throws Exception {
        openList(new AppDriver(BackendServer.sampleData()));
        // The first tab requests unused passes.
        assertEquals("notUse", app.server.last("/releasepass/api/datas").fields.get("tag"));
        assertEquals("旧沙发一套", Rows.text(app, "content", 0, "tv_release_goods"));
        // Row 0 is approved and offers its QR code, while row 1 offers cancel and no code.
        assertTrue(inRow(0, "btn_code").isShown());
        assertTrue(inRow(1, "btn_display").isShown());
        assertFalse(inRow(1, "btn_code").isShown());
        // Paging appends: page 1 is requested and its rows are added below those of the first
        // page.
        Rows.pullUp(app, "xrefresh");
        assertEquals("1", app.server.last("/releasepass/api/datas").fields.get("page"));
        assertEquals(4, Rows.count(app, "content"));
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof ReleaseBarDetailActivity);
        assertEquals("b1", app.server.last("/releasepass/api/detail").fields.get("id"));
        assertEquals("李师傅", app.text("tv_released"));
        assertEquals("物业审核通过", Rows.text(app, "listview", 0, "tv_title"));
        app.back();
        // The used tab hides both the add button and the cancel action.
        Rows.tab(app, "已使用");
        assertEquals("used", app.server.last("/releasepass/api/datas").fields.get("tag"));
        assertFalse(app.view("tv_add").isShown());
        assertFalse(inRow(0, "btn_display").isShown());
    }

    @Test
    public void cancelsAPassWithAReason() throws Exception {
        openList(new AppDriver(BackendServer.sampleData()));
        // Cancel opens a reason dialog. Submitting it empty is refused without a request, so the
        // dialog is opened again for the second try.
        inRow(1, "btn_display").performClick();
        app.settle();
        assertEquals("原因", app.text("title_tv"));
        app.click("submit_tv");
        assertEquals("请输入取消原因", app.toast());
        assertNull(app.server.last("/releasepass/api/cancelSave"));
        inRow(1, "btn_display").performClick();
        app.settle();
        app.type("comment_content_edt", "不搬了");
        app.click("submit_tv");
        BackendServer.Request sent = app.server.last("/releasepass/api/cancelSave");
        // b2 is the pass shown in row 1.
        assertEquals("b2", sent.fields.get("id"));
        assertEquals("不搬了", sent.fields.get("content"));
        assertEquals("取消成功", app.toast());
    }

    @Test
    public void showsAnApprovedPassesQrCodeAndOffersItToWeChat() throws Exception {
        openList(new AppDriver(BackendServer.sampleData()));
        inRow(0, "btn_code").performClick();
        app.idle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View window = popup.getContentView();
        assertTrue(((ImageView) find(window, "ig_code")).getDrawable() instanceof BitmapDrawable);
        // The ig_qq share icon is hidden in this popup.
        assertFalse(find(window, "ig_qq").isShown());
        find(window, "ig_wecaht").performClick();
        app.settle();
        // no WeChat app here: the share reports its failure
        assertEquals("分享失败", app.toast());
        // The close icon dismisses the popup.
        find(window, "ig_close").performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void createsAPassForAnOwnedRoom() throws Exception {
        // This data set gives the user houses, so the form opens with an owned room and the
        // applicant name already filled in.
        openList(AppDriver.withData("pc-houses"));
        app.click("tv_add");
        assertTrue(app.top() instanceof AddReleaseBarActivity);
        assertEquals("新增放行条", app.text("id_title"));
        assertEquals("阳光花园1栋101室", app.text("tv_room"));
        assertEquals("张明", app.text("edt_apply_name"));
        app.type("edt_name", "李四");
        app.type("edt_phone", "13600136000");
        // Validation runs in order: start time first, then start before end, then goods. No save
        // is sent until all of them pass.
        app.click("bt_submit");
        assertEquals("被放开始时段不能为空", app.toast());
        pick("ll_start_time", 2024, 5, 10, 14);
        // An end hour of 9 on the same day is earlier than the start hour of 14, so the order
        // check fails; moving the end to 18 lets it pass.
        pick("ll_end_time", 2024, 5, 10, 9);
        app.click("bt_submit");
        assertEquals("被放开始时段不能晚于被放结束时段", app.toast());
        pick("ll_end_time", 2024, 5, 10, 18);
        app.click("bt_submit");
        assertEquals("放行物品不能为空", app.toast());
        assertNull(app.server.last("/releasepass/api/ajaxSave"));
        app.type("tv_goods", "旧冰箱");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/releasepass/api/ajaxSave");
        assertEquals("h1", sent.fields.get("houseId"));
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("李四", sent.fields.get("executor"));
        // Times are sent as year-month-day hour:minute, with minutes of 00 because pick sets them
        // to zero.
        assertEquals("2024-05-10 14:00", sent.fields.get("startTime"));
        assertEquals("2024-05-10 18:00", sent.fields.get("endTime"));
        assertEquals("旧冰箱", sent.fields.get("content"));
        assertEquals("提交成功", app.toast());
        assertTrue(app.top() instanceof ReleaseBarListActivity);
    }

    @Test
    public void onlyTheOwnerOfTheRoomMayCreateAPass() throws Exception {
        // Here the create screen is started directly on a logged-in driver, without going through
        // the list.
        app = AppDriver.withData("pc-houses");
        app.loggedIn(true);
        app.start("AddReleaseBarActivity");
        app.click("ll_room");
        assertEquals("阳光花园3栋502室", Rows.text(app, "content", 1, "tvw_content"));
        // Row 1 of the room picker is a room the user does not own. Choosing it is allowed, but
        // with the visitor and goods fields still empty, submit reports the owner rule first.
        Rows.click(app, "content", 1);
        assertEquals("阳光花园3栋502室", app.text("tv_room"));
        app.click("bt_submit");
        assertEquals("您不是业主，不能新增放行条", app.toast());
    }

    /** Picks a day, then an hour, in the form's date and time pickers. */
    private void pick(String row, int year, int month, int day, int hour) throws Exception {
        app.click(row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is passed 1-based and converted to the picker's 0-based month.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the time dialog open, so the next latest dialog is the time picker and not
        // the date picker.
        app.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /**
     * Resolves the id through root's own context, which works for popup content that belongs to no
     * particular row.
     */
    private static View find(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }
}
