/*
 * Covers the renovation rules screen, with its attachment download and agreement gate, and the
 * renovation application with one worker and one photo. ApplyRenovationActivity keeps its messages
 * and files in static lists, which outlive a single test in the same JVM, so stop() clears them
 * after every test. Backend replies come from the renovation data folder, or from the refused
 * folder placed ahead of it.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.Manifest;
import android.net.Uri;
import android.view.View;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.AddRenovationMemberActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyRenovationActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.RenovationNoteActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.dorvivo.ipss_home.config.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M-20 renovation rules and their attachments, M-21 the renovation application with a worker. */
@RunWith(RobolectricTestRunner.class)
public class RenovationTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
        // The static lists would otherwise carry members or files into the next test. The success
        // test also expects msgList to be empty after submitting.
        ApplyRenovationActivity.msgList.clear();
        ApplyRenovationActivity.fileList.clear();
    }

    @Test
    public void readsTheRulesDownloadsAnAttachmentAndAgreesToGoOn() throws Exception {
        // Constants took its download folder from the storage of the JVM's first test, where the
        // file provider must look too.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        // Going up two levels from DOWNLOAD_PATH gives the storage root that path was built under.
        app = AppDriver.withData("renovation");
        app.loggedIn(true);
        app.start("RenovationNoteActivity");
        assertEquals("装修申请", app.text("id_title"));
        assertEquals("阳光花园装修须知", app.text("tv_title"));
        assertEquals("装修时间为每日8:00-18:00", app.text("tv_content"));
        assertEquals("装修申请表.doc", app.text("tv_name"));
        assertEquals("下载", app.text("tv_down"));

        // Write and read storage permissions are granted before the download tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click("tv_down");
        // idle(500) lets the download of /files/apply-form.doc finish, after which the same link
        // reads 打开 ("open").
        app.idle(500);
        assertTrue(app.server.requests().stream().anyMatch(r -> r.path.equals("/files/apply-form.doc")));
        assertEquals("打开", app.text("tv_down"));
        app.click("tv_down");
        // The second tap hands the file to another app. The file provider URI uses the app's
        // fileprovider authority and a /download/ path plus the file name.
        Uri opened = app.handedOn.get(app.handedOn.size() - 1).getData();
        assertEquals("com.rensatia.xj_home.fileprovider", opened.getAuthority());
        assertEquals("/download/装修申请表.doc", opened.getPath());

        app.click("tv_agreement");
        assertTrue(app.top() instanceof H5Activity);
        // The agreement link opens H5Activity with the rules page passed as its url extra.
        assertEquals(AppConfig.baseURL + "/static/rules.html", app.top().getIntent().getStringExtra("url"));
        app.back();

        // Submitting before ticking remember is refused and leaves the rules screen on top.
        app.click("bt_submit");
        assertEquals("请同意条款协议", app.toast());
        assertTrue(app.top() instanceof RenovationNoteActivity);
        app.click("remember");
        app.click("bt_submit");
        assertTrue(app.top() instanceof ApplyRenovationActivity);
    }

    @Test
    public void appliesWithAWorkerAndCloses() throws Exception {
        app = AppDriver.withData("renovation");
        app.loggedIn(true);
        app.start("ApplyRenovationActivity");
        assertEquals("阳光花园1栋101", app.text("tv_room"));
        // The checks run in order: applicant name, start date, end date, start not after end,
        // company type, then the contact phone.
        app.click("bt_submit");
        assertEquals("请填写申请人姓名", app.toast());

        app.type("edt_name", "张明");
        app.type("edt_phone", "13800001111");
        app.click("bt_submit");
        assertEquals("请选择开始日期", app.toast());
        app.click("ll_start_time");
        Views.pickDate(app, 2024, 6, 10);
        app.click("bt_submit");
        assertEquals("请选择结束日期", app.toast());
        app.click("ll_end_time");
        // An end date of 1 June before the 10 June start is refused. pickDate months are
        // one-based, as the 2024-07-20 text shows.
        Views.pickDate(app, 2024, 6, 1);
        app.click("bt_submit");
        assertEquals("装修开始日期不能晚于结束日期", app.toast());
        app.click("ll_end_time");
        Views.pickDate(app, 2024, 7, 20);
        assertEquals("2024-07-20", app.text("tv_end_time"));
        app.click("bt_submit");
        assertEquals("请选择公司类型", app.toast());
        app.click("ll_type");
        // Opening the company-type picker loads the dictionary under decoration_company_type.
        // Confirming its default shows 装修公司, which is posted as companyType t1.
        assertEquals("decoration_company_type",
                app.server.last("/decorationApp/getDictionaryByParentCode").fields.get("parentCode"));
        Views.clickText(app, "确定");
        assertEquals("装修公司", app.text("tv_type"));
        app.type("tv_company_name", "美家装饰");
        // A five-digit contact phone is refused before the worker step.
        app.type("tv_charge_phone", "12345");
        app.click("bt_submit");
        assertEquals("负责人联系电话不合法", app.toast());
        app.type("tv_charge_phone", "13900002222");
        app.type("edt_content", "厨房翻新");

        app.click("add_member");
        assertTrue(app.top() instanceof AddRenovationMemberActivity);
        assertEquals("添加装修人员", app.text("id_title"));
        app.type("edt_name", "李工");
        app.type("edt_phone", "13700003333");
        // This ID number differs from the accepted one only in its last character and is refused.
        // After that, a pass number is still required before the worker is saved.
        app.type("edt_card", "110105194912310021");
        app.click("bt_sure");
        assertEquals("请输入正确的身份证", app.toast());
        app.type("edt_card", "11010519491231002X");
        app.click("bt_sure");
        assertEquals("请输入出入证", app.toast());
        app.type("edt_passNo", "P-01");
        app.click("bt_sure");
        assertTrue(app.top() instanceof ApplyRenovationActivity);
        // Saving the worker returns to the form and shows the member row with the worker's name.
        assertEquals(View.VISIBLE, app.view("rl_member").getVisibility());
        assertEquals("李工", app.text("tv_name"));
        AppDriver.picture("room.jpg");
        // Tapping the first grid cell opens a photo picker that allows nine photos. The registered
        // room.jpg is picked.
        app.touch("recycler_view#0", null, null);
        Views.clickItem(app, 1);
        Views.clickText(app, "完成(1/9)");

        app.click("bt_submit");
        BackendServer.Request apply = app.server.last("/decorationApp/apply");
        assertEquals("h1", apply.fields.get("houseId"));
        assertEquals("张明", apply.fields.get("applyName"));
        assertEquals("13800001111", apply.fields.get("applyTel"));
        assertEquals("2024-06-10", apply.fields.get("startTime"));
        assertEquals("2024-07-20", apply.fields.get("endTime"));
        assertEquals("t1", apply.fields.get("companyType"));
        assertEquals("美家装饰", apply.fields.get("companyName"));
        assertEquals("13900002222", apply.fields.get("contractTel"));
        assertEquals("厨房翻新", apply.fields.get("contentText"));
        // Workers are posted as a JSON array string in members. Its attachmentKey starts with key,
        // and the photo is the only multipart part.
        JSONObject worker = new JSONArray(apply.fields.get("members")).getJSONObject(0);
        assertEquals("李工", worker.getString("name"));
        assertEquals("P-01", worker.getString("passNo"));
        assertTrue(worker.getString("attachmentKey").startsWith("key"));
        assertEquals(Collections.singletonList("fileAttachment=room.jpg"), apply.parts);
        assertEquals("提交成功", app.toast());
        // On success the activity finishes and msgList is left empty.
        assertNull(app.top());
        assertTrue(ApplyRenovationActivity.msgList.isEmpty());
    }

    @Test
    public void aRefusedApplicationShowsTheServersMessage() throws Exception {
        // The refused data folder is listed first, ahead of the renovation data it shares.
        app = new AppDriver(Paths.get("src/test/resources/backend/renovation-refused"),
                Paths.get("src/test/resources/backend/renovation"), BackendServer.sampleData());
        app.loggedIn(true);
        app.start("ApplyRenovationActivity");
        app.type("edt_name", "张明");
        app.type("edt_phone", "13800001111");
        app.click("ll_start_time");
        Views.pickDate(app, 2024, 6, 10);
        app.click("ll_end_time");
        // A start and end on the same day passes validation; only an end date before the start
        // date is refused.
        Views.pickDate(app, 2024, 6, 10);
        app.click("ll_type");
        Views.clickText(app, "确定");
        app.type("tv_company_name", "美家装饰");
        app.type("tv_charge_phone", "13900002222");
        app.type("edt_content", "厨房翻新");
        app.click("bt_submit");
        // With no worker added, members is posted as an empty JSON array.
        assertEquals("[]", app.server.last("/decorationApp/apply").fields.get("members"));
        assertEquals("该房屋已有装修申请在审核中", app.toast());
        assertTrue(app.top() instanceof ApplyRenovationActivity);
        // After the refusal the form stays open and the submit button is enabled again.
        assertTrue(app.view("bt_submit").isEnabled());
    }
}
