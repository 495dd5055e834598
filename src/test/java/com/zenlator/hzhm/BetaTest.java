/*
 * Runs with the towerunion.beta property unset, since AppTest clears it after each test, and
 * checks the mock channel against the union server. Tests drive TarenSDK and TowerUnionSDK as the
 * game would, press buttons on the mock's dialogs and floating window, and read the messages Unity
 * hears, the log and toasts. login() and loginResult() read the shared heard list, which keeps
 * every message since its last clear, so a test clears it before logging in again. Tests that stop
 * the server serve a new one before they end, because AppTest's @After stops it.
 */
package com.zenlator.hzhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;
import android.view.View;

import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.mock.TongSDK;
import com.pelnoria.union.android.mock.utils.FloatUtil;
import com.util.TarenSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The mother package: the mock channel plays the channel, talking to the union server. */
public class BetaTest extends AppTest {

    @Before
    public void noFloatingButtonYet() {
        // Removing the floating button before each test makes a count of windows showing 注销 cover
        // only the button this test's login makes.
        FloatUtil.removeFloat();
    }

    @Test
    public void startTellsUnityTheSettingsAndInitEndsAfterTheInitScreen() throws Exception {
        start();
        assertTrue(heard.containsAll(Arrays.asList("UIRoot.UpdateNewUI(0)", "UIRoot.UPDATE_CHANNEL_ID(7)",
                "UIRoot.TAREN_SDK_INIT_RESULT()", "UIRoot.UPDATE_VERSION_INFO(2.5.6)",
                "UIRoot.UPDATE_CHANNEL_NAME(guopan)", "UIRoot.UPDATE_OPEN_SHARE(1)", "UIRoot.UPDATE_GAME_ID(1024)")));
        // The init screen must show and then close by itself; the log is cleared after it showed,
        // so the init result must be logged later than that.
        await("init screen", () -> dialogWith("渠道初始化页面游戏必须第一帧显示") != null);
        ShadowLog.clear();
        await("init screen closes", () -> dialogWith("渠道初始化页面游戏必须第一帧显示") == null);
        assertTrue(logged("taren_init_result:1"));
    }

    private String login() throws Exception {
        TarenSDK.TAREN_SDK_LOGIN();
        idle();
        // The mock's login dialog answers only after its quick-login button is pressed, and the
        // result is awaited since it comes back through the server.
        press("快速登陆");
        await("login result", () -> loginResult() != null);
        return loginResult();
    }

    private static String loginResult() {
        for (String message : heard) {
            if (message.startsWith("UIRoot.TAREN_SDK_LOGIN_RESULT(")) {
                // Returns what lies between the prefix and the closing parenthesis, e.g.
                // "LOGIN_FAIL" for "UIRoot.TAREN_SDK_LOGIN_RESULT(LOGIN_FAIL)"; the first match
                // wins.
                return message.substring("UIRoot.TAREN_SDK_LOGIN_RESULT(".length(), message.length() - 1);
            }
        }
        return null;
    }

    @Test
    public void loginSendsUnityTheSevenFieldsAndShowsTheFloatingLogoutButton() throws Exception {
        start();
        // A limit of -1 keeps trailing empty fields, so the count of 7 holds even when the last
        // fields are empty.
        String[] fields = login().split(";", -1);
        assertEquals(7, fields.length);
        assertEquals("7", fields[1]);
        assertEquals("1024", fields[3]);
        assertFalse(fields[0].isEmpty() || fields[2].isEmpty() || fields[6].isEmpty());
        assertEquals(1, windowsWith("注销").size());
    }

    @Test
    public void loginCancelledOrRefusedByTheServerFails() throws Exception {
        start();
        TarenSDK.TAREN_SDK_LOGIN();
        idle();
        press("取消登陆");
        assertTrue(logged("taren_login_result:6"));
        assertEquals("LOGIN_FAIL", loginResult());

        server.stop();
        // A server for another game id refuses the login; heard is cleared so loginResult sees
        // only this new result, and no logout button may appear.
        server = serve("another-game", "2.5.6");
        heard.clear();
        assertEquals("LOGIN_FAIL", login());
        assertTrue(logged("taren_login_result:5"));
        assertTrue(windowsWith("注销").isEmpty());

        // With no server running the login must still answer LOGIN_FAIL; a server is served again
        // in finally so the @After stop has one to stop.
        server.stop();
        heard.clear();
        try {
            assertEquals("LOGIN_FAIL", login());
        } finally {
            server = serve("1024", "2.5.6");
        }
    }

