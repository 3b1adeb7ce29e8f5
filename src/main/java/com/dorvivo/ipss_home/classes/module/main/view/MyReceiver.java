/*
 * Broadcast receiver for JPush intents: each broadcast's action is matched against JPush action
 * strings, most branches only log, and the notification-opened branch routes the user. That branch
 * parses the JSON in the EXTRA field, picks a target screen from the login token and a
 * businessType code, and starts it with any id or URL in a bundle; code 1014 instead hands the
 * object id to the presenter. printBundle builds the log text for all extras, expanding EXTRA's
 * JSON keys.
 */
package com.dorvivo.ipss_home.classes.module.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyActivity;
import com.dorvivo.ipss_home.classes.module.main.presenter.MyReceiverPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMyReceiverPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeDetailActivity;
import com.dorvivo.ipss_home.config.AppConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver implements IMyReceiverView {
    private static final String TAG = "JPush";
    /**
     * Replaced with a fresh presenter on every broadcast, so it carries nothing from one broadcast
     * to the next.
     */
    private IMyReceiverPresenter iMyReceiverPresenter;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras dump is built for every action, before any branch is chosen.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // The receiver passes itself as the view, so the presenter reports back through
        // IMyReceiverView.
        iMyReceiverPresenter = new MyReceiverPresenter(this,context);
        // The constant sits on the left of equals, so a null action matches no branch and reaches
        // the unhandled log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt yields 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            String tokenString = SharedPrefrenceUtil.getToken();
            String type = bundle.getString("cn.jpush.android.EXTRA");
            // Without an EXTRA payload there is nothing to route on, so no activity is started.
            if (type == null) {
                Log.i(TAG, "This message has no Extra data");
                return;
            }
            try {
                // Malformed JSON throws JSONException, caught below, so a bad payload only prints
                // a stack trace and opens nothing.
                JSONObject jsonObject = new JSONObject(type);
                jsonObject.optString("messageId");
                // optString returns an empty string for a missing key, so the equals calls on
                // businessType below never see null.
                String ownObjId = jsonObject.optString("ownObjId");//对象id;
                String businessType = jsonObject.optString("businessType");//业务类型;
                // i stays null when no branch matches, which triggers the MainActivity fallback
                // below.
                Intent i = null;
                Bundle mBundle = new Bundle();

                // The token check comes first, so the login screen takes priority over every
                // business type.
                if (StringUtil.isEmpty(tokenString)){
                    i = new Intent(context, LoginActivity.class);
                }else if (businessType.equals("1001")){
                    mBundle.putString("id",ownObjId);
                    i = new Intent(context, MyComplaintRecodeDetailActivity.class);
                }else if (businessType.equals("1002")){
                    mBundle.putString("formId",ownObjId);
                    i = new Intent(context, MyRepairRecodeDetailActivity.class);
                }else if (businessType.equals("1003")){
                    // No id is passed for 1003; the bundle stays empty.
                    i = new Intent(context, PayPropertyActivity.class);
                }else if (businessType.equals("1014")){
                    // Handed to the presenter with the object id, and the early return means this
                    // receiver starts no activity for this code.
                    iMyReceiverPresenter.loadLeaseDetail(ownObjId);
                    return;
                }else if (businessType.equals("1005")){//公告
                    // Example: with ownObjId 42 the URL becomes baseURL followed by
                    // "/property/notice/webPreview?id=42".
                    mBundle.putString("url", AppConfig.baseURL +"/property/notice/webPreview?id="+ownObjId);
                    mBundle.putString("titleName", "公告详情");
                    mBundle.putBoolean("isNotNeedTitle",true);
                    i = new Intent(context,H5Activity.class);
                }else if (businessType.equals("1013")){//调查问卷
                    mBundle.putString("titleName", "调查问卷");
                    mBundle.putString("url",AppConfig.baseURL+"/survey/app/mobdetail?wid="+ownObjId);
                    mBundle.putBoolean("isNotNeedTitle",true);
                    i = new Intent(context,H5Activity.class);
                }
                // Any unmatched code, for example "9999", falls back to the main screen with an
                // empty bundle.
                if (i==null){
                    i = new Intent(context, MainActivity.class);
                }
                i.putExtras(mBundle);
                // NEW_TASK is needed because the context comes from a receiver rather than an
                // activity; CLEAR_TOP removes activities above an existing instance of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known keys are read with the getter matching their type; every other key is read as a
        // string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped, adding no line for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON field becomes its own line, e.g. EXTRA {"businessType":"1001"}
                        // yields "key:cn.jpush.android.EXTRA, value: [businessType - 1001]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure drops EXTRA from the dump but the loop continues with the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
