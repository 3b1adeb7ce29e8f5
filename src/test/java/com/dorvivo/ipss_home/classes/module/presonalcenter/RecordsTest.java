/*
 * Robolectric tests for the personal-centre record lists: repairs and their evaluation,
 * complaints, praise, renovation applications and move-car requests. Each test builds a driver on
 * sample or named data and passes it to mine. It then taps a list entry and checks the rows, the
 * latest request per endpoint and what the detail screen shows. Tabs are switched with Rows.tab
 * and paging is done with Rows.pullUp, and each switch or page appears as a changed field in the
 * next list request.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;


import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.EvaluateActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyPraiseDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRenovationRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** P-13 repairs, P-14 evaluation, P-15 complaints, P-16 praise, P-17/P-18 renovation, P-19 move-car. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Set by mine at the start of every test and stopped after it.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /** The personal centre, logged in and verified, on the given data. */
    private void mine(AppDriver driver) throws Exception {
        app = driver;
        app.personalCentre();
    }

    @Test
    public void repairRecordsFilterByStatusAndOpenTheProgress() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_my_repair");
        assertEquals("报修记录", app.text("id_title"));
        BackendServer.Request all = app.server.last("/maintainApp/formList");
        // The all tab sends no status filter, only the community.
        assertNull(all.fields.get("formStatus"));
        assertEquals("c1", all.fields.get("communityId"));
        assertEquals("厨房水龙头漏水", Rows.text(app, "content", 0, "tv_content"));
        assertEquals("处理中", Rows.text(app, "content", 0, "tv_status"));
        Rows.tab(app, "已完成");
        // The finished tab filters by three status codes joined with commas.
        assertEquals("6,7,99", app.server.last("/maintainApp/formList").fields.get("formStatus"));
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof MyRepairRecodeDetailActivity);
        assertEquals("r1", app.server.last("/maintainApp/formDetail").fields.get("formId"));
        assertEquals("BX20240501001", app.text("tv_code"));
        assertEquals("维修师傅已接单", Rows.text(app, "ll_deal_recode", 0, "tv_title"));
        // A repair that is not awaiting evaluation hides the evaluate button.
        assertFalse(app.view("bt_evaluate").isShown());
    }

    @Test
    public void aRepairWaitingForItsEvaluationIsRated() throws Exception {
        // This data set holds a repair waiting for evaluation, so its detail shows the evaluate
        // button.
        mine(AppDriver.withData("pc-to-evaluate"));
        app.click("ll_my_repair");
        Rows.click(app, "content", 0);
        assertTrue(app.view("bt_evaluate").isShown());
        app.click("bt_evaluate");
        assertTrue(app.top() instanceof EvaluateActivity);
        assertEquals("评价", app.text("id_title"));
        // The fifth rating option is sent as satisfaction 100.
        app.click("ll_select5");
        app.type("content", "修得很快");
        app.click("btn_commit");
        BackendServer.Request sent = app.server.last("/maintainApp/voteForm");
        assertEquals("r1", sent.fields.get("formId"));
        assertEquals("100", sent.fields.get("satisfaction"));
        assertEquals("修得很快", sent.fields.get("contentText"));
        assertEquals("评价成功", app.toast());
        // After the rating is sent, the repair detail screen is back on top.
        assertTrue(app.top() instanceof MyRepairRecodeDetailActivity);
    }

    @Test
    public void complaintAndPraiseRecordsOpenTheirProgress() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_my_complant");
        assertEquals("投诉记录", app.text("id_title"));
        // The complaint list's first tab sends status -1, and the return-visit tab below sends 3.
        assertEquals("-1", app.server.last("/comm/appInterface/myComplaintList").fields.get("status"));
        assertEquals("噪音投诉", Rows.text(app, "content", 0, "tv_title"));
        Rows.tab(app, "待回访");
        assertEquals("3", app.server.last("/comm/appInterface/myComplaintList").fields.get("status"));
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof MyComplaintRecodeDetailActivity);
        assertEquals("p1", app.server.last("/comm/appInterface/complaintDetail").fields.get("complaintId"));
        assertEquals("楼上装修噪音太大", app.text("tv_content"));
        assertEquals("已转交工程部", Rows.text(app, "ll_deal_recode", 0, "tv_title"));
        // The two backs leave the complaint detail and then the complaint list, returning to the
        // personal centre for the praise entry.
        app.back();
        app.back();

        app.click("ll_my_recognition");
        assertEquals("我的表扬", app.text("id_title"));
        assertEquals("保安李师傅帮忙搬东西", Rows.text(app, "content", 0, "tv_content"));
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof MyPraiseDetailActivity);
        assertEquals("g1", app.server.last("/comm/appInterface/praiseDetail").fields.get("praiseId"));
        assertEquals("已完成", app.text("tv_status"));
        assertEquals("1栋101室", app.text("tv_room"));
        assertEquals("已转达表扬", Rows.text(app, "ll_deal_recode", 0, "tv_title"));
    }

    @Test
    public void aRenovationApplicationAsksForTheAcceptanceInspection() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_my_renovation");
        assertEquals("我的装修申请", app.text("id_title"));
        assertEquals("阳光花园1栋101室", Rows.text(app, "content", 0, "tv_code"));
        Rows.click(app, "content", 0);
        assertTrue(app.top() instanceof MyRenovationRecodeDetailActivity);
        assertEquals("美家装饰", app.text("tv_company_name"));
        // The detail loads its workers with the application id d1.
        assertEquals("d1", app.server.last("/decorationApp/decorationMemberList").fields.get("id"));
        assertEquals("王工", Rows.text(app, "ll_member", 0, "tv_name"));
        // In this application's state, id_over offers acceptance, and confirming it sends the same
        // id.
        assertEquals("申请验收", app.text("id_over"));
        app.click("id_over");
        assertEquals("是否确定申请验收", app.text("message_tv"));
        app.click("confirm_tv");
        assertEquals("d1", app.server.last("/decorationApp/spotApply").fields.get("id"));
        assertEquals("申请成功", app.toast());
    }

    @Test
    public void moveCarRequestsShowTheHandlingAndLoadTheNextPage() throws Exception {
        mine(new AppDriver(BackendServer.sampleData()));
        app.click("ll_my_movecar");
        assertEquals("我的挪车", app.text("id_title"));
        // Move-car pages count from 0, so the first load sends 0 and a pull-up sends 1.
        assertEquals("0", app.server.last("/carMoveApplyApp/applyList").fields.get("curPage"));
        assertEquals("粤A12345", Rows.text(app, "content", 0, "tv_car_number"));
        assertEquals("已通知车主挪车", Rows.text(app, "content", 0, "tv_handle_result"));
        Rows.pullUp(app, "xrefresh");
        assertEquals("1", app.server.last("/carMoveApplyApp/applyList").fields.get("curPage"));
        // the next page is added under the first, not in its place
        assertEquals(2, Rows.count(app, "content"));
    }
}
