/*
 * Walks the four-step home registration form in order: owner, house, household members and cars.
 * At each step the test checks that the form checks its fields before it shows the next layout.
 * The final submit is checked for packing everything into one JSON body. Before each test, a
 * picture named id.jpg is made available to the image picker, which the photo helper then selects.
 * fillUpToTheCars holds the long shared path from the owner step up to the car step. The success
 * test and the refusal test both use it and only differ from the car save on.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.view.View;
import android.widget.EditText;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.ConvenientCollectionActivity;
import com.rensatia.xj_home.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-28: register a newly received home, step by step. */
@RunWith(RobolectricTestRunner.class)
public class ConvenientCollectionTest {

    /**
     * Each test assigns this before stop() runs after it.
     */
    private AppDriver app;

    @Before
    public void aPicture() throws Exception {
        AppDriver.picture("id.jpg");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Opens a photo slot, picks the first item in the chooser, which is the id.jpg picture, and
     * confirms with the button that counts one of one selected.
     */
    private void photo(String slot) throws Exception {
        app.click(slot);
        Views.clickItem(app, 1);
        Views.clickText(app, "完成(1/1)");
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both return false.
     */
    private boolean shown(String id) {
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    /** Fills the four steps as a user does, up to the car step. */
    private void fillUpToTheCars() throws Exception {
        app.loggedIn(true);
        app.start("ConvenientCollectionActivity");
        assertEquals("便捷收房", app.text("id_title"));
        app.type("edt_owner_name", "张明");
        app.type("edt_card_code", "11010519491231002X");
        app.type("edt_phone", "13800001111");
        app.click("bt_save_owner_msg");
        // Filled text fields are not enough to pass; all four photo slots must be filled as well.
        assertEquals("请完善图片信息", app.toast());
        photo("ig_positive");
        // A filled slot reveals its delete icon, which is how the test confirms the photo was
        // taken.
        assertTrue(shown("ivw_del1"));
        photo("ig_the_ther_side");
        photo("ig_positive1");
        photo("ig_the_ther_side1");
        app.click("bt_save_owner_msg");
        // Saving the owner step sends all four photos as one multipart request carrying the login
        // token, and only then does the house layout appear.
        BackendServer.Request upload = app.server.last("/mvc/public/fileupload");
        assertEquals(4, upload.parts.size());
        assertEquals("token-u1", upload.headers.get("Access-Token"));
        assertTrue(shown("layout_house_msg"));
        assertFalse(shown("layout_owner_msg"));

        // Once the owner step is saved, the house tab can be tapped and stays on its own layout.
        Views.clickText(app, "房屋信息");
        assertTrue(shown("layout_house_msg"));
        app.click("ll_community");
        Views.clickText(app, "阳光花园");
        Views.clickText(app, "确定");
        app.click("bt_save_house_msg");
        // A community alone does not pass the house step; a building is required.
        assertEquals("请选择楼栋", app.toast());
        app.click("ll_building");
        // The building list is requested for the chosen community c1, and the room list below for
        // the chosen building b1.
        assertEquals("c1", app.server.last("/checkApp/buildingList").fields.get("communityId"));
        Views.clickText(app, "确定");
        app.click("ll_room");
        assertEquals("b1", app.server.last("/comm/appInterface/getHouseNew").fields.get("bid"));
        Views.clickText(app, "确定");
        // Confirming a room fills both its number and its area from the server's room data.
        assertEquals("101", app.text("tv_room"));
        assertEquals("89.5", app.text("tv_area"));
        app.click("ll_room_source");
        Views.clickText(app, "确定");
        assertEquals("拆迁安置房", app.text("tv_room_source"));
        app.click("ll_storeroom");
        // The storeroom list is requested with type 10.
        assertEquals("10", app.server.last("/checkApp/houseList").fields.get("type"));
        Views.clickText(app, "确定");
        assertEquals("储藏室B-01", app.text("tv_storeroom"));
        app.click("bt_save_house_msg");
        assertTrue(shown("layout_room_msg"));

        // The member row's fields are looked up inside ll_room_info because edt_owner_name is also
        // the id of the owner step's name field.
        View member = app.view("ll_room_info");
        ((EditText) member.findViewById(R.id.edt_owner_name)).setText("李丽");
        ((EditText) member.findViewById(R.id.edt_householder)).setText("配偶");
        ((EditText) member.findViewById(R.id.edt_contact)).setText("1390000");
        app.click("bt_save_room_msg");
        // A seven-digit contact number is refused, so the member step stays until it is corrected.
        assertEquals("手机号码格式不正确", app.toast());
        ((EditText) member.findViewById(R.id.edt_contact)).setText("13900002222");
        app.click("bt_save_room_msg");
        assertTrue(shown("layout_car_msg"));
        photo("car_positive");
        assertTrue(shown("ivw_car_del1"));

        app.type("edt_car_name", "张明");
        app.click("ll_number");
        // The plate is entered key by key on the plate keyboard and closed with 完成, which yields
        // 粤B12345 for the first car.
        for (String key : new String[]{"粤", "B", "1", "2", "3", "4", "5"}) {
            Views.clickText(app, key);
        }
        Views.clickText(app, "完成");
    }

    @Test
    public void registersTheHomeStepByStep() throws Exception {
        app = AppDriver.withData("collection");
        fillUpToTheCars();
        // The second car gets only an owner name here and becomes carList entry 1.
        app.type("edt_car_name1", "李丽");
        app.click("bt_save_car_msg");
        // Lets 300 ms of queued work run before the submit request is read.
        app.idle(300);
        BackendServer.Request submit = app.server.last("/checkApp/subCheck");
        assertEquals("token-u1", submit.headers.get("Access-Token"));
        JSONObject form = new JSONObject(submit.fields.get("body"));
        assertEquals("张明", form.getString("name"));
        assertEquals("11010519491231002X", form.getString("cardNo"));
        assertEquals("13800001111", form.getString("telephone"));
        // pathIds joins the four upload ids, each followed by a comma, so the string ends with a
        // trailing comma.
        assertEquals("a1,a2,a3,a4,", form.getString("pathIds"));
        assertEquals("r1", form.getString("houseId"));
        assertEquals("0", form.getString("houseType"));
        assertEquals("s1", form.getString("storeroomId"));
        assertEquals("配偶", form.getJSONArray("memberList").getJSONObject(0).getString("relation"));
        assertEquals("粤B12345", form.getJSONArray("carList").getJSONObject(0).getString("numberPlate"));
        assertEquals("李丽", form.getJSONArray("carList").getJSONObject(1).getString("name"));
        assertEquals("提交成功", app.toast());
        assertNull(app.top());
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessage() throws Exception {
        // Builds the backend from the collection-refused data, the collection data and the sample
        // data, so that the same steps pass but the final registration is refused.
        app = new AppDriver(Paths.get("src/test/resources/backend/collection-refused"),
                Paths.get("src/test/resources/backend/collection"), BackendServer.sampleData());
        fillUpToTheCars();
        app.click("bt_save_car_msg");
        app.idle(300);
        // The server's own refusal message is shown as the toast, and the form stays open.
        assertEquals("该房屋已登记", app.toast());
        assertTrue(app.top() instanceof ConvenientCollectionActivity);
    }

    @Test
    public void laterStepsWaitAndLeavingAsksFirst() throws Exception {
        app = AppDriver.withData("collection");
        app.loggedIn(true);
        app.start("ConvenientCollectionActivity");
        // Tapping the car tab before the owner step is saved leaves the owner layout in place.
        Views.clickText(app, "车辆信息");
        assertTrue(shown("layout_owner_msg"));
        assertFalse(shown("layout_car_msg"));
        app.click("bt_save_owner_msg");
        // The owner name is checked first, before the ID number or the photos.
        assertEquals("请完善业主姓名", app.toast());
        app.type("edt_owner_name", "张明");
        app.type("edt_card_code", "110105194912310021");
        app.click("bt_save_owner_msg");
        // This ID number fails the format check, unlike the one used in fillUpToTheCars, and no
        // upload is attempted.
        assertEquals("身份证号码格式不正确", app.toast());
        assertNull(app.server.last("/mvc/public/fileupload"));

        // Leaving with unsaved data asks for confirmation first; confirming finishes the form,
        // leaving no activity on top.
        app.click("id_title_menu");
        assertFalse(Views.withText(app, "信息暂未提交，确定退出吗？").isEmpty());
        Views.clickText(app, "确定");
        assertNull(app.top());
    }
}
