/*
 * Checks how the app handles answers from WeChat that arrive at WXPayEntryActivity (payments) and
 * WXEntryActivity (shares), with AppDriver running the app under Robolectric. Each test builds its
 * own driver from a named data set and signs in where needed. It then reaches the callback in one
 * of two ways: by clicking through the screens or by setting Constant.WEIXIN_PAY_TYPE by hand.
 * After fromWeChat delivers a response, the test checks the toast and the top activity. The static
 * pay type is what links the paying screen to the callback, so it is shared state across tests.
 */
package com.dorvivo.ipss_home.classes.module.wxapi;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.server.activity.PayMonthActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyOrderActivity;
import com.dorvivo.ipss_home.config.Constant;
import com.rensatia.xj_home.wxapi.WXEntryActivity;
import com.rensatia.xj_home.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** W-01: back from WeChat Pay; W-02: back from a WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private AppDriver app;

    @After
    public void stop() {
        app.stop();
        // Constant.WEIXIN_PAY_TYPE is static and outlives the test, so it is cleared here.
        // Otherwise one test's value, such as PAY_ORDER, would steer the next test's callback.
        Constant.WEIXIN_PAY_TYPE = null;
    }

    /**
     * Builds the PayResp that fromWeChat hands to WXPayEntryActivity. As the tests use it, errCode
     * 0 means paid, -2 means the user cancelled, and -1 means a failure whose errStr is expected
     * as the toast.
     */
    private PayResp pay(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }

    @Test
    public void aMonthlyParkingPaymentComesBackPaid() throws Exception {
        app = AppDriver.withData("cars");
        app.loggedIn(true);
        // The next statement clicks the tv_submit inside the third child of this screen's content
        // view, so reordering that layout breaks this test before any payment starts.
        app.start("MyCartActivity");
        ((android.view.ViewGroup) app.view("content")).getChildAt(2)
                .findViewById(com.rensatia.xj_home.R.id.tv_submit).performClick();
        app.settle();
        app.click("tv_num");
        app.type("edt_month", "2");
        app.click("submit_tv");
        app.click("rl_wx");
        app.click("bt_submit");
        // The renewal request must name weixinApp as its methodName. The screen must also have set
        // PAY_MONTH, because that value is what sends the successful answer below back to
        // PayMonthActivity.
        assertEquals("weixinApp", app.server.last("/monthlyMonthlyCarParkApplyApp/monthlyReNewPay").fields.get("methodName"));
        assertEquals("PAY_MONTH", Constant.WEIXIN_PAY_TYPE);
        app.fromWeChat(WXPayEntryActivity.class, pay(0, null));
        assertEquals("支付成功", app.toast());
        assertTrue(app.top() instanceof PayMonthActivity);
    }

    @Test
    public void otherAnswersAndPayments() throws Exception {
        app = AppDriver.withData("none");
        app.loggedIn(true);
        // No screen sets the pay type in this test, so it is set directly. With PAY_HOTEL, a
        // cancelled payment lands on H5Activity showing the MyOrder page under baseURL.
        Constant.WEIXIN_PAY_TYPE = "PAY_HOTEL";
        app.fromWeChat(WXPayEntryActivity.class, pay(-2, null));
        assertEquals("用户已取消支付", app.toast());
        assertTrue(app.top() instanceof H5Activity);
        assertEquals(com.dorvivo.ipss_home.config.AppConfig.baseURL + "/static/v/index.html#/MyOrder",
                app.top().getIntent().getStringExtra("url"));
        // For errCode -1 the toast is errStr exactly as given, and the hotel pay type still routes
        // to H5Activity.
        app.fromWeChat(WXPayEntryActivity.class, pay(-1, "签名错误"));
        assertEquals("签名错误", app.toast());
        assertTrue(app.top() instanceof H5Activity);
        // Changing only the static pay type sends the same successful answer somewhere else, here
        // to MyOrderActivity.
        Constant.WEIXIN_PAY_TYPE = "PAY_ORDER";
        app.fromWeChat(WXPayEntryActivity.class, pay(0, null));
        assertTrue(app.top() instanceof MyOrderActivity);
    }

    @Test
    public void aShareAnswerIsHandedToTheShareService() throws Exception {
        app = AppDriver.withData("none");
        app.fromWeChat(WXEntryActivity.class, new SendMessageToWX.Resp());
        // Handing a share response to WXEntryActivity leaves no activity on top.
        assertNull(app.top());
    }
}
