/*
 * Drives the residence verification form and the invitation form under Robolectric, against a
 * backend built by Widgets.backend. fillValidation walks the cascading pickers in the order
 * community, identity type, zone, building, unit and room, checking that each list request carries
 * the id picked one step before, then types the name and phone. The tests then enter the identity
 * number and submit. Other tests cover a server refusal, the invitation flow with its order of
 * checks and its date check, and the entry reached after registration through a "type" extra,
 * where both a failed connection and the skip link lead to the main screen.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.content.Intent;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-15: verify as a resident of a community; M-16: invite a family member or tenant. */
@RunWith(RobolectricTestRunner.class)
public class ValidateInviteTest {

    /**
     * The identity number these forms accept; the first test first types a variant differing only
     * in its last character and expects it to be refused.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /** The verification form from the home button 房屋认证, filled down to the room. */
    private void fillValidation(String... data) throws Exception {
        // A null intent means the form is reached from the home screen instead of being started
        // directly.
        fillValidation(null, data);
    }

    /** The same, with the form opened by the intent when one is given. */
    private void fillValidation(Intent intent, String... data) throws Exception {
        app = Widgets.backend(data);
        app.loggedIn(false);
        // Without an intent the form is opened from the home button ll_authentication; with one
        // the activity is started directly, as happens after registration.
        if (intent == null) {
            app.start((String) null);
            app.click("ll_authentication");
        } else {
            app.start(intent);
        }
        assertEquals("身份认证", app.text("id_title"));
        assertEquals("阳光花园", app.text("tv_community"));
        app.click("ll_community");
        Widgets.pick(app, "阳光花园");
        app.click("ll_identification_type");
        Widgets.pick(app, "业主");
        app.click("ll_building");
        // Asking for buildings before a zone is picked is refused with a toast, so the pickers
        // must be filled in order.
        assertEquals("请先选择管理区", app.toast());
        app.click("ll_manage");
        // Each list call is keyed by the previous pick: zones by community c1, buildings by zone
        // z1, units by building b1.
        assertEquals("c1", app.server.last("/checkApp/zoneList").fields.get("communityId"));
        Widgets.pick(app, "一区");
        app.click("ll_building");
        assertEquals("z1", app.server.last("/checkApp/buildingList2").fields.get("zoneId"));
        Widgets.pick(app, "1栋");
        app.click("ll_unit");
        assertEquals("b1", app.server.last("/checkApp/buildingUnitList").fields.get("buildingId"));
        Widgets.pick(app, "1单元");
        app.click("ll_room");
        BackendServer.Request rooms = app.server.last("/checkApp/houseList2");
        // The room list needs community, building and unit together, not just the unit.
        assertEquals(Arrays.asList("c1", "b1", "u1"), Arrays.asList(rooms.fields.get("communityId"),
                rooms.fields.get("buildingId"), rooms.fields.get("buildingUnitId")));
        Widgets.pick(app, "101");
        // Picking a room fetches its owner by house id and shows the name before the form is
        // submitted.
        assertEquals("h1", app.server.last("/checkApp/ownerName").fields.get("houseId"));
        assertEquals("张明", app.text("tv_house_Owner"));
        app.type("edt_name", "张明");
        app.type("edt_phone", "13800138000");
    }

