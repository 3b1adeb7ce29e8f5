/*
 * Opens two screens directly by name against the "flea" data set. The agreement screen is checked
 * for its title, for the channel code it asks the doc endpoint for, and for the text it shows. The
 * trusteeship screen is only checked to open without making any backend request.
 */
package com.dorvivo.ipss_home.classes.module.main;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.main.activity.TrusteeshipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M-32 the user agreement in a native screen, M-33 the empty trusteeship screen (both orphans). */
@RunWith(RobolectricTestRunner.class)
public class UserProtocolTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void showsTheAgreementText() throws Exception {
        app = AppDriver.withData("flea");
        app.start("UserProtocolActivity");
        assertEquals("用户协议和隐私协议", app.text("id_title"));
        // The agreement text is fetched from the doc endpoint by channel code and rendered into
        // web_content.
        assertEquals("APP_AGREEMENT", app.server.last("/comm/appInterface/doc").fields.get("channelCode"));
        assertEquals("欢迎使用本应用", app.text("web_content").trim());
    }

    @Test
    public void trusteeshipOpensEmpty() throws Exception {
        app = AppDriver.withData("flea");
        app.start("TrusteeshipActivity");
        assertTrue(app.top() instanceof TrusteeshipActivity);
        // Opening this screen sends no request at all, so the recorded list stays empty.
        assertTrue(app.server.requests().isEmpty());
    }
}
