/*
 * Drives the move-car request screen inside a Robolectric-hosted app against a local test backend.
 * It checks the validation toasts, the plate keyboard, the parking-space picker, the photo
 * attachment and the fields the app posts. Each test builds its own AppDriver from a named backend
 * data folder and marks the user logged in before starting the activity. The app's outgoing
 * requests are read back from app.server to check what was sent.
 */
package com.dorvivo.ipss_home.classes.module.main;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.SubmitMoveCarActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ViewPicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-22: ask for a car to be moved. */
@RunWith(RobolectricTestRunner.class)
public class MoveCarTest {

    /**
     * Each test assigns this before using it, and stop() shuts it down after every test.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void asksForACarToBeMovedWithAPhoto() throws Exception {
        // The picture is registered before the driver is built, so the photo picker later in this
        // test has an image to choose.
        AppDriver.picture("car.jpg");
        app = AppDriver.withData("move-car");
        app.loggedIn(true);
        app.start("SubmitMoveCarActivity");
        assertEquals("一键挪车", app.text("id_title"));
        // Opening the screen fetches the parking list, and the prefilled parking number shown next
        // comes from that reply.
        assertTrue(app.server.requests().stream().anyMatch(r -> r.path.equals("/comm/appInterface/appGetParkingListAll")));
        assertEquals("阳光花园地下车库A-018", app.text("tv_park_number"));

        // Validation runs in a fixed order: the seven-digit phone is refused first, and only once
        // the phone has eleven digits does the missing plate get reported.
        app.type("tv_application_name", "张明");
        app.type("edt_phone", "1380000");
        app.click("bt_submit");
        assertEquals("请输入正确的联系电话", app.toast());
        app.type("edt_phone", "13800001111");
        app.click("bt_submit");
        assertEquals("请输入车牌号", app.toast());

        // The plate keyboard takes one key per cell, so these seven keys fill tv_number1 to
        // tv_number7. They are later posted joined together as 粤B12345.
        app.click("ll_number");
        for (String key : new String[]{"粤", "B", "1", "2", "3", "4", "5"}) {
            Views.clickText(app, key);
        }
        Views.clickText(app, "完成");
        assertEquals("粤", app.text("tv_number1"));
        assertEquals("5", app.text("tv_number7"));

        // Confirming the picker's first choice triggers the newer parking-list call. idle(300)
        // gives that request time to go out before last() reads it.
        app.click("ll_park_number");
        Views.clickText(app, "确定");
        app.idle(300);
        BackendServer.Request spaces = app.server.last("/comm/appInterface/appGetParkingListAllNew");
        assertEquals("token-u1", spaces.headers.get("Access-Token"));
        // Picking A-019 changes the selection, and the apply request later carries houseId s2: the
        // chosen space's id is sent, not its label.
        Views.clickText(app, "A-019");
        Views.clickText(app, "确定");
        assertEquals("A-019", app.text("tv_park_number"));

        // One photo is picked out of the three allowed, which returns to the form. Tapping the
        // thumbnail opens the viewer, and back() returns to the form.
        app.click("iv_photo");
        Views.clickItem(app, 1);
        Views.clickText(app, "完成(1/3)");
        assertTrue(app.top() instanceof SubmitMoveCarActivity);
        app.click("ivw_photo");
        assertTrue(app.top() instanceof ViewPicActivity);
        app.back();

        app.type("edt_content", "堵住出口");
        app.click("bt_submit");
        // The apply request carries the form as named fields and the photo as exactly one
        // multipart part named attachments with a .jpg file name.
        BackendServer.Request apply = app.server.last("/carMoveApplyApp/apply");
        assertEquals("c1", apply.fields.get("communityId"));
        assertEquals("粤B12345", apply.fields.get("carCode"));
        assertEquals("s2", apply.fields.get("houseId"));
        assertEquals("堵住出口", apply.fields.get("remark"));
        assertEquals("13800001111", apply.fields.get("contactTel"));
        assertEquals("张明", apply.fields.get("applyName"));
        assertEquals(1, apply.parts.size());
        assertTrue(apply.parts.get(0).matches("attachments=.*\\.jpg"));
        assertEquals("提交成功", app.toast());
        // After a successful submit the activity finishes and no activity is left on top.
        assertNull(app.top());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndStays() throws Exception {
        // The driver is built from the refused data folder first and the normal move-car folder
        // second, plus the sample data. The apply reply here is a refusal carrying the server's
        // message.
        app = new AppDriver(Paths.get("src/test/resources/backend/move-car-refused"),
                Paths.get("src/test/resources/backend/move-car"), BackendServer.sampleData());
        app.loggedIn(true);
        app.start("SubmitMoveCarActivity");
        app.type("tv_application_name", "张明");
        app.type("edt_phone", "13800001111");
        app.click("ll_number");
        for (String key : new String[]{"粤", "B", "1", "2", "3", "4", "5"}) {
            Views.clickText(app, key);
        }
        Views.clickText(app, "完成");
        // The parking space is left at its prefilled value; name, phone and plate are enough to
        // reach the apply call.
        app.click("bt_submit");
        assertEquals("粤B12345", app.server.last("/carMoveApplyApp/apply").fields.get("carCode"));
        assertEquals("该车位今日已申请挪车", app.toast());
        assertTrue(app.top() instanceof SubmitMoveCarActivity);
        // After the refusal the screen stays open and the submit button is enabled again, so the
        // user can retry.
        assertTrue(app.view("bt_submit").isEnabled());
    }

    @Test
    public void noStoreroomsShowsNoData() throws Exception {
        app = AppDriver.withData("move-car");
        app.loggedIn(true);
        app.start("SubmitMoveCarActivity");
        app.click("ll_park_number");
        // Switching the picker to storerooms and confirming leads to an empty reply, which the
        // screen reports as a no-data toast.
        Views.clickText(app, "储藏室");
        Views.clickText(app, "确定");
        app.idle(300);
        assertEquals("暂无数据", app.toast());
    }
}
