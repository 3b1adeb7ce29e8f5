/*
 * Runs the app as a scripted session inside Robolectric and reports what each command did. main
 * passes an optional script path to the single JUnit test through a system property, runs it with
 * JUnitCore and turns the result into the exit code. The test builds an AppDriver over the
 * backend's sample data and launches the app, using the activity named in the "start" property
 * when one is set. It then reads one command per line and dispatches it to AppDriver or Views.
 * After each command it prints any intents newly handed on, the top activity and the last toast,
 * and it stops the driver however the loop ends.
 */
package com.dorvivo.ipss_home;

import android.content.Intent;

import com.rensatia.xj_home.wxapi.WXEntryActivity;
import com.rensatia.xj_home.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import backend.BackendServer;

/**
 * The start command: runs the app in Robolectric with the backend stand-in on its sample data,
 * opens the launcher activity, then takes commands from a script file (first argument) or stdin:
 * start [Activity], tree, click ID[#n], tap TEXT, touch ID[#n] [X Y], type ID TEXT, back, idle [ms], shot FILE,
 * requests, push JSON, js CALL, wechat pay CODE [MESSAGE], wechat share, picture NAME [TEXT], allow, choose NAME,
 * quit (see the README); what the app hands to other apps is printed after the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * JUnitCore builds the test class itself and passes it no arguments, so the script path
     * travels as the "script" system property.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("script", args[0]);
        }
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only if run passed; anything thrown out of run, including a failed
        // launch, gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        AppDriver app = new AppDriver(BackendServer.sampleData());
        String script = System.getProperty("script");
        // Standard input is decoded as UTF-8 so that non-ASCII arguments, such as tap texts,
        // arrive intact; a script file is read with FileReader's default charset.
        BufferedReader in = new BufferedReader(script == null
                ? new InputStreamReader(new FileInputStream(FileDescriptor.in), "UTF-8") : new FileReader(script));
        try {
            String start = System.getProperty("start");
            // A missing or empty "start" property both become null, which AppDriver.start receives
            // for a default launch.
            app.start(start == null || start.isEmpty() ? null : start);
            out.println("started " + app.top().getClass().getName() + " (backend " + app.server.requests().size()
                    + " requests); commands: start [Activity], tree, click ID[#n], tap TEXT, touch ID[#n] [X Y], type ID TEXT, back, idle [ms], "
                    + "shot FILE, requests, push JSON, js CALL, wechat pay CODE [MESSAGE], wechat share, picture NAME [TEXT], allow, "
                    + "choose NAME, quit");
            // End of input ends the session just as quit does.
            for (String line; (line = in.readLine()) != null; ) {
                // The limit of 3 keeps spaces in the last argument: "type edt_name Li Lei" gives
                // [type, edt_name, "Li Lei"]. A blank line trims to "" and splits to [""], so it
                // is skipped along with # comments.
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                // Everything after the command word: "tap Sign in" gives "Sign in", for arguments
                // that may contain spaces.
                String rest = line.trim().substring(words[0].length()).trim();
                // The list's size before the command, so only intents this command adds are
                // printed below.
                int handedOn = app.handedOn.size();
                out.println("> " + line.trim());
                // A bad command, such as a missing argument (index out of bounds) or a malformed
                // number, prints an error and the session goes on.
                try {
                    switch (words[0]) {
                        case "start": app.start(words.length > 1 ? words[1] : null); break;
                        case "tree": app.tree(out); break;
                        case "click": app.click(words[1]); break;
                        case "tap": Views.clickText(app, rest); break;
                        case "touch":
                            // Coordinates are used only when both X and Y follow the id; "touch
                            // btn 10" has two words and touches without coordinates.
                            String[] at = rest.split("\\s+");
                            app.touch(at[0], at.length > 2 ? Float.valueOf(at[1]) : null, at.length > 2 ? Float.valueOf(at[2]) : null);
                            break;
                        case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                        case "back": app.back(); break;
                        case "push": app.push(rest); break;
                        case "js": app.js(rest); break;
                        case "wechat":
                            // The reply defaults to a share response. Only "pay" swaps in a
                            // PayResp carrying the given code and optional message, and the
                            // reply's type picks the pay or share entry activity.
                            String[] answer = rest.split("\\s+", 3);   // pay CODE [MESSAGE], or share
                            BaseResp resp = new SendMessageToWX.Resp();
                            if (answer[0].equals("pay")) {
                                resp = new PayResp();
                                resp.errCode = Integer.parseInt(answer[1]);
                                resp.errStr = answer.length > 2 ? answer[2] : null;
                            }
                            app.fromWeChat(resp instanceof PayResp ? WXPayEntryActivity.class : WXEntryActivity.class, resp);
                            break;
                        case "picture": out.println("wrote " + app.picture(words[1], words.length > 2 ? words[2] : null)); break;
                        case "allow": app.allow(); break;
                        case "choose": app.choose(rest); break;
                        // Without an argument the app idles for 500 ms.
                        case "idle": app.idle(words.length > 1 ? Long.parseLong(words[1]) : 500); break;
                        case "shot": app.shot(words[1]); out.println("wrote " + words[1]); break;
                        case "requests":
                            for (BackendServer.Request request : app.server.requests()) {
                                out.println(request);
                            }
                            break;
                        // Returning from inside the try still runs the finally block, but no "now
                        // on" line is printed for quit.
                        case "quit": return;
                        default: out.println("unknown command " + words[0]);
                    }
                } catch (Exception e) {
                    // Only Exceptions are caught; an Error such as a failed assertion ends the run
                    // and makes main exit with 1.
                    out.println("error: " + e);
                }
                for (Intent intent : app.handedOn.subList(handedOn, app.handedOn.size())) {
                    out.println("handed on " + AppDriver.describe(intent));
                }
                // "-" is printed when no activity is on top.
                out.println("now on " + (app.top() == null ? "-" : app.top().getClass().getSimpleName())
                        + (app.toast() == null ? "" : ", last toast: " + app.toast()));
            }
        } finally {
            app.stop();
        }
    }
}
