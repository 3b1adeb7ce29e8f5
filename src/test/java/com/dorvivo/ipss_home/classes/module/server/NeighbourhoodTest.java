/*
 * Tests the neighbourhood screens: the topic list, posting a topic, a topic's detail with likes,
 * comments and reports, the circles tab, joining and leaving a circle, and the personal centre's
 * own topics and comments. Each test builds its own driver, mostly on the circle data set, and
 * opens a screen through the UI, by activity name, or by an explicit Intent with extras; stop()
 * closes it afterwards. clickRow and deleteRow press a row's view directly and then settle.
 * circles() reaches into the second fragment of the NearbyCircleActivity on top for the circle
 * grid, because an id lookup through the driver could land on a topic row's grid first.
 */
package com.dorvivo.ipss_home.classes.module.server;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.main.activity.NearbyCircleActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.GroupDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.ReleaseTopicActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;

import com.rensatia.xj_home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S-02..S-06: neighbourhood topics and circles. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

    /**
     * Set by each test before anything else, so stop() always has a driver to close.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The whole row is clicked rather than a child; settle lets any started screen come to the
     * top.
     */
    private void clickRow(String container, int n) throws Exception {
        ((ViewGroup) app.view(container)).getChildAt(n).performClick();
        app.settle();
    }

    /** Page 0's topic rows have grids of the same id: the circles are page 1's own grid. */
    private GridView circles() {
        // Works only while NearbyCircleActivity is on top and its second fragment has a view;
        // otherwise the cast or get(1) throws.
        return ((NearbyCircleActivity) app.top()).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.gridview);
    }

    @Test
    public void listsTheTopicsOfACategoryAndOpensOne() throws Exception {
        app = AppDriver.withData("circle");
        app.loggedIn(true);
        // A null name starts the default screen; the cast selects the String overload over the
        // Intent one.
        app.start((String) null);
        app.click("ll_neighborhood");
        assertTrue(app.top() instanceof NearbyCircleActivity);
        // Opening the screen lists the data set's category t1 for community c1.
        BackendServer.Request sent = app.server.last("/comm/topicApp/applist");
        assertEquals("t1", sent.fields.get("categoryId"));
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("周末跳蚤市场", app.text("tv_title"));
        assertEquals("李四  发布于  2024-05-01", app.text("tv_name"));
        clickRow("content", 0);
        assertTrue(app.top() instanceof TopicDetailActivity);
        assertEquals("p1", app.server.last("/comm/topicApp/topicDetail").fields.get("topicId"));
    }

    @Test
    public void postsATopic() throws Exception {
        app = AppDriver.withData("circle");
        app.loggedIn(true);
        app.start("NearbyCircleActivity");
        app.click("push_topic_iv");
        assertEquals("发布话题", app.text("id_title"));
        // The topic type is preset from the data set, so only the title and content are checked on
        // submit.
        assertEquals("闲聊", app.text("tv_type"));
        app.type("edt_content", "周六一起打球");
        app.click("bt_submit");
        // The title is checked first even when content is filled in; the content is then cleared
        // to reach the content check.
        assertEquals("请输入话题标题", app.toast());
        app.type("edt_title", "打球");
        app.type("edt_content", "");
        app.click("bt_submit");
        assertEquals("请输入话题内容", app.toast());
        // Neither refusal sends anything.
        assertTrue(app.server.last("/comm/topicApp/appTopicsave") == null);
        app.type("edt_content", "周六一起打球");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/comm/topicApp/appTopicsave");
        assertEquals("t1", sent.fields.get("categoryId"));
        assertEquals("c1", sent.fields.get("communityId"));
        assertEquals("打球", sent.fields.get("topicTitle"));
        assertEquals("周六一起打球", sent.fields.get("contentText"));
        assertEquals("发布成功", app.toast());
        assertTrue(app.top() instanceof NearbyCircleActivity);
    }

    @Test
    public void aTopicNeedsAType() throws Exception {
        // The none data set has no topic types, so the picker reports no data and submit stops at
        // the type check.
        app = AppDriver.withData("none");
        app.loggedIn(true);
        app.start("ReleaseTopicActivity");
        app.click("ll_type");
        assertEquals("暂无数据", app.toast());
        app.type("edt_title", "打球");
        app.type("edt_content", "周六一起打球");
        app.click("bt_submit");
        assertEquals("请选择话题类型", app.toast());
    }

    @Test
    public void readsLikesCommentsAndReportsATopic() throws Exception {
        app = AppDriver.withData("circle");
        app.loggedIn(true);
        // The detail screen is opened directly with topic p1 as its id extra.
        app.start(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("id", "p1"));
        assertEquals("周末跳蚤市场", app.text("tv_title"));
        // The counts are checked exactly as the screen formats them, mixed brackets and spacing
        // included.
        assertEquals("（1)", app.text("tv_comment"));
        assertEquals(" (3)", app.text("tv_praise_num"));
        ViewGroup comments = (ViewGroup) app.view("ll_comment");
        assertEquals(1, comments.getChildCount());
        app.click("ll_praise");
        assertEquals("p1", app.server.last("/comm/topicApp/appThumbsUp").fields.get("topicId"));
        // Commenting and reporting share the same input box and push button; the report is refused
        // until a reason is typed.
        app.click("ll_evaluate");
        app.type("comment_content_edt", "我也去");
        app.click("push_btn");
        assertEquals("评论成功", app.toast());
        BackendServer.Request sent = app.server.last("/comm/topicApp/appCommentsave");
        assertEquals("p1", sent.fields.get("topicId"));
        assertEquals("我也去", sent.fields.get("contentText"));
        app.click("ll_report");
        app.click("push_btn");
        assertEquals("请输入举报原因", app.toast());
        app.type("comment_content_edt", "广告");
        app.click("push_btn");
        assertEquals("举报成功", app.toast());
        assertEquals("广告", app.server.last("/comm/topicApp/appreport").fields.get("contentText"));
    }

    @Test
    public void aLoggedOutNeighbourIsAskedToLogIn() throws Exception {
        app = AppDriver.withData("circle");
        app.start("NearbyCircleActivity");
        app.click("push_topic_iv");
        // Posting only shows a toast, while the right button and liking open the login dialog,
        // which cancel dismisses in place.
        assertEquals("请登陆后再发布话题", app.toast());
        app.click("id_right_btn");
        assertEquals("该功能仅对登录用户开放", app.text("message_tv"));
        app.click("cancel_tv");
        clickRow("content", 0);
        app.click("ll_praise");
        assertEquals("该功能仅对登录用户开放", app.text("message_tv"));
        app.click("cancel_tv");
        // A cancelled like sends nothing.
        assertTrue(app.server.last("/comm/topicApp/appThumbsUp") == null);
        app.back();
        app.click("tab_iv2");
        // A null view at position 0 stands for tapping the first circle; confirming the login
        // dialog opens the login screen.
        circles().performItemClick(null, 0, 0);
        app.click("confirm_tv");
        assertTrue(app.top() instanceof LoginActivity);
        app.back();
        assertTrue(app.top() == null);   // the circles screen closed for the login
    }

    @Test
    public void listsTheCirclesAndJoinsOne() throws Exception {
        app = AppDriver.withData("circle");
        app.loggedIn(true);
        app.start("NearbyCircleActivity");
        app.click("tab_iv2");
        // The circles tab asks for groups by community id in the cid field.
        assertEquals("c1", app.server.last("/comm/topicApp/chatgroups").fields.get("cid"));
        assertEquals("圈子数:1", app.text("tv_noteNum"));
        assertEquals("跑步群", app.text("tv_type"));
        // The post button is hidden while the circles tab is showing.
        assertFalse(app.view("push_topic_iv").isShown());
        circles().performItemClick(null, 0, 0);
        // performItemClick bypasses the driver, so the app is settled before the detail screen is
        // checked.
        app.settle();
        assertTrue(app.top() instanceof GroupDetailActivity);
        assertEquals("每天晨跑", app.text("desp_tv"));
        assertEquals("加入圈子", app.text("btn1"));
        app.click("btn1");
        assertEquals("g1", app.server.last("/comm/topicApp/joingroup").fields.get("gid"));
        assertEquals("申请加入成功,请耐心等待审核", app.toast());
    }

    @Test
    public void aMemberLeavesACircleOrChats() throws Exception {
        // The circle-member data set makes the user a member, so btn1 offers to leave instead of
        // to join.
        app = AppDriver.withData("circle-member");
        app.loggedIn(true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("id", "g1").putExtra("group_name", "跑步群"));
        assertEquals("退出圈子", app.text("btn1"));
        app.click("btn1");
        BackendServer.Request sent = app.server.last("/comm/topicApp/quitgroup");
        // Leaving is sent as a GET with the group id.
        assertEquals("GET", sent.method);
        assertEquals("g1", sent.fields.get("gid"));
        assertEquals("申请退出成功，请耐心等待审核", app.toast());
        app.click("btn2");
        // btn2 opens the chat screen, found by class name, with the group's chat id as a long
        // extra.
        assertEquals("jiguang.chat.activity.ChatActivity", app.top().getClass().getName());
        assertEquals(10086L, app.top().getIntent().getLongExtra("groupId", 0));
    }

    /**
     * Always reads row 0 of the given container.
     */
    private String rowText(String container, int id) {
        return ((TextView) ((ViewGroup) app.view(container)).getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * The delete request is expected straight after this click, with no confirmation dialog in
     * between.
     */
    private void deleteRow() throws Exception {
        ((ViewGroup) app.view("content")).getChildAt(0).findViewById(R.id.tv_del).performClick();
        app.settle();
    }

    @Test
    public void seesAndDeletesMyTopicsAndComments() throws Exception {
        app = AppDriver.withData("circle");
        app.personalCentre();
        app.click("ll_topic");
        assertEquals("我的话题", app.text("id_title"));
        assertEquals("周末跳蚤市场", rowText("content", R.id.tv_title));
        assertEquals("05月", rowText("content", R.id.tv_month));
        assertEquals("1 评论", rowText("content", R.id.tv_comment_num));
        deleteRow();
        BackendServer.Request sent = app.server.last("/comm/topicApp/delTopic");
        assertEquals("GET", sent.method);
        // The topic id goes in the ids field of a GET.
        assertEquals("p1", sent.fields.get("ids"));
        assertEquals("删除成功", app.toast());
        clickRow("content", 0);
        assertTrue(app.top() instanceof TopicDetailActivity);
        // The first back leaves the topic detail and the second leaves my topics, back to the
        // personal centre.
        app.back();
        app.back();
        app.click("ll_comment");
        assertEquals("回复：我也去", rowText("content", R.id.tv_comment));
        assertEquals("原贴：周六上午在中心广场", rowText("content", R.id.tv_content));
        // Own comments are requested newest first.
        assertEquals("desc", app.server.last("/comm/topicApp/appSelfComment").fields.get("order"));
        deleteRow();
        assertEquals("m1", app.server.last("/comm/topicApp/delComment").fields.get("ids"));
        assertEquals("删除成功", app.toast());
        // Clearing the record means last() can only find a topicDetail request sent by the
        // following click, not the earlier one.
        app.server.clear();
        clickRow("content", 0);
        assertEquals("p1", app.server.last("/comm/topicApp/topicDetail").fields.get("topicId"));
    }
}
