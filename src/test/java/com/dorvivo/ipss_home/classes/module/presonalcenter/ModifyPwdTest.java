/*
 * Robolectric tests for the change-password screen. A helper starts the screen, types the old, new
 * and repeated passwords and submits, and each test then checks the request, the toast or the top
 * activity. One test points the driver at a data folder whose server refuses the change.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ModifyPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** P-08: change my password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Requires app to be set first. It starts the screen directly rather than through the personal
     * centre, then submits once.
     */
    private void fill(String old, String pwd, String again) throws Exception {
        app.start("ModifyPwdActivity");
        assertEquals("修改密码", app.text("id_title"));
        app.type("edt_old_pwd", old);
        app.type("edt_pwd", pwd);
        app.type("edt_pwd_again", again);
        app.click("bt_submit");
    }

    @Test
    public void sendsTheThreePasswordsAndClosesOnSuccess() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        fill("old123", "new456", "new456");
        BackendServer.Request sent = app.server.last("/web/modifyPwd");
        assertEquals("POST", sent.method);
        assertEquals("old123", sent.fields.get("oldPwd"));
        assertEquals("new456", sent.fields.get("newPwd"));
        assertEquals("new456", sent.fields.get("confirmPwd"));
        assertEquals("修改成功", app.toast());
        // The test expects no activity on top after a successful change, because the started
        // screen has finished.
        assertNull(app.top());
    }

    @Test
    public void showsTheServersMessageWhenRefused() throws Exception {
        app = new AppDriver(Paths.get("src/test/resources/backend/modify-pwd-refused"));
        fill("wrong", "new456", "new456");
        assertEquals("旧密码错误", app.toast());
        // When the change is refused, the server's message is shown, the screen stays open and
        // submit is enabled again for another try.
        assertTrue(app.top() instanceof ModifyPwdActivity);
        assertTrue(app.view("bt_submit").isEnabled());
    }

    @Test
    public void checksTheFieldsBeforeSending() throws Exception {
        app = new AppDriver(BackendServer.sampleData());
        // The checks run in this order: empty old password, then mismatch, then empty new
        // password. Below, emptying edt_pwd still leaves it mismatched with "other", yet the
        // empty-new toast is expected, so the empty check must run before the comparison.
        fill("", "new456", "new456");
        assertEquals("旧密码不能为空", app.toast());
        app.type("edt_old_pwd", "old123");
        app.type("edt_pwd_again", "other");
        app.click("bt_submit");
        assertEquals("两次输入密码不一致", app.toast());
        app.type("edt_pwd", "");
        app.click("bt_submit");
        assertEquals("新密码不能为空", app.toast());
        // None of these submits may reach the server.
        assertFalse(app.server.requests().stream().anyMatch(r -> r.path.equals("/web/modifyPwd")));
    }
}