    @Test
    public void verificationSendsTheRoomAndCloses() throws Exception {
        fillValidation();
        app.type("edt_identification_code", "110105194912310021");
        app.click("bt_submit");
        // The identity check runs locally, so the refused number never reaches the apply endpoint.
        assertEquals("身份证号码不合法", app.toast());
        assertNull(app.server.last("/property/customerApply/apply"));

        app.type("edt_identification_code", ID_NUMBER);
        // Adds two more room blocks, gives the third (index 2) a community, then presses the first
        // delete button; the two list entries asserted below show that the filled room stayed
        // first.
        app.click("ig_add_room");
        app.click("ig_add_room");
        app.click("ll_community#2");
        Widgets.pick(app, "阳光花园");
        app.click("ig_delete#0");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/property/customerApply/apply");
        // The apply call carries the user's token in the Access-Token header.
        assertEquals("token-u1", sent.headers.get("Access-Token"));
        // The whole form travels as one JSON string in the body field: the person in entity and
        // one element per room in list.
        JSONObject body = new JSONObject(sent.fields.get("body"));
        JSONObject entity = body.getJSONObject("entity");
        // customerType is "1" here, where 业主 was picked; the tenant invitation below sends "2".
        assertEquals(Arrays.asList(ID_NUMBER, "1", "13800138000", "张明"), Arrays.asList(entity.getString("certificateNo"),
                entity.getString("customerType"), entity.getString("ownerMobilePhone"), entity.getString("ownerName")));
        JSONObject room = body.getJSONArray("list").getJSONObject(0);
        assertEquals(Arrays.asList("c1", "b1", "u1", "h1"), Arrays.asList(room.getString("communityId"),
                room.getString("buildingId"), room.getString("buildingUnitId"), room.getString("houseId")));
        // Two rooms remain: the filled one and the block that was given only a community.
        assertEquals(2, body.getJSONArray("list").length());
        assertEquals("c1", body.getJSONArray("list").getJSONObject(1).getString("communityId"));
        assertEquals("提交成功", app.toast());
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void refusedVerificationShowsTheServersMessage() throws Exception {
        // The "validation-refused" data refuses the apply call, so its message is shown and the
        // form stays on screen.
        fillValidation("validation-refused");
        app.type("edt_identification_code", ID_NUMBER);
        app.click("bt_submit");
        assertEquals("该房屋已认证", app.toast());
        assertTrue(app.top() instanceof UserServiceValidateActivity);
    }

    @Test
    public void inviteATenantForADateRange() throws Exception {
        app = Widgets.backend();
        app.loggedIn(true);
        app.start("UserServiceValidateActivity");
        // Logged in, the verification screen offers id_over, which opens the invitation form.
        assertEquals("邀请认证", app.text("id_over"));
        app.click("id_over");
        assertEquals("邀请认证", app.text("id_title"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("阳光花园", app.text("tv_msg"));
        app.type("edt_name", "李四");
        app.type("edt_phone", "13700137000");
        app.type("edt_identification_code", ID_NUMBER);
        // Choosing the rent option makes the invitation a tenant one, sent below as customerType
        // "2".
        app.click("act_main_rent");
        app.click("bt_submit");
        // The checks run in order: first the room, then the start time, then the order of the two
        // dates.
        assertEquals("请选择房间号", app.toast());
        app.click("tv_room");
        Widgets.pick(app, "阳光花园1栋101");
        app.click("bt_submit");
        assertEquals("请选择授权开始时间", app.toast());
        app.click("tv_start_time");
        Views.pickDate(app, 2024, 6, 1);
        app.click("tv_end_time");
        // An end date a month before the start date is refused locally, so no applyAuto request is
        // sent.
        Views.pickDate(app, 2024, 5, 1);
        app.click("bt_submit");
        assertEquals("授权开始时间不能晚于授权结束时间", app.toast());
        assertNull(app.server.last("/property/customerApply/applyAuto"));

        app.click("tv_end_time");
        Views.pickDate(app, 2024, 12, 31);
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/property/customerApply/applyAuto");
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("h1", sent.fields.get("houseId"));
        // Dates are sent as year-month-day with two-digit month and day.
        assertEquals("2024-06-01", sent.fields.get("startDate"));
        assertEquals("2024-12-31", sent.fields.get("endDate"));
        assertEquals("李四", sent.fields.get("ownerName"));
        assertEquals(ID_NUMBER, sent.fields.get("certificateNo"));
        assertEquals("13700137000", sent.fields.get("ownerMobilePhone"));
        assertEquals("2", sent.fields.get("customerType"));
        assertEquals("邀请已提交", app.toast());
        // Unlike verification, a sent invitation leaves the user on the verification screen.
        assertTrue(app.top() instanceof UserServiceValidateActivity);
    }

    @Test
    public void afterRegistrationAFailedConnectionGoesHomeAsAnyFailureDoes() throws Exception {
        // Extra type "1" marks the entry after registration; the server is stopped before
        // submitting, so the apply request fails.
        fillValidation(new Intent(RuntimeEnvironment.getApplication(), UserServiceValidateActivity.class).putExtra("type", "1"));
        app.type("edt_identification_code", ID_NUMBER);
        app.server.stop();
        app.click("bt_submit");
        // Gives the failed request time to return before the top screen is checked.
        app.idle(500);
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void afterRegistrationTheSkipLinkGoesHome() throws Exception {
        app = Widgets.backend();
        app.loggedIn(false);
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserServiceValidateActivity.class).putExtra("type", "1"));
        // The skip link lets a newly registered user reach the main screen without verifying a
        // room.
        app.click("tv_no_authentication");
        assertTrue(app.top() instanceof MainActivity);
    }
}
