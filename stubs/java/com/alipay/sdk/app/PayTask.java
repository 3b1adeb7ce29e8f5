/*
 * Stand-in for the Alipay SDK's PayTask. The served SDK reaches out to Alipay's gateway from
 * pay(), which this machine must not do, so this stand-in answers at once as the SDK does when
 * the user leaves the payment: unpaid, resultStatus 6001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result string "resultStatus={…};result={…};memo={…}" the callers parse. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