    @Test
    public void logoutByTheFloatingButtonOrByTheGame() throws Exception {
        start();
        login();
        View button = find(windowsWith("注销").get(0), "注销");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // the finger drags the button along, staying at (10, 10) inside it
            MotionEvent event = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 200, 300, 0);
            event.offsetLocation(10 - event.getX(), 10 - event.getY());
            button.dispatchTouchEvent(event);
        }
        idle();
        // A drag of the button must not count as a press, so no logout is heard yet.
        assertFalse(heard.contains("UIRoot.TAREN_SDK_LOGOUT()"));
        press("注销");
        assertTrue(heard.contains("UIRoot.TAREN_SDK_LOGOUT()"));
        assertTrue(windowsWith("注销").isEmpty());

        heard.clear();
        login();
        // The second route: the game logs out after a new login, and the button must go as well.
        TarenSDK.TAREN_SDK_LOGOUT();
        idle();
        assertTrue(heard.contains("UIRoot.TAREN_SDK_LOGOUT()"));
        assertTrue(windowsWith("注销").isEmpty());
    }

    @Test
    public void roleReportShowsTheRoleOrTellsWhichFieldIsMissing() throws Exception {
        start();
        // A null RoleId with an empty ClientId names only RoleId, so RoleId is checked first;
        // neither incomplete report may show the role dialog.
        role("2", null, "");
        assertEquals("角色信息缺少RoleId", ShadowToast.getTextOfLatestToast());
        role("2", "r1", "");
        assertEquals("角色信息缺少ClientId", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("playerid="));

        role("2", "r1", "s1");
        // A full report shows a dialog holding the lines playerid=r1 and rolename=Hero in that
        // order, which 确定 closes.
        assertNotNull(dialogWith("playerid=r1\nrolename=Hero"));
        press("确定");
        assertNull(dialogWith("playerid=r1"));
    }

    @Test
    public void payGivesAnOrderIdAndIsPaidOrCancelled() throws Exception {
        start();
        role("2", "r1", "s1");
        pay();
        // The order dialog must show a real order id, not the text null.
        assertNull(dialogWith("orderId=null"));
        assertNotNull(dialogWith("orderId="));
        press("模拟支付");
        // Awaited because the simulated payment is confirmed through the server.
        awaitLogged("taren_pay_result:11");

        pay();
        press("取消支付");
        assertTrue(logged("taren_pay_result:13"));
    }

    @Test
    public void payFailsForAnOrderPaidTwiceOrWithoutTheServer() throws Exception {
        start();
        role("2", "r1", "s1");
        ProductInfo product = new ProductInfo();
        product.setProductId("p1");
        // Pays with a ProductInfo holding only the product id, then pays the same product again
        // directly; that second payment must log 12.
        TowerUnionSDK.getInstance().pay(product);
        idle();
        press("模拟支付");
        awaitLogged("taren_pay_result:11");
        TongSDK.directPay(product, "s1");
        awaitLogged("taren_pay_result:12");

        server.stop();
        // Clearing the log keeps the earlier 12 from satisfying the await; without a server the
        // simulated payment must log 12 as well.
        ShadowLog.clear();
        pay();
        press("模拟支付");
        awaitLogged("taren_pay_result:12");
        server = serve("1024", "2.5.6");
    }

    @Test
    public void exitGoesOnOrEndsTheProcess() throws Exception {
        start();
        TarenSDK.TAREN_SDK_EXIT();
        idle();
        // Continuing logs 15 and leaves the process running.
        press("继续游戏");
        assertTrue(logged("taren_exit_result:15"));

        TarenSDK.TAREN_SDK_EXIT();
        idle();
        // The throwing manager goes in only after the exit dialog shows, just before the exit
        // button calls System.exit.
        blockExit();
        try {
            press("退出游戏");
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            allowExit();
        }
        assertTrue(logged("taren_exit_result:14"));
    }
}
