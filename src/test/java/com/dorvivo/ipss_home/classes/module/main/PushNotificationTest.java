/*
 * Checks where opening a push notification lands, by feeding the driver a JSON payload with a
 * business type and an object id. Known types open a repair-progress screen, a notice page or a
 * lease page, each fetched or loaded by that id. An unknown type leaves the main screen on top.
 * Without login the user lands on the login screen.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.webkit.WebView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-09: open a push notification and land on the related item. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Builds the payload by string concatenation without escaping, so the values must not contain
     * quotes or backslashes.
     */
    private void open(String businessType, String ownObjId) throws Exception {
        app.push("{\"businessType\":\"" + businessType + "\",\"ownObjId\":\"" + ownObjId + "\"}");
    }

    /**
     * Returns the last URL loaded by the webview of the current top screen.
     */
    private String loadedUrl() {
        return shadowOf((WebView) app.view("webview")).getLastLoadedUrl();
    }

    @Test
    public void eachBusinessTypeOpensItsScreen() throws Exception {
        app = Widgets.backend();
        app.loggedIn(true);
        // Type 1002 loads repair form r1 on its progress screen.
        open("1002", "r1");
        assertEquals("处理进度", app.text("id_title"));
        assertEquals("r1", app.server.last("/maintainApp/formDetail").fields.get("formId"));

        // Type 1005 opens the notice in H5Activity at the webPreview URL with the id as a query
        // parameter.
        open("1005", "n1");
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("公告详情", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/property/notice/webPreview?id=n1", loadedUrl());

        // Type 1014 first asks the backend for the lease detail URL by id, then loads the URL it
        // returns.
        open("1014", "l1");
        assertEquals("l1", app.server.last("/asset/app/getLeaseDetailURL").fields.get("id"));
        assertEquals("详情", app.text("id_title"));
        assertEquals(AppConfig.baseURL + "/lease/l1.html", loadedUrl());

        open("9999", "x");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void withoutLoginItOpensTheLoginScreen() throws Exception {
        app = Widgets.backend();
        // loggedIn is never called here, so the push lands on LoginActivity.
        open("1002", "r1");
        assertTrue(app.top() instanceof LoginActivity);
    }
}
