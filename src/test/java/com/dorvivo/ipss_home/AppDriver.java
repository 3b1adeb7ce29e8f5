package com.dorvivo.ipss_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.OnClickUntils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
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

    public void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }

    /** The view with that id name in a showing dialog (the latest first), else in the top activity. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View found = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && found == null && id != 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                found = find(dialog.getWindow().getDecorView(), id);
            }
        }
        if (found == null && id != 0 && top() != null) {
            found = find(top().getWindow().getDecorView(), id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top());
        }
        return found;
    }

    /** The first view with the id that is shown (hidden tabs keep their views), else the first. */
    private static View find(View root, int id) {
        View first = null;
        Deque<View> todo = new ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View view = todo.poll();
            if (view.getId() == id) {
                if (view.isShown()) {
                    return view;
                }
                first = first == null ? view : first;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    todo.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return first;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Clicks the view, or item n of a list written as ID#n. */
    public void click(String target) throws Exception {
        int hash = target.indexOf('#');
        if (hash > 0) {
            AdapterView<?> list = (AdapterView<?>) view(target.substring(0, hash));
            int position = Integer.parseInt(target.substring(hash + 1));
            list.performItemClick(list.getAdapter().getView(position, null, list), position,
                    list.getAdapter().getItemId(position));
        } else {
            view(target).performClick();
        }
        settle();
    }

    public void type(String idName, String text) throws Exception {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    public void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    public String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The view tree of the top activity and of the showing dialogs: ids, types, texts, visibility. */
    public void tree(PrintStream out) {
        out.println("activity " + (top() == null ? "-" : top().getClass().getName()));
        if (top() != null) {
            print(top().getWindow().getDecorView(), "", out);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                out.println("dialog");
                print(dialog.getWindow().getDecorView(), "", out);
            }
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

    /** Draws the top activity (and a showing dialog over it) into a PNG file. */
    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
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
