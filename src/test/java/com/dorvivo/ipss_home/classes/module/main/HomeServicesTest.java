/*
 * Checks the home tab's features: switching community, banners and promotion rows, web tiles, the
 * news ticker, the QR scanner and its camera permission, update prompts and the back-to-exit
 * warning. home() is the shared setup: it builds the driver from Widgets.backend with optional
 * data set names, logs in and opens the default screen. loadedUrl and nextStarted read Robolectric
 * shadows: the last URL loaded by the top activity's webview, and the next intent the application
 * started.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.CaptureActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.WebViewActivity;
import com.dorvivo.ipss_home.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-03 to M-08: the home tab's header, banners, ticker, scanner, update prompt and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    /**
     * Each test assigns this through home() before stop() runs after it.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void home(String... data) throws Exception {
        // The data set names are passed on to Widgets.backend unchanged.
        app = Widgets.backend(data);
        app.loggedIn(true);
        app.start((String) null);
    }

    /**
     * Valid only while a screen with a webview is on top.
     */
    private String loadedUrl() {
        return shadowOf((WebView) app.view("webview")).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void switchingTheCommunityReloadsTheHomeAndItsVerification() throws Exception {
        home();
        app.click("tv_item_name");
        assertEquals(Arrays.asList("阳光花园", "紫荆苑"), Widgets.options());
        Widgets.pick(app, "紫荆苑");
        assertEquals("紫荆苑", app.text("tv_item_name"));
        // Switching community reloads the index page for the new community, c2.
        assertEquals("c2", app.server.last("/comm/appInterface/indexPage").fields.get("community"));
        // The choice is saved in shared preferences as a string that contains the quoted id.
        assertTrue(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString").contains("\"c2\""));
        app.click("ll_notice");
        // Notices in the new community need a verified user, so a dialog shows instead.
        assertEquals("该功能仅对本小区认证用户开放", app.text("message_tv"));
    }

    @Test
    public void bannerAndPromotionRowsOpenTheirPages() throws Exception {
        home();
        ((ViewGroup) ((ViewGroup) app.view("cycleView")).getChildAt(0)).getChildAt(0).performClick();
        app.settle();
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(AppConfig.baseURL + "/static/activity.html", loadedUrl());
        // Going back returns home so that the promotion row can be tapped.
        app.back();

        Views.clickText(app, "新房推荐");
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(AppConfig.baseURL + "/static/house.html", loadedUrl());
    }

    @Test
    public void webTilesOpenTheirPageUnlessClosed() throws Exception {
        home("home-web-tiles");
        // In the home-web-tiles data, tile 0 is not open yet and shows a dialog, while tile 1
        // opens its page titled with the tile's name.
        app.click("area_list#0");
        assertEquals("该功能未开放，敬请期待", app.text("message_tv"));
        app.click("cancel_tv");
        app.click("area_list#1");
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("周边美食", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/static/food.html", loadedUrl());
    }

    @Test
    public void aTickerHeadlineOpensTheArticle() throws Exception {
        home();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // past the fast-tap guard of an earlier test's tap
        // The ticker's headlines are children of rollingView's first child; index 1 is the second
        // headline.
        ViewGroup lines = (ViewGroup) ((ViewGroup) app.view("rollingView")).getChildAt(0);
        lines.getChildAt(1).performClick();
        app.settle();
        assertTrue(app.top() instanceof WebViewActivity);
        assertEquals("电梯年检", app.text("id_title"));
        // The article is loaded as content through loadDataWithBaseURL rather than as a URL.
        assertTrue(shadowOf((WebView) app.view("webview")).getLastLoadDataWithBaseURL().data.contains("下周一电梯年检"));
    }

    @Test
    public void theScannerOpensOnceTheCameraIsAllowed() throws Exception {
        home();
        app.click("iv_scan");
        // The first tap only asks for the camera permission and stays on home; after app.allow
        // grants it, the second tap opens the scanner.
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(Arrays.asList(shadowOf(app.top()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        app.allow();
        app.click("iv_scan");
        assertTrue(app.top() instanceof CaptureActivity);
        assertEquals("扫一扫", app.text("id_title"));
        // With no camera available, the scanner offers picking a code image from the album
        // instead.
        assertEquals("当前设备没有可用的相机，可从相册选取二维码图片", app.text("tv_tip"));
        // Makes code.png available with that content, which the album pick then shows as the scan
        // result.
        AppDriver.picture("code.png", "访客通行 A-019");
        app.click("bt_album");
        app.choose("code.png");
        assertEquals("访客通行 A-019", app.text("tv_result"));
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        home("update-optional");
        assertEquals("POST", app.server.last("/comm/appInterface/appUpdate").method);
        // The update check is a POST that names the app as yezhu.
        assertEquals("yezhu", app.server.last("/comm/appInterface/appUpdate").fields.get("appName"));
        assertEquals("检查更新", app.text("tvw_title"));
        assertEquals("是否立即下载最新版本更新", app.text("tvw_msg"));
        // Confirming hands the download URL to an outside viewer intent and closes the dialog.
        app.view("confirm_tv").performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppConfig.baseURL + "/download/app.apk", browser.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        home("update-forced");
        assertEquals("版本更新", app.text("prompt_tv"));
        assertEquals("修复已知问题", app.text("message_tv"));
        // A forced update ignores back; cancel with no download link only shows a toast and the
        // dialog stays.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.click("cancel_tv");
        assertEquals("下载链接为空", app.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFirstBackOnlyWarns() throws Exception {
        home();
        // The first back press only warns and does not finish the home page.
        app.back();
        assertEquals("再按一次退出程序", app.toast());
        assertFalse(app.top().isFinishing());
    }
}
