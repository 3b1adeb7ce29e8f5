/*
 * Robolectric tests for the message centre and the neighbour-circle list. Each test starts from
 * the personal centre, on either the sample data or a named data set. The tests check what the
 * rows show, which screen a tap opens, and the fields of the latest request recorded for each
 * endpoint.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.view.View;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyMsgActivity;
import com.dorvivo.ipss_home.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P-24 messages, P-25 my neighbour circles. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Set by mine at the start of each test because the data set differs per test; stop relies on
     * every test here having called mine.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Keeps the driver for stop and opens the personal centre, which is the starting screen of
     * every test here.
     */
    private void mine(AppDriver driver) throws Exception {
        app = driver;
        app.personalCentre();
    }

    @Test
    public void readsAMessageTypeOpensTheItemAndMarksAllRead() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_msg");
        assertEquals("我的消息", app.text("id_title"));
        assertEquals("投诉消息", Rows.text(app, "content", 0, "tv_title"));
        // The first message type shows its unread count. The second row's badge is checked as
        // hidden through that row's own view, because both rows use the same id.
        assertEquals("2", Rows.text(app, "content", 0, "tv_unread"));
        assertFalse(Rows.row(app, "content", 1).findViewById(app.top().getResources()
                .getIdentifier("tv_unread", "id", app.top().getPackageName())).isShown());
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof MyMsgActivity);
        assertEquals("投诉消息", app.text("id_title"));
        // A type's list is fetched with its business type, which is 1001 for the first sample row.
        assertEquals("1001", app.server.last("/messageApp/appAllMessageByType").fields.get("businessType"));
        assertEquals("您的投诉已转交工程部", Rows.text(app, "content", 0, "tvw_content"));
        assertEquals("查看详情", Rows.text(app, "content", 0, "tvw_detail"));
        assertFalse(app.view("no_data").isShown());

        // Tapping a message first fetches its detail by id. Because this is a complaint message,
        // it then opens the complaint detail for the linked complaint p1.
        Rows.click(app, "content", 0);
        assertEquals("m1", app.server.last("/messageApp/appMessageDetail").fields.get("id"));
        assertTrue(app.top() instanceof MyComplaintRecodeDetailActivity);
        assertEquals("p1", app.server.last("/comm/appInterface/complaintDetail").fields.get("complaintId"));
        app.back();

        // Back on the type list, id_over marks everything read. It is hidden once the batch
        // request carrying the same code has gone out.
        assertTrue(app.view("id_over").isShown());
        app.click("id_over");
        assertEquals("是否设置全部已读", app.text("message_tv"));
        app.click("confirm_tv");
        assertEquals("1001", app.server.last("/messageApp/batchReaded").fields.get("businessCode"));
        assertFalse(app.view("id_over").isShown());
    }

    @Test
    public void aNoticeMessageOpensTheNoticePage() throws Exception {
        // With this data set, the first message type has no mark-all-read action. Its item is a
        // notice, which opens directly without the message-detail call.
        mine(AppDriver.withData("pc-notice-message"));
        app.click("ll_msg");
        Rows.click(app, "content", 0);
        assertFalse(app.view("id_over").isShown());
        Rows.click(app, "content", 0);
        assertNull(app.server.last("/messageApp/appMessageDetail"));
        assertEquals("n1", app.server.last("/comm/appInterface/noticeDetail").fields.get("noticeId"));
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("公告详情", app.text("id_title"));
        // The notice page loads a preview URL built from the configured base URL and the notice
        // id.
        assertEquals(AppConfig.baseURL + "/property/notice/webPreview?id=n1",
                shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
    }

    @Test
    public void listsMyNeighbourCirclesAndAsksToLeaveOne() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_ChatGroup");
        assertEquals("我的邻居圈", app.text("id_title"));
        // The group list is requested for community c1, starting at page 1, in pages of 10.
        BackendServer.Request groups = app.server.last("/comm/topicApp/mygroups");
        assertEquals("c1", groups.fields.get("cid"));
        assertEquals("1", groups.fields.get("cur"));
        assertEquals("10", groups.fields.get("size"));
        assertEquals("宠物之家", app.text("tv_type"));
        assertEquals("人气36", app.text("tv_desc"));
        // Quitting sends the group id, and the group grid stays visible afterwards.
        app.click("quit_btn");
        assertEquals("g1", app.server.last("/comm/topicApp/quitgroup").fields.get("gid"));
        assertEquals("申请退出成功，请耐心等待审核", app.toast());
        assertEquals(View.VISIBLE, app.view("gridview").getVisibility());
    }
}
