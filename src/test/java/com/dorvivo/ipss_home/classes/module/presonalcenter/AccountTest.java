/*
 * Covers registration, guest browsing and password reset under Robolectric against the sample
 * backend, adding a named data folder where a server refusal or an empty list is needed. askCode
 * is the shared first step for getting an SMS code: it types the phone, opens the captcha dialog,
 * checks that the captcha image loaded, types a captcha and confirms. Registration and reset then
 * go on to type the SMS code and the passwords. Besides the requests each screen sends, the tests
 * read stored values through sp to check the token, the chosen community and the company saved in
 * shared preferences.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.RegisterActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.RetrieveActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.SelectOrgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** P-02 register, P-03 browse as a guest, P-04 reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each test creates its own driver, and stop releases it after the test.
     */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private String sp(String key) {
        // Reads from the application's shared preferences, where the tests find the token, the
        // chosen community and the company.
        return SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, key);
    }

    /** Types the phone, opens the captcha dialog, types the captcha and confirms it. */
    private void askCode(String phone) throws Exception {
        app.type("edt_phone", phone);
        app.click("tv_get_code");
        // Tapping the get-code button asks for a captcha for the typed phone, and the image must
        // arrive as a bitmap.
        assertEquals(phone, app.server.last("/web/captcha").fields.get("phone"));
        assertTrue(((ImageView) app.view("ig_code")).getDrawable() instanceof BitmapDrawable);
        app.type("ed_code", "ab12");
        // Confirming sends the typed captcha to the authCode endpoint, which sends the SMS code.
        app.click("btn_hand_up");
    }

    @Test
    public void registersWithTheSmsCodeAndGoesOnToHouseVerification() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start("LoginActivity");
        app.click("tv_register");
        assertEquals("注册", app.text("id_title"));
        askCode("13800138000");
        BackendServer.Request code = app.server.last("/web/authCode");
        // businessType "1" marks a registration code; the reset flow sends "2".
        assertEquals("1", code.fields.get("businessType"));
        assertEquals("ab12", code.fields.get("captchaCode"));
        // A sent code starts a countdown on the button, which reads 60s right after.
        assertEquals("60s", app.text("tv_get_code"));
        app.type("edt_code", "123456");
        app.type("edt_pwd", "abc123");
        app.type("edt_pwd_again", "abc123");
        app.click("bt_register");
        // Registering first checks the SMS code with registerCheck, then posts the account to
        // register.
        assertEquals("123456", app.server.last("/web/registerCheck").fields.get("authCode"));
        BackendServer.Request sent = app.server.last("/web/register");
        assertEquals("13800138000", sent.fields.get("phone"));
        assertEquals("abc123", sent.fields.get("password"));
        assertEquals("yezhuApp", sent.fields.get("appType"));
        assertEquals("注册成功", app.toast());
        assertTrue(app.top() instanceof UserServiceValidateActivity);
        // The token returned by register is stored, so the new user is logged in when house
        // verification opens.
        assertEquals("token-u2", sp("sp_token_key"));
    }

    @Test
    public void registerChecksThePhoneAndTheFormBeforeSending() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start("RegisterActivity");
        app.click("tv_get_code");
        assertEquals("手机号为空", app.toast());
        // Ten digits fail the length check before any captcha is asked for.
        app.type("edt_phone", "1380013800");
        app.click("tv_get_code");
        assertEquals("手机号长度错误", app.toast());
        // Eleven digits with a wrong second digit pass the length check but fail the format check
        // on submit.
        app.type("edt_phone", "12800138000");
        app.click("bt_register");
        assertEquals("手机号格式错误", app.toast());
        app.type("edt_phone", "13800138000");
        app.click("bt_register");
        assertEquals("验证码不能为空", app.toast());
        app.type("edt_code", "123456");
        app.type("edt_pwd", "abc123");
        app.click("bt_register");
        assertEquals("确认密码不能为空", app.toast());
        app.type("edt_pwd_again", "abc124");
        app.click("bt_register");
        // The checks stop at the first failure: empty phone, wrong length, wrong format, empty
        // code, empty confirmation, mismatch.
        assertEquals("两次输入密码不一致", app.toast());
        assertTrue(app.view("bt_register").isEnabled());
        // None of these failures reached the backend, not even a captcha request.
        assertTrue(app.server.requests().isEmpty());
    }

    @Test
    public void aRefusedCaptchaShowsTheMessageAndReloadsTheImage() throws Exception {
        app = AppDriver.withData("pc-code-refused");
        app.start("RegisterActivity");
        askCode("13800138000");
        assertEquals("图形验证码错误", app.toast());
        // A refused captcha triggers a second captcha request for a fresh image while the dialog
        // stays open and the button stays usable.
        assertEquals(2, app.server.requests().stream().filter(r -> r.path.equals("/web/captcha")).count());
        assertTrue(RegisterActivity.verificationCodeDialog.isShowing());
        assertTrue(app.view("tv_get_code").isEnabled());
    }

    @Test
    public void aGuestPicksACompanyThenACommunityAndBrowsesIt() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start((String) null);
        app.click("ll_my");
        // For a guest, tapping ll_my opens a prompt whose confirm button leads to login.
        app.click("confirm_tv");
        assertTrue(app.top() instanceof LoginActivity);
        app.click("tv_register");
        // From the register screen, id_over lets a guest skip straight to choosing a company.
        app.click("id_over");
        assertTrue(app.top() instanceof SelectOrgActivity);
        assertEquals("选择租户", app.text("id_title"));
        assertEquals("幸福物业", Rows.text(app, "content", 0, "tv_name"));
        Rows.click(app, "content", 0);
        // The community list is fetched with the chosen company's code as the orgCode header.
        assertEquals("org1", app.server.last("/comm/appInterface/communityList").headers.get("orgCode"));
        assertEquals("全部社区", app.text("tv_select_type"));
        // sorted by the pinyin letter: 阳光花园 (Y) before 紫荆苑 (Z)
        assertEquals("阳光花园", Rows.text(app, "content", 0, "tv_name"));
        // Row 1 is 紫荆苑; picking it stores the community and the company and opens the main screen
        // as a guest.
        Rows.click(app, "content", 1);
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(sp("sp_currentSelectCommunityString").contains("紫荆苑"));
        assertTrue(sp("sp_companyId").contains("org1"));
    }

    @Test
    public void noCompaniesShowTheNoDataText() throws Exception {
        app = AppDriver.withData("pc-no-orgs");
        app.start("SelectOrgActivity");
        assertTrue(app.top() instanceof SelectOrgActivity);
        assertEquals(View.VISIBLE, app.view("no_data").getVisibility());
        // With no companies the list stays empty and the no-data text is shown instead.
        assertEquals("暂无数据", app.text("no_data"));
    }

    @Test
    public void resetsAForgottenPasswordAndReturnsToLogin() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        app.start("LoginActivity");
        app.click("tv_forget_pwd");
        assertEquals("找回密码", app.text("id_title"));
        askCode("13800138000");
        assertEquals("2", app.server.last("/web/authCode").fields.get("businessType"));
        app.click("bt_next");
        // Next is refused while the SMS code is empty, before any check request.
        assertEquals("验证码不能为空", app.toast());
        app.type("edt_code", "654321");
        app.click("bt_next");
        // The code is checked with codeCheck before the second step, where the new password is
        // set.
        assertEquals("654321", app.server.last("/web/codeCheck").fields.get("authCode"));
        assertTrue(app.top() instanceof RetrieveActivity);
        app.type("edt_pwd", "new123");
        app.click("bt_submit");
        assertEquals("请输入确认密码", app.toast());
        app.type("edt_pwd_again", "new124");
        app.click("bt_submit");
        assertEquals("新密码和确认密码不一致", app.toast());
        // The mismatch kept the user on the second step with the submit button still present.
        assertNotNull(app.view("bt_submit"));
        app.type("edt_pwd_again", "new123");
        app.click("bt_submit");
        BackendServer.Request sent = app.server.last("/web/forgetPwd");
        // Reset is posted with the phone, both passwords and the code checked in the first step.
        assertEquals("POST", sent.method);
        assertEquals("13800138000", sent.fields.get("phone"));
        assertEquals("new123", sent.fields.get("newPwd"));
        assertEquals("new123", sent.fields.get("confirmPwd"));
        assertEquals("654321", sent.fields.get("authCode"));
        assertEquals("密码设置成功", app.toast());
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void aRefusedSmsCodeStaysOnTheFirstStep() throws Exception {
        app = AppDriver.withData("pc-code-refused");
        app.start("ForgetPwdActivity");
        app.type("edt_phone", "13800138000");
        app.type("edt_code", "000000");
        app.click("bt_next");
        assertEquals("短信验证码错误", app.toast());
        // A refused code keeps the user on the first step.
        assertFalse(app.top() instanceof RetrieveActivity);
        assertFalse(app.top() instanceof RegisterActivity);
    }
}
