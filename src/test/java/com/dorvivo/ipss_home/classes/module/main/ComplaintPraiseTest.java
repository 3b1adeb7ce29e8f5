/*
 * Drives the complaint and praise forms in a Robolectric-run app against a recorded backend,
 * checking both what the screen shows and what each form sends. Each test builds its own AppDriver
 * from Widgets.backend, marks the user logged in, and starts either the home page or a named
 * activity. The test does field checks before it submits. A refused form sends nothing, so
 * server.last returns null for the submit path. When a form passes, the test reads each field of
 * the request it sent.
 */
package com.dorvivo.ipss_home.classes.module.main;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyComplaintActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.RecognitionApplyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-11: submit a complaint; M-12: praise a staff member or service. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintPraiseTest {

    /**
     * Every test assigns this before doing anything else, because stop() calls it after each test
     * and would fail on null.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void complaintFromTheHomeButton() throws Exception {
        app = Widgets.backend();
        app.loggedIn(true);
        // A null activity name starts the default screen, the home page, whose ll_praise button
        // opens the complaint form.
        app.start((String) null);
        app.click("ll_praise");
        assertEquals("投诉建议", app.text("id_title"));
        assertEquals("阳光花园1栋101", app.text("tv_room"));
        // The channel list is fetched for the community of the selected room, c1 here, and its
        // first entry is shown as already chosen.
        assertEquals("c1", app.server.last("/comm/appInterface/complaintTypes").fields.get("communityId"));
        assertEquals("物业投诉", app.text("tv_chanal"));

        app.click("ll_chanal");
        assertEquals(Arrays.asList("物业投诉", "业委会"), Widgets.options());
        // Choosing the second channel is what makes the form send typeValue 2, checked below.
        Widgets.pick(app, "业委会");
        assertEquals("业委会", app.text("tv_chanal"));
        app.click("bt_submit");
        // Empty content is refused locally before any request is made.
        assertEquals("请填写投诉内容", app.toast());
        assertNull(app.server.last("/comm/appInterface/complaintSubmit"));

        app.type("edt_content", "电梯经常停运");
        app.click("bt_submit");
        // This test never types a name or phone, so submitterName and phone must come already
        // filled into the form for the logged-in user.
        BackendServer.Request sent = app.server.last("/comm/appInterface/complaintSubmit");
        assertEquals("h1", sent.fields.get("houseId"));
        assertEquals("张明", sent.fields.get("submitterName"));
        assertEquals("13800138000", sent.fields.get("phone"));
        assertEquals("co2", sent.fields.get("companyId"));
        assertEquals("2", sent.fields.get("typeValue"));
        assertEquals("电梯经常停运", sent.fields.get("contentText"));
        assertEquals("提交成功", app.toast());
        // A successful complaint closes the form and returns to the home page.
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void anotherRoomReloadsTheChannelsAndPhoneIsChecked() throws Exception {
        app = Widgets.backend();
        app.loggedIn(true);
        app.start("ApplyComplaintActivity");
        app.click("ll_room");
        // Picking the second room fetches the channels again with that room's community, c2.
        Views.clickText(app, "碧水湾2栋202");
        assertEquals("碧水湾2栋202", app.text("tv_room"));
        assertEquals("c2", app.server.last("/comm/appInterface/complaintTypes").fields.get("communityId"));
        app.type("edt_name", "张明");
        // A five-digit number fails the phone check; the submit button stays enabled so the user
        // can correct it and retry.
        app.type("edt_phone", "12345");
        app.click("bt_submit");
        assertEquals("请填写正确手机号码", app.toast());
        assertTrue(app.view("bt_submit").isEnabled());
    }

    @Test
    public void praiseIsSentAndItsLinkOpensTheComplaintForm() throws Exception {
        app = Widgets.backend();
        app.loggedIn(true);
        app.start("RecognitionApplyActivity");
        assertEquals("表扬", app.text("id_title"));
        assertEquals("阳光花园1栋101", app.text("tv_room"));
        app.type("edt_name", "张明");
        app.type("edt_phone", "13800138000");
        app.click("bt_submit");
        assertEquals("请填写表扬内容", app.toast());

        // The praise form links to the complaint form; going back returns to the praise form with
        // the typed name and phone still in place.
        app.click("id_over");
        assertTrue(app.top() instanceof ApplyComplaintActivity);
        app.back();

        app.type("edt_content", "保洁阿姨很负责");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/comm/appInterface/praiseSubmit");
        assertEquals("h1", sent.fields.get("houseId"));
        assertEquals("张明", sent.fields.get("submitterName"));
        assertEquals("13800138000", sent.fields.get("phone"));
        assertEquals("保洁阿姨很负责", sent.fields.get("contentText"));
        assertEquals("提交成功", app.toast());
        // The praise form was started directly, so once it finishes after success, no activity is
        // left on top.
        assertNull(app.top());
    }

    @Test
    public void refusedPraiseSaysSoAndStays() throws Exception {
        // The praise-refused data set makes the server refuse the praise; the failure toast shows
        // and the form stays open for another try.
        app = Widgets.backend("praise-refused");
        app.loggedIn(true);
        app.start("RecognitionApplyActivity");
        app.type("edt_name", "张明");
        app.type("edt_phone", "13800138000");
        app.type("edt_content", "保洁阿姨很负责");
        app.click("bt_submit");
        assertEquals("提交失败", app.toast());
        assertTrue(app.top() instanceof RecognitionApplyActivity);
    }
}
