/*
 * Checks the property showcase, its buying-policy page and hotline, and the 安家置业 hub with its
 * house-book and magazine screens, using the house-source data. The none data covers the empty
 * showcase. The hub takes its menu from a JSON string in shared preferences, which the test writes
 * before starting CBDActivity. From those entries the hub shows the single tile 阳光房源.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.content.Intent;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.CBDMagazineActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.HouseSourceBooksActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.HouseSourceDetailActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.HouseSourceShowActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-26 the property showcase and buying policy, M-27 the 安家置业 hub (an orphan screen). */
@RunWith(RobolectricTestRunner.class)
public class HouseSourceTest {

    /**
     * Each test assigns this before stop() runs after it.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void showsThePolicyTheHotlineAndAProperty() throws Exception {
        app = AppDriver.withData("house-source");
        app.start("HouseSourceShowActivity");
        assertEquals("房源展示", app.text("id_title"));
        assertEquals("首付三成，公积金可用", app.text("tv_sale_detail"));
        assertEquals("滨江一号", app.text("tv_title"));
        assertEquals("江景大宅", app.text("tv_detail"));

        // The dial intent leaves the app, so it is read from the application shadow, not from the
        // top activity.
        app.view("tv_phone_detail").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-88886666", dial.getDataString());

        app.click("btn_sale_detail");
        assertTrue(app.top() instanceof HouseSourceDetailActivity);
        // The policy page shows the same policy text as the showcase.
        assertEquals("购房政策", app.text("id_title"));
        assertEquals("首付三成，公积金可用", app.text("tv_detail"));
        app.back();
        Views.clickText(app, "滨江一号");
        assertTrue(app.top() instanceof H5Activity);
        // The property link reaches H5Activity as the url extra.
        assertEquals("http://127.0.0.1/h5/binjiang", app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void noShowcaseHasNoHotline() throws Exception {
        app = AppDriver.withData("none");
        app.start("HouseSourceShowActivity");
        // With no showcase, the hotline only shows a toast and the policy button does not leave
        // the page.
        app.click("tv_phone_detail");
        assertEquals("暂无垂询电话", app.toast());
        app.click("btn_sale_detail");
        assertTrue(app.top() instanceof HouseSourceShowActivity);
    }

    @Test
    public void theHubOpensHouseBooksAndTheMagazine() throws Exception {
        app = AppDriver.withData("house-source");
        // Written before start so the hub finds the menu when it opens.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_level_financialImageResouce",
                "[[{\"categoryCode\":\"b003\",\"categoryName\":\"阳光\",\"name\":\"房源楼书\"},"
                        + "{\"categoryCode\":\"b003\",\"categoryName\":\"阳光\",\"name\":\"CBD杂志\"},"
                        + "{\"categoryCode\":\"b003\",\"categoryName\":\"阳光\",\"name\":\"房源展示\"}],"
                        + "[{\"categoryCode\":\"b001\",\"categoryName\":\"金融\",\"name\":\"理财\"}]]");
        app.start("CBDActivity");
        assertEquals("安家置业", app.text("id_title"));
        assertEquals(Arrays.asList("阳光房源"), Views.texts(app.view("content"), "tv_name"));

        // ll1 opens the house books and ll2 the magazine.
        app.click("ll1");
        assertTrue(app.top() instanceof HouseSourceBooksActivity);
        assertEquals("滨江一号楼书", app.text("tv_books_name"));
        app.click("books");
        assertTrue(app.top() instanceof H5Activity);
        assertEquals("http://127.0.0.1/h5/book1", app.top().getIntent().getStringExtra("url"));
        // Two back presses leave the web page and the books screen, returning to the hub.
        app.back();
        app.back();

        app.click("ll2");
        assertTrue(app.top() instanceof CBDMagazineActivity);
        assertEquals("CBD杂志", app.text("id_title"));
        assertEquals("五月刊", app.text("tv_book_name1"));
        assertEquals("六月刊", app.text("tv_book_name2"));
        // Inside the magazine, ll2 is the second issue, which opens the June issue's page.
        app.click("ll2");
        assertEquals("http://127.0.0.1/h5/june", app.top().getIntent().getStringExtra("url"));
    }
}
