/*
 * Starts the app from its default screen against the built-in sample backend and checks the home
 * page, the bottom tabs and logging in. The home test performs a pull-to-refresh using touch
 * events it builds by hand and confirms that the pull asks for the index page again. Before the
 * pull, server.clear empties the recorded requests so that the later server.last can only match
 * the refresh. The login test checks for an empty account, then an empty password, before posting.
 * It then confirms the token is stored and sent on the next user-info request.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M-01 the home page, M-02 the bottom tabs, P-01 logging in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each test assigns this before stop() runs after it.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void homeShowsTheCommunityBannerGridAndNews() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start((String) null);
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("阳光花园", app.text("tv_item_name"));
        // In the sample data, the badge shows 3 and the service grid holds four tiles.
        assertEquals("3", app.text("badgeView"));
        GridView grid = (GridView) app.view("area_list");
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.GONE, app.view("tv_no_data").getVisibility());
        assertEquals(View.VISIBLE, app.view("cycleView").getVisibility());
        assertEquals("c1", app.server.last("/comm/appInterface/indexPage").fields.get("community"));
        // Clearing here means the index-page request found below can only come from the refresh.
        app.server.clear();
        View refresh = app.view("refreshLayout");
        long t = SystemClock.uptimeMillis();
        // All four events share downTime t. The pull goes down at y 10, moves to 150 and then 400,
        // and lifts at 400: a 390-pixel drag over 150 ms that triggers a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        app.settle();
        assertEquals("c1", app.server.last("/comm/appInterface/indexPage").fields.get("community"));
    }

    @Test
    public void aServerWithNoCommunitiesStillOpensHome() throws Exception {
        app = AppDriver.withData("home-no-communities");
        app.start((String) null);
        assertTrue(app.top() instanceof MainActivity);
        // With no communities the name stays empty, but home still opens.
        assertEquals("", app.text("tv_item_name"));
    }

    @Test
    public void tabsSwitchAndMineAsksALoggedOutUserToLogIn() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start((String) null);
        app.click("ll_middle");
        // The middle tab only shows a toast. The shop and item tabs switch without any check, and
        // the my tab asks a logged-out user to log in.
        assertEquals("待对接门禁系统", app.toast());
        app.click("ll_shop");
        app.click("ll_item");
        app.click("ll_my");
        assertEquals("该功能仅对登录用户开放", app.text("message_tv"));
        app.click("confirm_tv");
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void loginChecksItsFieldsThenStoresTheTokenAndOpensHome() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start("LoginActivity");
        app.click("bt_login");
        // The account is checked first, then the password, each refused with its own toast before
        // any request.
        assertEquals("账号不能为空", app.toast());
        app.type("edt_account", "13800138000");
        app.click("bt_login");
        assertEquals("密码不能为空", app.toast());
        app.type("edt_pwd", "secret1");
        app.click("bt_login");
        BackendServer.Request login = app.server.last("/web/login");
        assertEquals("POST", login.method);
        assertEquals("13800138000", login.fields.get("loginName"));
        assertEquals("secret1", login.fields.get("password"));
        // The token returned by the login is stored and then sent as the Access-Token header on
        // the user-info request.
        assertEquals("token-u1", SharedPrefrenceUtil.getToken());
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("token-u1", app.server.last("/systemApp/userInfo").headers.get("Access-Token"));
        app.click("ll_my");
        // Only the end of the greeting, the user's name, is checked.
        assertTrue(app.text("tv_name").endsWith("好！张明"));
    }
}
