/*
 * Checks the my-rooms list and its door-access button against the sample backend. Each row shows
 * the room, the resident type, an action in tv_status and a note. houseLists counts the calls to
 * the room-list endpoint, so after an apply or a release the test can see that the list was
 * fetched again. A second test loads a refused application and checks that the button can be
 * tapped again.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.view.View;

import com.dorvivo.ipss_home.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P-10 my rooms and their door access. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private long houseLists() {
        // Counts every room-list request so far: one when the screen opens and one more after each
        // successful action.
        return app.server.requests().stream().filter(r -> r.path.equals("/comm/visitorApply/app/houselist")).count();
    }

    @Test
    public void listsTheRoomsAndOpensOrReleasesDoorAccess() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.personalCentre();
        app.click("ll_my_room");
        assertEquals("我的房间", app.text("id_title"));
        assertEquals("阳光花园1栋101室", Rows.text(app, "content", 0, "tv_name"));
        assertEquals("业主", Rows.text(app, "content", 0, "tv_type"));
        assertEquals("开通门禁", Rows.text(app, "content", 0, "tv_status"));
        assertEquals("门禁未开通", Rows.text(app, "content", 0, "tv_annotation"));
        assertEquals("解除门禁", Rows.text(app, "content", 1, "tv_status"));
        View waiting = Rows.row(app, "content", 2);
        assertEquals("门禁正在审核中，请耐心等待", Rows.text(app, "content", 2, "tv_annotation"));
        // A row still under review shows its note but hides the action, so it cannot be tapped
        // again.
        assertFalse(waiting.findViewById(waiting.getResources().getIdentifier("tv_status", "id",
                waiting.getContext().getPackageName())).isShown());
        assertEquals("重新开通", Rows.text(app, "content", 3, "tv_status"));
        assertFalse(app.view("no_data").isShown());

        // Row 0 applies for access with use_type "1"; success reloads the list, raising the count
        // from 1 to 2.
        status(0).performClick();
        app.settle();
        assertEquals("h1", app.server.last("/app/doorCard/addDoorCard").fields.get("houseId"));
        assertEquals("c1", app.server.last("/app/doorCard/addDoorCard").fields.get("communityId"));
        assertEquals("1", app.server.last("/app/doorCard/addDoorCard").fields.get("use_type"));
        assertEquals("申请成功", app.toast());
        assertEquals(2, houseLists());

        // Row 1 releases access for house h2, and the reload raises the count to 3.
        status(1).performClick();
        app.settle();
        assertEquals("h2", app.server.last("/app/doorCard/releasebind").fields.get("houseId"));
        assertEquals("解除成功", app.toast());
        assertEquals(3, houseLists());
    }

    @Test
    public void aRefusedApplicationShowsWhyAndTheButtonWorksAgain() throws Exception {
        app = AppDriver.withData("pc-door-refused");
        app.loggedIn(true);
        app.start("MyHouseActivity");
        status(0).performClick();
        app.settle();
        assertEquals("该房屋门禁名额已满", app.toast());
        // After the refusal the button is enabled again so the user can retry.
        assertTrue(status(0).isEnabled());
    }

    private View status(int row) {
        View view = Rows.row(app, "content", row);
        // Finds tv_status by resource name in the app's package, since the row is fetched by
        // position from the list.
        return view.findViewById(view.getResources().getIdentifier("tv_status", "id", view.getContext().getPackageName()));
    }
}
