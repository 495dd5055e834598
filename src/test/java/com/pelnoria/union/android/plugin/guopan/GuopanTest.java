/*
 * Runs the app with the towerunion.beta property set to false and checks what the Guopan channel
 * plugins do for each call the game makes. Each test builds the activity with the inherited
 * start() against the union server AppTest serves, drives TarenSDK as the Unity scripts do, and
 * then reads the Android log, the messages Unity hears and the shown dialogs. JUnit runs AppTest's
 * @Before first, so the server is up and the heard list is empty when the property is set. Global
 * state a test changes, the paid answer of GPApiFactory or the exit-blocking security manager, is
 * restored in a finally block.
 */
package com.pelnoria.union.android.plugin.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPPayResult;
import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.plugin.PayRepository;
import com.pelnoria.union.android.plugin.UserRepository;
import com.util.TarenSDK;
import com.zenlator.hzhm.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The Guopan package: beta off, the Guopan plugins play the channel. */
public class GuopanTest extends AppTest {

    @Before
    public void guopanPackage() {
        // AppTest's @After clears this property again, so it holds only for this class's tests.
        System.setProperty("towerunion.beta", "false");
    }

    @Test
    public void startInitsGuopanAndChecksTheVersionAtTheUnionServer() throws Exception {
        // The first start meets the default server version 2.5.6, so no update dialog may show.
        start();
        assertTrue(logged("初始化回调:初始化成功"));
        assertTrue(logged("taren_init_result:1"));
        // Polled for up to 10 s, unlike the log checks above, because the answer has to come back
        // from the union server.
        awaitLogged("VersionCheck success");
        assertNull(dialogWith("发现新版本"));
        assertFalse(UserRepository.getInstance().IsShowMoreGames());
        assertNull(PayRepository.getInstance().getChannelExtension());

        // a second activity checks at the same URL, and the server's version is newer now
        server.stop();
        // Same game id but version 2.6.0, newer than 2.5.6; serve() points the download at baseUrl
        // + "/download/hzhm.apk", which the update button must open as a VIEW intent.
        server = serve("1024", "2.6.0");
        start();
        await("update dialog", () -> dialogWith("发现新版本") != null);
        press("更新");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(TowerUnionConfig.getInstance().getBaseUrl() + "/download/hzhm.apk", view.getDataString());
    }

    @Test
    public void loginAndLogout() throws Exception {
        start();
        TarenSDK.TAREN_SDK_LOGIN();
        idle();
        String result = null;
        // Keeps the last matching message, so a later login result wins over an earlier one.
        for (String message : heard) {
            if (message.startsWith("UIRoot.TAREN_SDK_LOGIN_RESULT(")) {
                result = message;
            }
        }
        assertNotNull(result);
        // Takes the text between the first '(' and the final character and splits it on ';':
        // "UIRoot.TAREN_SDK_LOGIN_RESULT(a;7;b;1024;c;gpX;X)" gives [a, 7, b, 1024, c, gpX, X].
        // Without a limit, split drops trailing empty fields.
        String[] fields = result.substring(result.indexOf('(') + 1, result.length() - 1).split(";");
        assertEquals("7", fields[1]);
        assertEquals("1024", fields[3]);
        assertEquals("gp" + fields[6], fields[5]);

        TarenSDK.TAREN_SDK_LOGOUT();
        idle();
        assertTrue(heard.contains("UIRoot.TAREN_SDK_LOGOUT()"));
    }

    @Test
    public void roleReportUploadsTheTypeOfItsSendtype() {
        start();
        // Sendtypes 1, 2 and 3 must upload types 100, 102 and 101, so the mapping is not a fixed
        // offset.
        role("1", "r1", "s1");
        assertTrue(logged("uploadPlayerInfo type=100 player=r1"));
        role("2", "r1", "s1");
        assertTrue(logged("uploadPlayerInfo type=102 player=r1"));
        role("3", "r1", "s1");
        assertTrue(logged("uploadPlayerInfo type=101 player=r1"));
    }

    @Test
    public void payIsCancelledUnlessTheChannelAnswersPaid() throws Exception {
        start();
        role("1", "r1", "s1");
        pay();
        // With the default answer the result is 13, yet the order is still logged with a
        // 32-character lowercase hex id and the price 6.0 from the "6" that pay() passes.
        assertTrue(logged("taren_pay_result:13"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                item -> item.msg.matches("buy order=[0-9a-f]{32} item=p1 price=6.0 player=r1 server=s1")));
        // The answer is static in GPApiFactory, so it is switched back in finally; otherwise later
        // tests would be answered paid.
        GPApiFactory.answerPaid(true);
        try {
            pay();
            assertTrue(logged("taren_pay_result:11"));
        } finally {
            GPApiFactory.answerPaid(false);
        }
    }

    @Test
    public void payResultsAfterPollingOrFailuresReachTheGame() {
        start();
        // Traced: 7 must log result 11, 5 must log 12, and 3 must not log 12. Clearing the log
        // each round keeps one code's line from passing the next.
        for (int code : new int[]{7, 5, 3}) {
            ShadowLog.clear();
            GPPayResult result = new GPPayResult();
            result.mErrCode = code;
            GuopanSDK.getInstance().showPayResult(result);
            idle();
            assertEquals(code != 3, logged(code == 7 ? "taren_pay_result:11" : "taren_pay_result:12"));
        }
    }

    @Test
    public void callsBeforeTheChannelApiArrivesFailOrSkipTheChannel() {
        start();
        ShadowLog.clear();
        // A fresh GuopanSDK, not the singleton, whose channel API has not arrived; each call must
        // still answer.
        GuopanSDK early = new GuopanSDK();
        early.initSDK(activity);
        early.login(activity);
        RoleInfo role = new RoleInfo();
        role.setSendtype("1");
        early.sendRoleInfo(role, null);
        early.pay(activity, new ProductInfo());
        early.logout(activity);
        idle();
        // Login, pay and logout must each log their result line, with codes 5, 12 and 9; the role
        // report only has to return.
        assertTrue(logged("taren_login_result:5"));
        assertTrue(logged("taren_pay_result:12"));
        assertTrue(logged("taren_logout_result:9"));
    }

    @Test
    public void exitUploadsTheLeaveRecordAndEndsTheGame() {
        start();
        role("1", "r1", "s1");
        // blockExit makes System.exit throw, so reaching fail means exit was never called;
        // allowExit in finally lets later tests run without the throwing manager.
        blockExit();
        try {
            TarenSDK.TAREN_SDK_EXIT();
            idle();
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            allowExit();
        }
        // The leave upload for r1 logs type 103, and the activity is left finishing.
        assertTrue(logged("uploadPlayerInfo type=103 player=r1"));
        assertTrue(activity.isFinishing());
    }
}
