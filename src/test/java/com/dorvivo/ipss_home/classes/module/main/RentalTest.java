/*
 * Exercises the rental service: browsing homes to rent or buy, publishing a home or a parking
 * space, and listing the user's own listings. owner() writes the stored user detail JSON that
 * decides whether publishing is allowed and which phone number is prefilled. The tests call it
 * after loggedIn(true) and before starting the screen. Each publish test walks the validation
 * toasts in order and then reads the saved fields from appSaveLease.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.view.View;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseDetailHouseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseHouseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseListActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseParkingActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.RentalServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M-23 homes to rent or buy, M-24 publishing a home or a parking space, M-25 my listings. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The stored JSON sets ownerType and the contact phone. Type 1 may publish and type 2 is
     * refused, as the tests show.
     */
    private void owner(int ownerType) {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userInfo_detail",
                "{\"ownerType\":" + ownerType + ",\"phoneJson\":{\"phone\":\"13800001111\"}}");
    }

    @Test
    public void browsesHomesToRentThenToBuy() throws Exception {
        app = AppDriver.withData("rental");
        app.loggedIn(true);
        app.start("RentalServiceActivity");
        assertEquals("租售服务", app.text("id_title"));
        // The first load asks for rental homes (leaseStyle 1) of both house types for community
        // c1, page 1.
        BackendServer.Request rent = app.server.last("/asset/app/appGetLeaseList");
        assertEquals("secondhand_house,vacant_house", rent.fields.get("houseType"));
        assertEquals("1", rent.fields.get("leaseStyle"));
        assertEquals("c1", rent.fields.get("communityId"));
        assertEquals("1", rent.fields.get("cur"));
        assertEquals("精装两房", app.text("tv_title"));
        assertEquals("89.5㎡", app.text("tv_area"));
        assertEquals("3200元/月", app.text("tv_price"));

        // The buy tab reloads with leaseStyle 2, and the price is then shown as a total in 元
        // rather than per month.
        Views.clickText(app, "买房");
        assertEquals("2", app.server.last("/asset/app/appGetLeaseList").fields.get("leaseStyle"));
        assertEquals("180元", app.text("tv_price"));
    }

    @Test
    public void onlyOwnersMayPublish() throws Exception {
        app = AppDriver.withData("rental");
        // Without login, the publish button only shows the guest toast.
        app.start("RentalServiceActivity");
        app.click("id_over");
        assertEquals("您是游客身份,没有该功能的使用权限", app.toast());
        app.loggedIn(true);
        owner(2);
        // Logged in as owner type 2, the button shows the no-permission toast and the rental
        // screen stays on top.
        app.start("RentalServiceActivity");
        app.click("id_over");
        assertEquals("您没有该功能的使用权限", app.toast());
        assertTrue(app.top() instanceof RentalServiceActivity);
    }

    @Test
    public void publishesAHomeForSale() throws Exception {
        app = AppDriver.withData("rental");
        app.loggedIn(true);
        owner(1);
        app.start("RentalServiceActivity");
        app.click("id_over");
        assertTrue(app.top() instanceof ReleaseListActivity);
        // The publish list shows the user's house first and parking space second. Tapping 出售
        // ("sell") opens the home form, which loads create data for h1 and the LEASE_AGREEMENT
        // document.
        assertEquals(Arrays.asList("1栋101", "A-018"), Views.texts(app.top().getWindow().getDecorView(), "tv_name"));
        Views.clickText(app, "出售");
        assertTrue(app.top() instanceof ReleaseHouseActivity);
        assertEquals("h1", app.server.last("/asset/app/appGetCreateData").fields.get("houseId"));
        assertEquals("LEASE_AGREEMENT", app.server.last("/comm/appInterface/doc").fields.get("channelCode"));
        assertEquals("13800001111", app.text("edt_phone"));
        assertEquals("3室2厅1卫", app.text("tv_house_type"));
        assertEquals("幸福路1号", app.text("edt_address"));

        app.type("edt_tittle", "南向三房");
        // The checks run in order: house type, floor, total price, agreement. No appSaveLease call
        // is made until the agreement is ticked.
        app.click("bt_submit");
        assertEquals("房屋类型不能为空", app.toast());
        app.click("ll_type");
        Views.clickText(app, "确定");
        assertEquals("住宅", app.text("tv_type"));
        app.click("bt_submit");
        assertEquals("楼层不能为空", app.toast());
        app.click("ll_floor");
        // The floor dialog refuses to close until the total floor is also entered, then shows
        // 5/18层.
        app.type("edt_floor", "5");
        app.click("tv_confirm");
        assertEquals("请输入总楼层", app.toast());
        app.type("edt_total_floor", "18");
        app.click("tv_confirm");
        assertEquals("5/18层", app.text("tv_floor"));
        app.click("bt_submit");
        assertEquals("总价不能为空", app.toast());
        app.type("edt_total_price", "200");
        assertEquals("2.00", app.text("tv_price"));
        app.click("bt_submit");
        assertEquals("请同意线上管理协议", app.toast());
        assertFalse(app.server.requests().stream().anyMatch(r -> r.path.equals("/asset/app/appSaveLease")));

        app.click("remember");
        app.click("bt_submit");
        BackendServer.Request save = app.server.last("/asset/app/appSaveLease");
        assertEquals("h1", save.fields.get("houseId"));
        assertEquals("南向三房", save.fields.get("title"));
        assertEquals("ht1", save.fields.get("houseTypeId"));
        assertEquals("2", save.fields.get("leaseStyle"));
        // houseLayout is the 3室2厅1卫 layout from the create data, written as room counts joined by
        // commas. For a sale, rent is posted as an empty string.
        assertEquals("3,2,1", save.fields.get("houseLayout"));
        assertEquals("5", save.fields.get("floor"));
        assertEquals("18", save.fields.get("totalFloor"));
        assertEquals("o1", save.fields.get("orientId"));
        assertEquals("d1", save.fields.get("decorationStandardId"));
        assertEquals("200", save.fields.get("totalPrice"));
        assertEquals("", save.fields.get("rent"));
        assertEquals("发布成功", app.toast());
        assertTrue(app.top() instanceof ReleaseListActivity);
    }

    @Test
    public void publishesAParkingSpaceForRent() throws Exception {
        app = AppDriver.withData("rental");
        app.loggedIn(true);
        owner(1);
        app.start("ReleaseListActivity");
        // Index 1 picks the second 出租 ("rent") button, which belongs to the parking row A-018.
        // settle() lets the new activity come to the top.
        Views.withText(app, "出租").get(1).performClick();
        app.settle();
        assertTrue(app.top() instanceof ReleaseParkingActivity);
        assertEquals("k1", app.server.last("/asset/app/appGetCreateData").fields.get("houseId"));
        assertEquals("A-018", app.text("tv_number"));
        app.type("edt_title", "车位出租");
        app.click("ll_parking_type");
        Views.clickText(app, "确定");
        assertEquals("地下车位", app.text("tv_parking_type"));
        app.type("tv_address", "幸福路1号");
        app.click("bt_submit");
        // Rent is required for a parking space; the deposit method and the ticked agreement then
        // allow the save.
        assertEquals("租金不能为空", app.toast());
        app.type("edt_free", "300");
        app.type("lease_way", "押一付三");
        app.click("remember");
        app.click("bt_submit");
        BackendServer.Request save = app.server.last("/asset/app/appSaveLease");
        assertEquals("k1", save.fields.get("houseId"));
        assertEquals("pt1", save.fields.get("houseTypeId"));
        // A parking space for rent is saved with leaseStyle 1 and its parking type pt1 as
        // houseTypeId.
        assertEquals("1", save.fields.get("leaseStyle"));
        assertEquals("300", save.fields.get("rent"));
        assertEquals("押一付三", save.fields.get("depositMethod"));
        assertEquals("发布成功", app.toast());
        assertTrue(app.top() instanceof ReleaseListActivity);
    }

    @Test
    public void listsMyListingsWithTheirStatusAndOpensOne() throws Exception {
        app = AppDriver.withData("rental");
        app.loggedIn(true);
        app.start("ReleaseResourcesActivity");
        assertEquals("发布的房源", app.text("id_title"));
        // My listings are fetched one page at a time, page 1 with size 10.
        BackendServer.Request list = app.server.last("/asset/app/appGetMyLeaseList");
        assertEquals("1", list.fields.get("cur"));
        assertEquals("10", list.fields.get("size"));
        View content = app.view("content");
        assertEquals(Arrays.asList("1栋101", "A-018", "2栋202"), Views.texts(content, "tv_address"));
        // Each listing's status text follows its state. With rows present, no_data stays hidden.
        assertEquals(Arrays.asList("取消发布", "已签约", "已取消发布"), Views.texts(content, "status"));
        assertEquals(View.GONE, app.view("no_data").getVisibility());

        Views.clickText(app, "1栋101");
        assertTrue(app.top() instanceof ReleaseDetailHouseActivity);
        assertEquals("1栋101", app.text("id_title"));
        // Tapping a listing opens its detail screen, which is loaded by leaseId.
        assertEquals("l1", app.server.last("/asset/app/appGetLeaseDetail").fields.get("leaseId"));
        assertEquals("3200元/月", app.text("tv_price"));
    }
}
