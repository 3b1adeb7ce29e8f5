/*
 * Covers the flea market list, posting an item and the topic list of one category, each against
 * the flea data set. The browsing test runs every row action on the single post t1 in turn: like,
 * comment, report, share and open. It reads back the request each action sends through
 * server.last. Guests are stopped before any request is made. Posting checks the phone, then the
 * title, before anything is sent.
 */
package com.dorvivo.ipss_home.classes.module.main;

import android.content.Intent;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;
import com.dorvivo.ipss_home.classes.module.main.activity.FleaMarketActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MoreTopicListActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseMarketTopicActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M-29 the flea market and its posts, M-30 posting an item, M-31 the 闲置交换 list (an orphan screen). */
@RunWith(RobolectricTestRunner.class)
public class FleaMarketTest {

    /**
     * Each test assigns this before stop() runs after it.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void browsesPostsAndReactsToOne() throws Exception {
        app = AppDriver.withData("flea");
        app.loggedIn(true);
        app.start("FleaMarketActivity");
        assertEquals("跳蚤市场", app.text("id_title"));
        BackendServer.Request list = app.server.last("/comm/topicApp/fleaMarketGetList");
        // The first page is requested: cur 1 with size 10, for community c1.
        assertEquals("1", list.fields.get("cur"));
        assertEquals("10", list.fields.get("size"));
        assertEquals("c1", list.fields.get("communityId"));
        assertEquals("出闲置婴儿车", app.text("tv_title"));
        // The poster's name and the date are joined around the label with two spaces on each side.
        assertEquals("王芳  发布于  2024-05-01", app.text("tv_name"));
        // The praise count is shown in brackets with a leading space.
        assertEquals(" (3)", app.text("tv_praise_num"));
        // The post's comments appear in the row itself.
        assertFalse(Views.withText(app, "还在吗？").isEmpty());

        app.click("ll_praise");
        assertEquals("t1", app.server.last("/comm/topicApp/appThumbsUp").fields.get("topicId"));
        // A like reloads the list, so the list path has now been requested twice.
        assertEquals(2, app.server.requests().stream().filter(r -> r.path.equals("/comm/topicApp/fleaMarketGetList")).count());

        app.click("ll_evaluate");
        app.click("push_btn");
        // The comment dialog refuses empty text without sending anything.
        assertEquals("请输入评论内容", app.toast());
        app.type("comment_content_edt", "我要了");
        app.click("push_btn");
        BackendServer.Request comment = app.server.last("/comm/topicApp/appCommentsave");
        assertEquals("t1", comment.fields.get("topicId"));
        assertEquals("我要了", comment.fields.get("contentText"));
        assertEquals("评论成功", app.toast());

        app.click("ll_report");
        // The same dialog is reused for reporting, now with the report title.
        assertEquals("话题举报", app.text("prompt_tv"));
        app.click("push_btn");
        assertEquals("请输入举报原因", app.toast());
        app.type("comment_content_edt", "广告");
        app.click("push_btn");
        BackendServer.Request report = app.server.last("/comm/topicApp/appreport");
        assertEquals("t1", report.fields.get("targetId"));
        // The report carries the post as targetId with targetType 0.
        assertEquals("0", report.fields.get("targetType"));
        assertEquals("广告", report.fields.get("contentText"));
        assertEquals("举报成功", app.toast());

        app.click("ll_share");
        Views.clickText(app, "微信");
        // Sharing to WeChat ends in the failure toast in this environment.
        assertEquals("分享失败", app.toast());

        Views.clickText(app, "九成新，自提");
        assertTrue(app.top() instanceof TopicDetailActivity);
        // Tapping the post's text opens its detail page with the post id passed as the id extra.
        assertEquals("t1", app.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void guestsAreAskedToLogIn() throws Exception {
        app = AppDriver.withData("flea");
        // No loggedIn call here, so the app runs as a guest.
        app.start("FleaMarketActivity");
        app.click("ll_praise");
        assertFalse(Views.withText(app, "该功能仅对登录用户开放").isEmpty());
        // A guest's like opens the login dialog and sends no request.
        assertNull(app.server.last("/comm/topicApp/appThumbsUp"));
        Views.clickText(app, "取消");
        app.click("push_topic_iv");
        // Posting as a guest only shows a toast; the list stays on top.
        assertEquals("请登陆后再发布话题", app.toast());
        assertTrue(app.top() instanceof FleaMarketActivity);
    }

    @Test
    public void postsAnItem() throws Exception {
        app = AppDriver.withData("flea");
        app.loggedIn(true);
        app.start("FleaMarketActivity");
        app.click("push_topic_iv");
        assertTrue(app.top() instanceof ReleaseMarketTopicActivity);
        assertEquals("发布话题", app.text("id_title"));
        // The type comes preset to the flea market, and confirming the picker unchanged keeps it.
        assertEquals("跳蚤市场", app.text("tv_type"));
        app.click("ll_type");
        Views.clickText(app, "确定");
        assertEquals("跳蚤市场", app.text("tv_type"));
        app.type("edt_contact", "张明");
        app.type("edt_phone", "138000");
        app.click("bt_submit");
        // A six-digit phone is refused before the title is checked.
        assertEquals("请输入正确的联系电话", app.toast());
        app.type("edt_phone", "13800001111");
        app.click("bt_submit");
        assertEquals("请输入话题标题", app.toast());
        app.type("edt_title", "转让书桌");
        app.type("edt_content", "实木，八成新");
        app.click("bt_submit");
        BackendServer.Request post = app.server.last("/comm/topicApp/appTopicsave");
        // The post is filed under category cat9 and community c1, with creamLevel 1.
        assertEquals("cat9", post.fields.get("categoryId"));
        assertEquals("c1", post.fields.get("communityId"));
        assertEquals("转让书桌", post.fields.get("topicTitle"));
        assertEquals("实木，八成新", post.fields.get("contentText"));
        assertEquals("1", post.fields.get("creamLevel"));
        assertEquals("张明", post.fields.get("contact"));
        assertEquals("13800001111", post.fields.get("contactTel"));
        assertEquals("发布成功", app.toast());
        // After a successful post, the form closes back to the list.
        assertTrue(app.top() instanceof FleaMarketActivity);
    }

    @Test
    public void listsTheTopicsOfACategory() throws Exception {
        app = AppDriver.withData("flea");
        app.loggedIn(true);
        // The category comes only from the topicCategoryId extra, which the list request then
        // carries along with the community and the first page.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MoreTopicListActivity.class)
                .putExtra("topicCategoryId", "cat9"));
        assertEquals("闲置交换", app.text("id_title"));
        BackendServer.Request list = app.server.last("/comm/topicApp/applist");
        assertEquals("cat9", list.fields.get("topicCategoryId"));
        assertEquals("c1", list.fields.get("communityId"));
        assertEquals("1", list.fields.get("cur"));
        assertEquals("出闲置婴儿车", app.text("tv_title"));
        Views.clickText(app, "出闲置婴儿车");
        assertTrue(app.top() instanceof TopicDetailActivity);
    }
}
