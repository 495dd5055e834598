/*
 * Drives the app from stdin as one JUnit test, which main runs through JUnitCore and turns into an
 * exit code. run may first replace the inherited server, then starts the app and loops: each input
 * line becomes a reflective call, a button press, a back press or a pause. After each line pass
 * runs the looper for a while and prints only what is new. The two sets and two counters hold that
 * "already printed" state for the whole run. printLogs is also called from a shutdown hook, so it
 * is synchronized.
 */
package com.zenlator.hzhm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dq.gallery.UnityBinder;
import com.pelnoria.union.android.TowerUnionConfig;
import com.util.TarenSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: the app under Robolectric (its Android host) with the union server replacement.
 * This plays only the hosts' part. Each line on stdin names a call the Unity scripts make, with
 * its arguments split by spaces ("" for an empty one): a static method of TarenSDK or UnityBinder,
 * or a method of MainActivity. "press LABEL" presses a showing dialog's or window's button, "back"
 * presses back, "wait SECONDS" lets time pass. It prints what Unity hears, the dialogs and windows
 * that show, toasts, the SDK's log lines and started activities. Beta by default;
 * -Dtowerunion.beta=false runs the Guopan package, and -Dunion.version=V makes the server's game
 * version V.
 */
public class Start extends AppTest {
    /**
     * Dialogs already reported; set membership makes a dialog that stays open print only once.
     */
    private final Set<Dialog> shownDialogs = new HashSet<>();
    /**
     * Non-dialog windows already reported, with the same once-only rule as shownDialogs.
     */
    private final Set<View> shownWindows = new HashSet<>();
    /**
     * Only log lines with one of these tags print; lines with other tags are still counted past by
     * shownLogs.
     */
    private static final Set<String> TAGS = new HashSet<>(Arrays.asList(
            "Crazymonkey_TarenSDK", "TowerUnionKit", "TowerUnionSDK", "GuopanSDK", "GPApi"));
    /**
     * How many toasts have been accounted for; pass raises it up to ShadowToast.shownToastCount().
     */
    private int shownToasts;
    /**
     * Index into ShadowLog.getLogs() of the first line not yet examined.
     */
    private int shownLogs;

    /**
     * Prints each failure's trace first, then exits 0 only if the test passed, so scripts can
     * check the status.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String version = System.getProperty("union.version");
        // The replacement happens before start(), so the app's first requests already reach a
        // server with the given version and the configured game id.
        if (version != null) {
            server.stop();
            server = serve(TowerUnionConfig.getInstance().getGameId(), version);
        }
        System.out.println((TowerUnionConfig.getInstance().isBeta() ? "Mother package (beta)" : "Guopan package")
                + ", union server on " + TowerUnionConfig.getInstance().getBaseUrl());
        // The hook runs on another thread, so it can print log lines written after the last pass,
        // such as during exit.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            printLogs();
            System.out.println("The app's process ends");
        }));
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs(); // as on a device
        start();
        // Gives startup one second before the first report, so the first dialogs show before any
        // input is read.
        pass(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are neither echoed nor followed by a pause.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // Splitting on runs of whitespace means an argument can't contain a space.
                call(line.split("\\s+"));
            } catch (Throwable e) {
                // Reflective calls wrap the app's exception in an InvocationTargetException, so
                // the cause is printed when there is one. The loop then goes on.
                System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
            }
            pass(line.startsWith("wait ") ? Double.parseDouble(line.substring(5)) : 0.5);
        }
    }

    private void call(String[] words) throws Exception {
        // Words after the first are joined back with single spaces, so "press Sign in" gives the
        // label "Sign in".
        String rest = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
        if (words[0].equals("press")) {
            press(rest);
        } else if (words[0].equals("back")) {
            // Back goes to the latest dialog only while it is showing; otherwise it goes to the
            // activity.
            Dialog top = ShadowDialog.getLatestDialog();
            if (top != null && top.isShowing()) {
                top.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (!words[0].equals("wait")) {
            invoke(words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void invoke(String name, String[] args) throws Exception {
        // Classes are searched in this order, and the first method whose name and input count
        // match wins.
        for (Class<?> type : new Class<?>[]{TarenSDK.class, UnityBinder.class, MainActivity.class}) {
            for (Method method : type.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Activity parameters are filled from the running activity, not from input.
                // Example: (Activity, String, int) wants 2 words.
                int wanted = 0;
                for (Class<?> param : params) {
                    wanted += param == Activity.class ? 0 : 1;
                }
                if (!method.getName().equals(name) || wanted != args.length) {
                    continue;
                }
                Object[] values = new Object[params.length];
                for (int i = 0, a = 0; i < params.length; i++) {
                    if (params[i] == Activity.class) {
                        values[i] = activity;
                        continue;
                    }
                    // The two-character word "" becomes an empty string; any other word passes as
                    // is.
                    String arg = args[a++].equals("\"\"") ? "" : args[a - 1];
                    // int parameters are parsed; every other type gets the String, so a parameter
                    // of another type makes invoke throw.
                    values[i] = params[i] == int.class ? (Object) Integer.parseInt(arg) : arg;
                }
                method.setAccessible(true);
                // A null receiver serves the static methods; MainActivity methods run on the
                // activity.
                method.invoke(type == MainActivity.class ? activity : null, values);
                return;
            }
        }
        System.out.println("! no call " + name + " with " + args.length + " arguments");
    }

    /** Lets the app run for the given seconds, then prints what newly shows. */
    private void pass(double seconds) throws Exception {
        // Idles every 20 ms until the wall-clock deadline; with 0 seconds the loop does not run.
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shownDialogs.add(dialog)) {
                StringBuilder texts = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("Dialog shows:" + texts);
            }
        }
        // Decor views of shown dialogs are skipped here so a dialog isn't also reported as a
        // window.
        for (View window : windowsWith("")) {
            boolean dialogWindow = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialogWindow |= dialog.getWindow().getDecorView() == window;
            }
            if (!dialogWindow && shownWindows.add(window)) {
                StringBuilder texts = new StringBuilder();
                texts(window, texts);
                System.out.println("Window shows:" + texts);
            }
        }
        printLogs();
        for (; shownToasts < ShadowToast.shownToastCount(); shownToasts++) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity removes each intent it returns, so each started activity prints
        // once.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("Starts activity: " + intent);
        }
    }

    private synchronized void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; shownLogs < logs.size(); shownLogs++) {
            if (TAGS.contains(logs.get(shownLogs).tag)) {
                System.out.println("Log " + logs.get(shownLogs).tag + ": " + logs.get(shownLogs).msg);
            }
        }
    }

    private static void texts(View view, StringBuilder texts) {
        // Buttons print in brackets so their labels can be used with press. Empty text views print
        // nothing, WebViews print their last loaded URL, and other groups are walked depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(view instanceof android.widget.Button ? " [" : " ").append(((TextView) view).getText())
                    .append(view instanceof android.widget.Button ? "]" : "");
        } else if (view instanceof android.webkit.WebView) {
            texts.append(" page ").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
