package com.dorvivo.ipss_home.classes.module.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-13: read community announcements; M-14: see and call the building housekeepers. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void home(String... data) throws Exception {
        app = Widgets.backend(data);
        app.loggedIn(true);
        app.start((String) null);
    }

    @Test
    public void announcementsByCategoryOpenTheirPage() throws Exception {
        home();
        app.click("ll_notice");
        assertEquals("通知公告", app.text("id_title"));
        assertEquals("c1", app.server.last("/comm/appInterface/noticeCategoryList").fields.get("communityId"));
        assertEquals(Arrays.asList("物业通知", "社区活动"), Widgets.texts(app.view("select_tag_view")));
        assertEquals("t1", app.server.last("/comm/appInterface/noticeList").fields.get("noticeCategoryId"));
        assertEquals("yezhuApp", app.server.last("/comm/appInterface/noticeList").fields.get("appType"));
        assertEquals(Arrays.asList("停水通知", "2024-05-01", "周六停水[图片]请储水"), Widgets.texts(app.view("content")));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) app.view("select_tag_view")).getChildAt(0);
        tabs.getChildAt(1).findViewById(com.rensatia.xj_home.R.id.llt_tab).performClick();
        app.settle();
        assertEquals("t2", app.server.last("/comm/appInterface/noticeList").fields.get("noticeCategoryId"));

        Widgets.row(app, "content", 0);
        assertEquals("n1", app.server.last("/comm/appInterface/noticeDetail").fields.get("noticeId"));
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("停水通知", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/notice/n1.html", shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataView() throws Exception {
        home("notices-empty");
        app.click("id_notice");
        assertEquals(View.VISIBLE, app.view("no_data").getVisibility());
        assertEquals(View.GONE, app.view("content").getVisibility());
    }

    @Test
    public void housekeepersAreListedAndCalled() throws Exception {
        home();
        app.click("ll_call");
        assertEquals("查看楼栋管家", app.text("id_title"));
        assertEquals("c1", app.server.last("/comm/appInterface/myHousekeeper").fields.get("communityId"));
        assertEquals(Arrays.asList("李管家", "1栋", "13900139000", "王管家", "2栋", ""), Widgets.texts(app.view("content")));

        ((ViewGroup) app.view("content")).getChildAt(0).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());
        Widgets.row(app, "content", 1);
        assertEquals("暂无联系电话", app.toast());
    }

    @Test
    public void noHousekeeperShowsTheNoDataView() throws Exception {
        home("housekeepers-none");
        app.click("ll_call");
        assertEquals(View.VISIBLE, app.view("no_data").getVisibility());
        assertEquals(View.GONE, app.view("content").getVisibility());
    }
}
