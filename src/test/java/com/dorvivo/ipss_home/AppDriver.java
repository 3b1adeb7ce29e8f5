package com.dorvivo.ipss_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.OnClickUntils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app inside Robolectric for the start command and the tests: the backend stand-in with
 * AppConfig pointed at it, a stack of started activities that follows startActivity and finish,
 * and the user's actions on views named by their resource ids.
 */
public class AppDriver {

    public final BackendServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** What the app asked other apps to do (the dialer, the browser, a picture from the gallery), oldest first. */
    public final List<Intent> handedOn = new ArrayList<>();

    /** The backend answers from the given data folders in turn. */
    public AppDriver(Path... data) throws Exception {
        // The fast-click guard is static and outlives a test, while the test clock starts again.
        Field lastClick = OnClickUntils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = new BackendServer(data);
        String url = server.start();
        AppConfig.baseURL = url;
        AppConfig.baseHURL = url;
    }

    /** A backend on the test's own data folder under src/test/resources/backend, then the sample data. */
    public static AppDriver withData(String folder) throws Exception {
        return new AppDriver(Paths.get("src/test/resources/backend", folder), BackendServer.sampleData());
    }

    public void stop() {
        server.stop();
    }

    /** Stores what a login stores: the token and the user; verified adds the community check. */
    public void loggedIn(boolean verified) {
        SharedPreferences sp = MApplication.sharedPreferences;
        SharedPrefrenceUtil.writeToSp(sp, "sp_token_key", "token-u1");
        SharedPrefrenceUtil.writeToSp(sp, "sp_userinfo",
                "{\"id\":\"u1\",\"accessToken\":\"token-u1\",\"fullName\":\"张明\",\"talkId\":\"u1\",\"talkPwd\":\"talk1\"}");
        SharedPrefrenceUtil.writeToSp(sp, "sp_currentSelectCommunityString",
                "{\"id\":\"c1\",\"name\":\"阳光花园\",\"address\":\"幸福路1号\"}");
        MApplication.userIsValidate = verified;
    }

    /** Logged in and verified, from the launcher to the 我的 tab, where the personal centre's screens start. */
    public void personalCentre() throws Exception {
        loggedIn(true);
        start((String) null);
        click("ll_my");
    }

