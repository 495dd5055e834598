package com.zenlator.hzhm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.server.UnionServer;
import com.util.TarenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The hosts' part, shared by the tests and the start: the app under Robolectric, the union server
 * replacement on the settings' base URL, and what the Unity stand-in prints, kept as heard.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    protected UnionServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        if (!(System.out instanceof Heard)) {
            System.setOut(new Heard(System.out));
        }
        heard.clear();
        server = serve(TowerUnionConfig.getInstance().getGameId(), "2.5.6");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("towerunion.beta");
    }

    protected UnionServer serve(String gameId, String version) throws Exception {
        String baseUrl = TowerUnionConfig.getInstance().getBaseUrl();
        return new UnionServer(baseUrl, gameId, version, baseUrl + "/download/hzhm.apk");
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The game reports its role, as its Unity scripts do. */
    protected static void role(String sendtype, String roleId, String clientId) {
        TarenSDK.TAREN_SDK_UPDATE_ROLE(sendtype, roleId, "Hero", "10", "1", clientId, "guild", "S1", "ext");
        idle();
    }

    /** The game buys 60 gems for 6 RMB, as its Unity scripts do. */
    protected static void pay() {
        TarenSDK.TAREN_SDK_PAY("p1", "Gem", "60 gems", "6", "60", "1", "RMB", "10", "x");
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        fail("waited in vain for " + what);
    }

    protected static void awaitHeard(final String message) throws Exception {
        await(message, new Callable<Boolean>() {
            public Boolean call() {
                return heard.contains(message);
            }
        });
    }

    protected static void awaitLogged(final String text) throws Exception {
        await(text, new Callable<Boolean>() {
            public Boolean call() {
                return logged(text);
            }
        });
    }

    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The showing dialog that holds a text containing text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The windows of the activity (a floating button's, say) that show text. */
    protected List<View> windowsWith(String text) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> found = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (find(view, text) != null) {
                found.add(view);
            }
        }
        return found;
    }

    /** Presses the button labelled label on a showing dialog, or else on a window of the activity. */
    protected void press(String label) {
        Dialog dialog = dialogWith(label);
        List<View> windows = windowsWith(label);
        if (dialog == null && windows.isEmpty()) {
            fail("nothing shows " + label);
        }
        find(dialog != null ? dialog.getWindow().getDecorView() : windows.get(0), label, true).performClick();
        idle();
    }

    protected static TextView find(View view, String text) {
        return find(view, text, false);
    }

    /** The first text view under view that shows text (exactly, or as a part). */
    private static TextView find(View view, String text, boolean exactly) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exactly ? shown.equals(text) : shown.contains(text))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, exactly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes System.exit throw instead of ending the test run. */
    @SuppressWarnings("removal")
    protected static void blockExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @SuppressWarnings("removal")
    protected static void allowExit() {
        System.setSecurityManager(null);
    }

    static class Heard extends PrintStream {
        Heard(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            if (line != null && line.startsWith("Unity hears ")) {
                heard.add(line.substring("Unity hears ".length()));
            }
            super.println(line);
        }
    }
}
