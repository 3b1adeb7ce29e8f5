/*
 * Drives visitor authorisation and door access screens through AppDriver over named backend data
 * sets. It asserts on visible texts, toasts and the requests the backend recorded. The
 * authorisation test submits the form repeatedly, and each submission surfaces the next validation
 * message until every field is valid. It then checks each field of the submit request. The other
 * tests cover the visitor record list, the door-opening toast and result screen, and the door card
 * list. Each test creates its own driver, which the @After method stops.
 */
package com.dorvivo.ipss_home.classes.module.intelligent;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.intelligent.activity.ApplyDoorActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.OpenDoorSuccessActivity;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** I-01, I-02: visitor authorisation and its records; I-04, I-05: what there is of door access. */
@RunWith(RobolectricTestRunner.class)
public class VisitorAndDoorTest {

    private AppDriver app;

    /**
     * Runs after each test, pass or fail, so no driver outlives its test.
     */
    @After
    public void stop() {
        app.stop();
    }

    /** The day picker, then the time picker, as the user sets them. */
    private void pickTime(String row, int day, int hour) throws Exception {
        // Clicking the row opens a date picker; confirming it opens a time picker, and settling
        // after each step makes the next dialog the latest one.
        app.click(row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 5 is shown as "06" in the formatted time.
        date.updateDate(2024, 5, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so hour 9 shows as "09:00".
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /**
     * Only the latest toast is compared, so each call checks the first rule the form still fails.
     */
    private void submitShows(String message) throws Exception {
        app.click("bt_apply");
        assertEquals(message, app.toast());
    }

    @Test
    public void authorisesAVisitor() throws Exception {
        app = AppDriver.withData("visitor");
        // Logged in before launch, so the form is prefilled from the owner's profile.
        app.loggedIn(true);
        app.start((String) null);
        app.click("ll_more_service");
        app.click("Life_server_list#2");   // 访客授权
        assertTrue(app.top() instanceof ApplyDoorActivity);
        assertEquals("访客授权", app.text("id_title"));
        assertEquals("来访者", app.text("visitor_name"));
        assertEquals("张明", app.text("edt_name"));
        assertEquals("13800138000", app.text("edt_phone"));
        // The owner's phone is filled in and cannot be edited.
        assertFalse(app.view("edt_phone").isEnabled());
        submitShows("请输入来访者姓名");
        app.type("edt_visitor_name", "李雷");
        submitShows("请输入来访者电话");
        // A three-digit number is rejected with the format message rather than the missing-phone
        // one.
        app.type("edt_visitor_phone", "139");
        submitShows("请输入正确来访者电话");
        app.type("edt_visitor_phone", "13900001111");
        submitShows("请选择房间");
        app.click("ll_room");
        // The room list is looked up by the owner's phone, not the visitor's.
        assertEquals("13800138000", app.server.last("/comm/visitorApply/app/queryHouseListByPhone").fields.get("phone"));
        // Confirming the room picker fills the room label; its house id "h1" is checked later in
        // the submit request.
        Views.clickText(app, "确定");
        assertEquals("1栋101", app.text("tv_room"));
        submitShows("请选择授权开始时间");
        pickTime("ll_start_time", 2, 9);
        assertEquals("2024-06-02 09:00", app.text("tv_start_time"));
        submitShows("请选择授权截止时间");
        // An end day before the start day passes the end-time check but fails the ordering rule on
        // the next submit.
        pickTime("ll_end_time", 1, 18);
        submitShows("授权开始时间不能晚于授权截止时间");
        pickTime("ll_end_time", 2, 18);
        app.click("bt_apply");
        BackendServer.Request sent = app.server.last("/comm/visitorApply/app/submit");
        assertEquals("1", sent.fields.get("type"));
        assertEquals("李雷", sent.fields.get("visitorName"));
        assertEquals("13900001111", sent.fields.get("visitorPhone"));
        assertEquals("h1", sent.fields.get("houseId"));
        assertEquals("2024-06-02 09:00", sent.fields.get("startTime"));
        assertEquals("2024-06-02 18:00", sent.fields.get("endTime"));
        assertEquals("张明", sent.fields.get("ownerName"));
        assertEquals("提交成功", app.toast());
        // After a successful submit the form closes and the main screen is on top again.
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void listsMyVisitorRecords() throws Exception {
        app = AppDriver.withData("visitor");
        app.personalCentre();
        app.click("ll_my_visitor");
        assertEquals("访客授权记录", app.text("id_title"));
        // The list asks for page 1 first.
        assertEquals("1", app.server.last("/comm/visitorApply/app/list").fields.get("cur"));
        // The first child of "content" is the first record row.
        ViewGroup row = (ViewGroup) ((ViewGroup) app.view("content")).getChildAt(0);
        assertEquals("李雷", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A row shows the start and end times joined into one range.
        assertEquals("2024-06-01 09:00 至 2024-06-01 18:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void doorAccessIsNotConnected() throws Exception {
        // The "none" data set suffices because no request is asserted here.
        app = AppDriver.withData("none");
        app.loggedIn(true);
        app.start((String) null);
        // The door button only shows a toast.
        app.click("ll_middle");
        assertEquals("待对接门禁系统", app.toast());
        // the result screen that a door opening would show (nothing in the app opens it)
        app.start(new Intent(RuntimeEnvironment.getApplication(), OpenDoorSuccessActivity.class)
                .putExtra("titleName", "开门").putExtra("type", "fail"));
        // The "type" extra chooses the layout: "fail" shows the failure status with a back button.
        assertEquals("开门失败", app.text("tv_open_status"));
        assertEquals("请检查网络状态是否正常，再重试~", app.text("tv_open_des"));
        // The back button closes the result screen, leaving the main screen started earlier.
        app.click("btn_back");
        assertTrue(app.top() instanceof MainActivity);
        app.start(new Intent(RuntimeEnvironment.getApplication(), OpenDoorSuccessActivity.class)
                .putExtra("titleName", "开门").putExtra("type", "success"));
        assertEquals("开门成功", app.text("tv_open_status"));
        // The success layout hides the back button.
        assertFalse(app.view("btn_back").isShown());
        // my door cards: demo rows only, no server call
        app.start("MyEntranceGuardActivity");
        assertEquals("我的门禁卡", app.text("id_title"));
        // The row count is fixed at ten.
        assertEquals(10, ((ViewGroup) app.view("content")).getChildCount());
    }
}
