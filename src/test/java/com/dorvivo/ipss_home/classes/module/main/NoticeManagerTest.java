/*
 * Opens community announcements and the building housekeeper list from the home screen and checks
 * the requests, the rows shown and what tapping a row does. home() builds every test's driver
 * through Widgets.backend, optionally with extra data folder names, then logs in and starts the
 * default screen. Empty-data variants check that the no_data view replaces the content list.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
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

    /**
     * The extra names select additional backend data for Widgets.backend. Starting with a null
     * name opens the default entry screen; the cast picks the String overload of start.
     */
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
        // The category tabs come from noticeCategoryList, and the first category, t1, is loaded
        // straight away with appType yezhuApp.
        assertEquals(Arrays.asList("物业通知", "社区活动"), Views.texts(app.view("select_tag_view"), "tvw_content"));
        assertEquals("t1", app.server.last("/comm/appInterface/noticeList").fields.get("noticeCategoryId"));
        assertEquals("yezhuApp", app.server.last("/comm/appInterface/noticeList").fields.get("appType"));
        assertEquals("停水通知", app.text("tv_title"));
        assertEquals("2024-05-01", app.text("tv_time"));
        // The expected text has an inline image marker between the two sentences. trim() drops the
        // whitespace around the rendered content.
        assertEquals("周六停水[图片]请储水", app.text("tv_content").trim());

        Views.clickText(app, "社区活动");
        assertEquals("t2", app.server.last("/comm/appInterface/noticeList").fields.get("noticeCategoryId"));

        // Tapping a notice fetches its detail by id and opens it in H5Activity. That screen loads
        // baseURL plus /notice/n1.html.
        Views.clickText(app, "停水通知");
        assertEquals("n1", app.server.last("/comm/appInterface/noticeDetail").fields.get("noticeId"));
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("停水通知", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/notice/n1.html", shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
    }

    @Test
    public void anEmptyCategoryShowsTheNoDataView() throws Exception {
        // With the notices-empty data, the list area is hidden and the no_data view is shown
        // instead.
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
        assertEquals(Arrays.asList("李管家", "王管家"), Views.texts(app.view("content"), "tv_name"));
        assertEquals(Arrays.asList("1栋", "2栋"), Views.texts(app.view("content"), "tv_building"));

        ((ViewGroup) app.view("content")).getChildAt(0).performClick();
        // Tapping the first housekeeper row starts a dial intent. It is read from the
        // application's record of started activities rather than from a new screen.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());
        // The second housekeeper has no phone number, so a toast is shown instead of a dial
        // intent.
        Views.clickText(app, "王管家");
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
