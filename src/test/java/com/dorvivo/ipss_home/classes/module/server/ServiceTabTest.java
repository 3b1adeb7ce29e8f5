/*
 * Tests the Service tab and the gates in front of its tiles. A logged-out user gets a login
 * dialog, a user on the unverified data set gets a verification dialog, and a switched-off tile
 * shows a not-open dialog, whose confirm or cancel buttons decide the next screen. Each test
 * builds a driver on a data set, sets the login state and starts the default screen, and stop()
 * closes it. Tiles are clicked through the driver as list#position, while the banner is clicked by
 * hand inside the Service tab's fragment.
 */
package com.dorvivo.ipss_home.classes.module.server;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.MyCartActivity;
import com.dorvivo.ipss_home.classes.module.server.fragement.ServerFragment;
import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S-01: the Service tab and its tiles; G-01: the login, verification and not-open gates. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void showsTheServicesAndOpensATile() throws Exception {
        app = AppDriver.withData("none");
        app.loggedIn(true);
        // A null name starts the default screen, as in the other tests here.
        app.start((String) null);
        app.click("ll_more_service");
        assertEquals("我的服务", app.text("id_title"));
        // The service page is requested with the community id in the community field.
        assertEquals("c1", app.server.last("/comm/appInterface/servicePage").fields.get("community"));
        app.click("property_list#1");   // 挪车, switched off
        assertEquals("该功能未开放，敬请期待", app.text("message_tv"));
        app.click("cancel_tv");
        app.click("Life_server_list#0");   // 我的车辆
        assertTrue(app.top() instanceof MyCartActivity);
        // Back returns to the main screen, where the banner lives.
        app.back();
        // the banner: the home tab has a carousel of the same id, so look in the Service tab's own view
        for (Fragment tab : ((MainActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof ServerFragment) {
                // The carousel's first child is its pager, and the pager's first child is the
                // first banner page.
                ViewGroup pager = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.cycleView)).getChildAt(0);
                pager.getChildAt(0).performClick();
            }
        }
        // The banner is clicked directly, not through the driver, so the app is settled here.
        app.settle();
        assertTrue(app.top() instanceof H5Activity);
        // The banner passes its target to the web screen as a relative url extra.
        assertEquals("/static/service.html", app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        app = AppDriver.withData("none");
        app.start((String) null);
        app.click("ll_neighborhood");
        assertEquals("该功能仅对登录用户开放", app.text("message_tv"));
        app.click("confirm_tv");
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void anUnverifiedUserIsAskedToVerify() throws Exception {
        app = AppDriver.withData("unverified");
        // Unlike the logged-out test, loggedIn is called, here with false, on the unverified data
        // set, and the gate asks for verification instead of login.
        app.loggedIn(false);
        app.start((String) null);
        app.click("ll_neighborhood");
        assertEquals("该功能仅对本小区认证用户开放", app.text("message_tv"));
        app.click("confirm_tv");
        assertTrue(app.top() instanceof UserServiceValidateActivity);
    }

    @Test
    public void aSwitchedOffTileIsNotOpen() throws Exception {
        app = AppDriver.withData("none");
        app.loggedIn(true);
        app.start((String) null);
        // Position 3 of area_list is switched off in the none data set.
        app.click("area_list#3");
        assertEquals("该功能未开放，敬请期待", app.text("message_tv"));
        app.click("cancel_tv");
        // Cancel leaves the main screen on top.
        assertTrue(app.top() instanceof MainActivity);
    }
}
