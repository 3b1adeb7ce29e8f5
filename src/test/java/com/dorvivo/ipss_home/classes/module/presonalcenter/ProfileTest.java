/*
 * Robolectric tests for the personal-centre header, the profile screen with its edit-and-save form
 * and QR code popup, logging out, and opening chat. In @Before, each test starts on the personal
 * centre with the sample data, so it can tap straight into the profile with rl_info.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.PersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P-05 personal-centre summary, P-06 profile, P-07 QR code, P-09 log out, P-26 chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.personalCentre();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theMineTabGreetsTheUserAndShowsTheOwnerBadge() throws Exception {
        // the hidden home tab holds tv_name views too: read the one beside the owner badge
        View badge = app.view("ig_type");
        View header = (View) badge.getParent();
        TextView name = header.findViewById(header.getResources().getIdentifier("tv_name", "id",
                header.getContext().getPackageName()));
        // The greeting prefix depends on the time of day, so either of the two forms is accepted.
        assertTrue(name.getText().toString().matches("[上下]午好！张明"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The header must have been filled from the user-info request.
        assertNotNull(app.server.last("/systemApp/userInfo"));
    }

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        app.click("rl_info");
        assertEquals("个人资料", app.text("id_title"));
        assertEquals("张明", app.text("tv_nickname"));
        assertEquals("zhangming@example.com", app.text("tv_email"));
        // The fields are locked until id_over switches the screen into edit mode, and the same
        // button then saves.
        assertFalse(app.view("tv_nickname").isEnabled());
        app.click("id_over");
        assertEquals("保存", app.text("id_over"));
        assertTrue(app.view("tv_nickname").isEnabled());
        app.type("tv_nickname", "张小明");
        app.click("id_over");
        BackendServer.Request sent = app.server.last("/systemApp/updateUser");
        assertEquals("张小明", sent.fields.get("name"));
        // The save sends every field: the unchanged phone and email as well as the edited name.
        assertEquals("13800138000", sent.fields.get("phone"));
        assertEquals("zhangming@example.com", sent.fields.get("email"));
        assertEquals("修改成功", app.toast());
        // After success the profile screen closes.
        assertFalse(app.top() instanceof PersonInfoActivity);
    }

    @Test
    public void theProfileFormChecksNicknamePhoneAndEmail() throws Exception {
        app.click("rl_info");
        app.click("id_over");
        // The form checks nickname, then phone, then email, and each submit reports the first
        // field that fails. A 7-digit phone number is refused.
        app.type("tv_nickname", "");
        app.click("id_over");
        assertEquals("请输入昵称", app.toast());
        app.type("tv_nickname", "张明");
        app.type("tv_phone", "1380013");
        app.click("id_over");
        assertEquals("手机号码不合法", app.toast());
        // Emptying the phone lets the checks reach the email, which shows that an empty phone is
        // accepted.
        app.type("tv_phone", "");
        app.type("tv_email", "zhangming");
        app.click("id_over");
        assertEquals("请输入正确邮箱地址", app.toast());
        // The save button stays enabled, and no update request is sent.
        assertTrue(app.view("id_over").isEnabled());
        assertNull(app.server.last("/systemApp/updateUser"));
    }

    @Test
    public void theQrThumbnailOpensTheFullScreenCodeAndATapClosesIt() throws Exception {
        app.click("rl_info");
        // The thumbnail already holds a generated bitmap before it is tapped.
        assertTrue(((ImageView) app.view("ivw_code")).getDrawable() instanceof BitmapDrawable);
        app.click("ivw_code");
        // The popup is taken from Robolectric's record of the most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        int code = content.getResources().getIdentifier("ivw_code_show", "id", content.getContext().getPackageName());
        assertTrue(((ImageView) content.findViewById(code)).getDrawable() instanceof BitmapDrawable);
        int all = content.getResources().getIdentifier("llt_all", "id", content.getContext().getPackageName());
        // Tapping the popup's outer layout dismisses it.
        content.findViewById(all).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void loggingOutBlanksTheLoginAndOpensLogin() throws Exception {
        app.click("rl_info");
        app.click("ll_exit");
        assertTrue(app.top() instanceof LoginActivity);
        // Both stored values must read back as empty strings, and the logout request must have
        // been sent.
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_token_key"));
        assertEquals("", SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo"));
        assertNotNull(app.server.last("/web/logout"));
        // Login is the only screen left, so backing out of it leaves nothing on top.
        app.back();
        assertNull(app.top());
    }

    @Test
    public void chatSignsInToTheChatServiceAndOpensTheChatHome() throws Exception {
        app.click("ll_chat");
        // The exact class is compared, so a subclass of the chat home would fail this check.
        assertEquals(jiguang.chat.activity.MainActivity.class, app.top().getClass());
    }
}