    /** Starts the activity named by its simple or full class name, or the launcher for null. */
    public Activity start(String name) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), activityClass(name)));
    }

    public Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Lets the main looper and the requests in flight run until all is quiet, starting the
     * activities the app asked for and closing the ones it finished.
     */
    public void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        int seen = server.requests().size();
        while (System.currentTimeMillis() - quietSince < 150) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                return;
            } else if (next != null) {
                handedOn.add(next);
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = top();
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    deliverResult(done);
                    stack.peek().restart().resume();
                }
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
            int now = server.requests().size();
            if (now != seen || inFlight() > 0) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's requests through OKHttpImple whose callbacks have not been posted yet, queued ones included. */
    private static int inFlight() throws Exception {
        Field client = OKHttpImple.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(OKHttpImple.getInstance())).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    /** Hands the result of a finished activity to the one below it, when that one started it for a result. */
    private void deliverResult(Activity done) {
        try {
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException notStartedForResult) {
            // Robolectric knows no request code for that intent: it was a plain startActivity.
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass, on the clock and on the app's clock, so that animations (a pager's page turn) end too. */
    public void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** What the user sees, front first: a showing popup, the showing dialogs (the latest first), the top activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView().getRootView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * The view with that id name (the app's, else the system's, as in the date picker) in the
     * frontmost window that has one; ID#n is the nth on screen of several views that share the id,
     * else row n of the list or container ID.
     */
    public View view(String target) {
        int hash = target.indexOf('#');
        String idName = hash > 0 ? target.substring(0, hash) : target;
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        id = id != 0 ? id : res.getIdentifier(idName, "id", "android");
        View found = null;
        for (View root : windows()) {
            if (found == null && id != 0) {
                found = find(root, id);
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top());
        }
        if (hash < 0) {
            return found;
        }
        int n = Integer.parseInt(target.substring(hash + 1));
        List<View> same = shownLike(found);
        if (same.size() > 1 || !(found instanceof ViewGroup)) {
            return inView(same.get(n));
        }
        if (found instanceof AdapterView) {
            return ((AdapterView<?>) found).getChildAt(n - ((AdapterView<?>) found).getFirstVisiblePosition());
        }
        return inView(((ViewGroup) found).getChildAt(n));
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Shown, and not all of it scrolled or paged out of its window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** On screen, or brought there by scrolling its scrolling parents as a user's swipe does. */
    private static boolean reachable(View view) {
        return view.isShown() && onScreen(inView(view));
    }

    private static View inView(View view) {
        if (!onScreen(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return view;
    }

    /**
     * The first view with the id that is on screen or scrolls onto it (hidden tabs keep their
     * views), else the first shown one, else the first.
     */
    private static View find(View root, int id) {
        List<View> same = new ArrayList<>();
        Deque<View> todo = new ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View view = todo.poll();
            if (view.getId() == id) {
                same.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    todo.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        for (View view : same) {
            if (onScreen(view)) {
                return view;
            }
        }
        for (View view : same) {
            if (reachable(view)) {
                return view;
            }
        }
        for (View view : same) {
            if (view.isShown()) {
                return view;
            }
        }
        return same.isEmpty() ? null : same.get(0);
    }

    /** The views in view's window that have its id and are on screen or scroll onto it. */
    private static List<View> shownLike(View view) {
        List<View> same = new ArrayList<>();
        for (View each : Views.all(view.getRootView(), view.getId())) {
            if (reachable(each)) {
                same.add(each);
            }
        }
        return same;
    }

    /**
     * Clicks the view named as view(target) names it; item n of the one list ID gets an item click,
     * and #n alone is item n of the first list on the screen (lists without an id, as the photo picker's).
     */
    public void click(String target) throws Exception {
        int hash = target.indexOf('#');
        if (hash == 0) {
            Views.clickItem(this, Integer.parseInt(target.substring(1)));
            return;
        }
        View named = hash > 0 ? view(target.substring(0, hash)) : null;
        if (named instanceof AdapterView && shownLike(named).size() <= 1) {
            AdapterView<?> list = (AdapterView<?>) named;
            int position = Integer.parseInt(target.substring(hash + 1));
            list.performItemClick(list.getAdapter().getView(position, null, list), position,
                    list.getAdapter().getItemId(position));
        } else {
            view(target).performClick();
        }
        settle();
    }

    /** A finger put down and lifted at x, y px of the view named as view(target) names it, or at its middle. */
    public void touch(String target, Float x, Float y) throws Exception {
        View view = view(target);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float inX = at[0] + (x == null ? view.getWidth() / 2f : x);
        float inY = at[1] + (y == null ? view.getHeight() / 2f : y);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, inX, inY, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, inX, inY, 0));
        settle();
    }

    public void type(String idName, String text) throws Exception {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    /** The BACK key, pressed and let go, as the device sends it to the frontmost window. */
    public void back() throws Exception {
        View front = windows().get(0);
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** What the push service broadcasts when the user opens its notification: extra is the push's JSON. */
    public void push(String extra) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.rensatia.xj_home").putExtra("cn.jpush.android.EXTRA", extra));
        settle();
    }

    /** The object the web page on screen reaches as "android". */
    public Object bridge() {
        return shadowOf((WebView) view("webview")).getJavascriptInterface("android");
    }

    /** What the page's script does with android.method(args): args are JSON values, e.g. selectPay(["o1"],"1"). */
    public void js(String call) throws Exception {
        String name = call.substring(call.startsWith("android.") ? 8 : 0, call.indexOf('(')).trim();
        JsonArray args = new JsonParser().parse("[" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) + "]")
                .getAsJsonArray();
        Object bridge = bridge();
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = new Gson().fromJson(args.get(i), method.getGenericParameterTypes()[i]);
                }
                method.invoke(bridge, values);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("the page's android object has no " + name + " of " + args.size() + " arguments");
    }

    /** What WeChat sends back to the app's callback screen: the answer, signed as the WeChat SDK checks it. */
    public Activity fromWeChat(Class<?> screen, BaseResp resp) throws Exception {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x28000000;
        return start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm")));
    }

    /** The user allows what the top screen last asked for, and the screen hears the answer. */
    public void allow() throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);   // all PERMISSION_GRANTED, which is 0
        settle();
    }

    /** The user picks that picture of the Pictures folder in the gallery or chooser that the app last asked for. */
    public void choose(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        shadowOf(top()).receiveResult(handedOn.get(handedOn.size() - 1), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** An intent's action, data and type, and those of the one a chooser offers. */
    public static String describe(Intent intent) {
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getDataString() == null ? "" : " " + intent.getDataString())
                + (intent.getType() == null ? "" : " " + intent.getType()) + (offered == null ? "" : " of " + describe(offered));
    }

    /** Puts a small picture with that file name in the device's Pictures folder, where the photo picker looks. */
    public static File picture(String name) throws IOException {
        return picture(name, null);
    }

    /** The same picture, or a QR code of qrText when that is given. */
    public static File picture(String name, String qrText) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        if (qrText != null) {
            try {
                BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                int[] pixels = new int[200 * 200];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = code.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
                }
                bitmap = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
            } catch (WriterException e) {
                throw new IOException(e);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The view tree of what the user sees, back to front: ids, types, texts, visibility. */
    public void tree(PrintStream out) {
        out.println("activity " + (top() == null ? "-" : top().getClass().getName()));
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (top() == null || windows.get(i) != top().getWindow().getDecorView()) {
                out.println("window");
            }
            print(windows.get(i), "", out);
        }
        out.println("toast " + toast());
    }

    private static void print(View view, String indent, PrintStream out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null && text.getText().length() == 0) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Draws the top activity and the windows over it (centred) into a PNG file. */
    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            canvas.save();
            if (window != decor) {
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Class<?> activityClass(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        if (name == null) {
            Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            return Class.forName(launcher.getComponent().getClassName());
        }
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return Class.forName(info.name);
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }
}
