/*
 * Drives the repair-request screen under Robolectric against a local test backend, checking both
 * what the screen shows and which fields each backend call carried. Each test first calls open,
 * which builds the driver through Widgets.backend, marks the user logged in, starts the app and
 * taps the first home tile, and stop then shuts the driver down after the test. The main test
 * walks the room, repair type and time slot pickers in turn before submitting. The other tests
 * cover the local form checks and a server refusal loaded from an extra data folder.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.widget.GridView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyRepairActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-10: submit a repair request. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * Created by open for the running test and released by stop.
     */
    private AppDriver app;

    @After
    public void stop() {
        // Runs after every test, including one whose assertion fails, so each test's driver is
        // released.
        app.stop();
    }

    /** From the home tile 报事报修, with the rooms and repair types of the services data. */
    private void open(String... data) throws Exception {
        // Folder names given here come before the services data, so a folder such as
        // "repair-refused" only needs the answers it changes.
        app = Widgets.backend(data);
        app.loggedIn(true);
        app.start((String) null);
        // "#0" picks the first entry of the area_list tiles; in the services data this entry opens
        // ApplyRepairActivity, as the next check requires.
        app.click("area_list#0");
        assertTrue(app.top() instanceof ApplyRepairActivity);
    }

    /** Taps time slot n of the day shown. */
    private void slot(int n) throws Exception {
        GridView slots = (GridView) app.view("gv_time");
        // Builds cell n from the grid's adapter and clicks its ll_time view, the view the slot
        // reacts to, instead of tapping the grid itself.
        slots.getAdapter().getView(n, null, slots).findViewById(R.id.ll_time).performClick();
        // Lets the work started by the click finish, so callers can read the toast or the updated
        // text right away.
        app.settle();
    }

    @Test
    public void picksRoomTypeAndTimeAndSendsTheRequest() throws Exception {
        open();
        assertEquals("物业报修", app.text("id_title"));
        assertEquals("阳光花园1栋101", app.text("tv_room"));
        assertEquals("张明", app.text("edt_name"));
        assertEquals("13800138000", app.text("edt_phone"));
        // The room list is scoped by the community the logged-in user belongs to in the services
        // data.
        assertEquals("c1", app.server.last("/property/fee/feeReceivedApp/appGetHouseListAll").fields.get("communityId"));

        app.click("ll_room");
        assertEquals("房间选择", app.text("id_title"));
        // Choosing the second room changes the house id used by later calls, which is why the day
        // list below is asked for h2.
        Views.clickText(app, "碧水湾2栋202");
        assertEquals("碧水湾2栋202", app.text("tv_room"));

        app.click("ll_type");
        assertEquals("选择报修类型", app.text("id_title"));
        Views.clickText(app, "水电维修");
        assertEquals("水电维修", app.text("tv_type"));

        app.click("ll_time");
        assertEquals("预约时间", app.text("id_title"));
        // The day list is asked for the chosen room, and the time list for the day it returns, so
        // both calls depend on the room picked above.
        assertEquals("h2", app.server.last("/maintainApp/planDayList").fields.get("houseId"));
        assertEquals("2024-06-01", app.server.last("/maintainApp/planTimeList").fields.get("planDay"));
        slot(0);
        // Slot 0 is not bookable in the data, so tapping it only shows this toast and leaves
        // tv_time unchanged until slot 1 is tapped.
        assertEquals("该时间段不能预约", app.toast());
        slot(1);
        assertEquals("2024-06-01 09:00-10:00", app.text("tv_time"));

        app.type("edt_content", "厨房水管漏水");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/maintainApp/saveMaintain");
        assertEquals("h2", sent.fields.get("houseId"));
        assertEquals("张明", sent.fields.get("reporterName"));
        assertEquals("13800138000", sent.fields.get("reporterPhone"));
        assertEquals("厨房水管漏水", sent.fields.get("contentText"));
        // m1 is the id the services data gives 水电维修, and s9 below is the id of the slot tapped
        // second.
        assertEquals("m1", sent.fields.get("maintainItemId"));
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("2024-06-01", sent.fields.get("planDay"));
        assertEquals("s9", sent.fields.get("planTimeId"));
        assertEquals("提交成功", app.toast());
        // A successful save closes the form and returns to the main screen.
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void checksTheFormBeforeSending() throws Exception {
        open();
        // Each submit reports only the first failing check, in the order name, phone, repair item,
        // so the fields are fixed one at a time.
        app.type("edt_name", "");
        app.click("bt_submit");
        assertEquals("请输入报修人姓名", app.toast());
        app.type("edt_name", "张明");
        // A seven-digit phone fails the phone check even though the name now passes.
        app.type("edt_phone", "1380013");
        app.click("bt_submit");
        assertEquals("联系电话不合法", app.toast());
        app.type("edt_phone", "13800138000");
        app.click("bt_submit");
        assertEquals("请选择维修项目", app.toast());
        assertTrue(app.view("bt_submit").isEnabled());
        // Every check failed locally: the button is still enabled and no save request reached the
        // backend.
        assertNull(app.server.last("/maintainApp/saveMaintain"));
    }

    @Test
    public void aSubTypeCanBePickedAndARefusalIsShown() throws Exception {
        open("repair-refused");
        app.click("ll_type");
        // A type with child types opens a second level titled with its name, whose items are
        // loaded with that type's id, m2, as parentId.
        Views.clickText(app, "公共设施");
        assertEquals("公共设施", app.text("id_title"));
        assertEquals("m2", app.server.last("/maintainApp/maintainItemTree").fields.get("parentId"));
        Views.clickText(app, "水电维修");
        assertEquals("水电维修", app.text("tv_type"));
        app.click("bt_submit");
        // The refusal from the "repair-refused" data is shown as a toast and the form stays open
        // for another try.
        assertEquals("该房间已有未完成的报修", app.toast());
        assertTrue(app.top() instanceof ApplyRepairActivity);
    }
}
