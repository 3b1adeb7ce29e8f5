/*
 * Robolectric tests drive the settings screen and the relationship list through an AppDriver over
 * a BackendServer, checking view texts, toasts, started intents and the requests the server
 * recorded. Each settings test builds its driver and hands it to settings(), which stores it in
 * the shared app field, opens the personal centre and taps the settings row. stop() runs after
 * every test and shuts down whatever driver app holds, so app has to be assigned before anything
 * else can fail. listsFamilyAndTenants skips settings() and starts the relationship screen
 * directly.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.content.Intent;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P-27 clear the cache, P-28 check for a new version, P-29 about pages, P-30 relationships. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Shared between each test and stop(); set by settings() or by the test itself.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The driver is stored before any navigation so stop() can close it even when a later step
     * throws; the title check confirms the settings screen really opened.
     */
    private void settings(AppDriver driver) throws Exception {
        app = driver;
        app.personalCentre();
        app.click("ll_setting");
        assertEquals("设置", app.text("id_title"));
    }

    @Test
    public void clearsTheCacheAfterConfirming() throws Exception {
        settings(new AppDriver(BackendServer.sampleData()));
        app.click("ll_clear_cache");
        assertEquals("是否清除缓存", app.text("message_tv"));
        // Confirming the dialog is what clears the cache; the result is only visible as the toast.
        app.click("confirm_tv");
        assertEquals("清除缓存成功", app.toast());
    }

    @Test
    public void saysTheAppIsUpToDate() throws Exception {
        settings(new AppDriver(BackendServer.sampleData()));
        assertEquals("当前版本1.0", app.text("tv_version"));
        app.click("ll_update");
        // The update check tells the server the platform through the appType field of its last
        // request to that path.
        assertEquals("Android", app.server.last("/comm/appInterface/appUpdate").fields.get("appType"));
        assertEquals("已是最新版本", app.text("tvw_msg"));
        // With no newer version the dialog shows only the message; the confirm button exists in
        // the layout but is not shown.
        assertFalse(app.view("confirm_tv").isShown());
    }

    @Test
    public void offersANewerVersionAndOpensItsDownloadLink() throws Exception {
        // The update-optional data set makes the server report a newer version, so the dialog asks
        // whether to download.
        settings(AppDriver.withData("update-optional"));
        app.click("ll_update");
        assertEquals("检查更新", app.text("tvw_title"));
        assertEquals("是否立即下载最新版本更新", app.text("tvw_msg"));
        app.view("confirm_tv").performClick();
        // The confirm button starts a VIEW intent, read back from the Robolectric application
        // shadow, aimed at the apk path under AppConfig.baseURL.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppConfig.baseURL + "/download/app.apk", browser.getDataString());
    }

    @Test
    public void opensAboutFaqAndThePrivacyPolicyAsWebPages() throws Exception {
        settings(new AppDriver(BackendServer.sampleData()));
        // Each entry is the settings row to tap, the expected page title, and the URL the WebView
        // should have loaded last.
        String[][] pages = {
                {"ll_about", "关于APP", AppConfig.baseURL + "/comm/h5/about?doc=own"},
                {"ll_problem", "常见问题", AppConfig.baseURL + "/comm/h5/about?doc=question"},
                {"ll_agreement", "用户协议与隐私政策", "http://203.0.113.10/privacy.html"}};
        for (String[] page : pages) {
            app.click(page[0]);
            assertTrue(app.top() instanceof H5Activity);
            assertEquals(page[1], app.text("id_title"));
            assertEquals(page[2], shadowOf((WebView) app.view("webview")).getLastLoadedUrl());
            // The title-bar menu leaves the web page, so the next loop pass can tap the following
            // settings row.
            app.click("id_title_menu");
        }
    }

    @Test
    public void listsFamilyAndTenants() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.loggedIn(true);
        app.start("MyRelationshipActivity");
        assertEquals("我的关系", app.text("id_title"));
        // The default tab asks for customerType 3; switching to the tenant tab repeats the same
        // request with 2.
        assertEquals("3", app.server.last("/comm/appInterface/myRelationship").fields.get("customerType"));
        assertEquals("张丽", Rows.text(app, "content", 0, "tv_name"));
        assertEquals("阳光花园1栋101室", Rows.text(app, "content", 0, "tv_room"));
        Rows.tab(app, "租客");
        assertEquals("2", app.server.last("/comm/appInterface/myRelationship").fields.get("customerType"));
    }
}
