/*
 * Runs under Robolectric through AppTest, covering the repositories without a plugin, SimpleToast
 * and SimpleDialog, FileData, JJJson, JJXmlDom path steps, and TongTicket.sendTicket against a
 * local HTTP server. The ticket tests start a real server on a free loopback port, wait up to 10
 * seconds for one listener answer and stop the server, checking that a right signature keeps the
 * server's ticket and a wrong one is replaced by a failure.
 */
package com.pelnoria.union.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.pelnoria.union.android.mock.TongSDK;
import com.pelnoria.union.android.mock.TongTicket;
import com.pelnoria.union.android.plugin.PayRepository;
import com.pelnoria.union.android.plugin.RealNameRepository;
import com.pelnoria.union.android.plugin.UserRepository;
import com.pelnoria.union.android.util.FileData;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.JJXmlDom;
import com.pelnoria.union.android.util.Md5Code;
import com.pelnoria.union.android.view.SimpleDialog;
import com.pelnoria.union.android.view.SimpleToast;
import com.sun.net.httpserver.HttpServer;
import com.zenlator.hzhm.AppTest;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The repositories without a plugin, and the helpers that nothing calls yet. */
public class HelpersTest extends AppTest {

    @Test
    public void repositoriesWithoutAPluginGiveTheirDefaults() {
        start();
        // The repositories are built directly, and the checks pin the values they give without a
        // plugin: 2 for IsMusic, "" for the extensions, and false for both support checks.
        UserRepository users = new UserRepository();
        users.ShowLoginView();
        users.BindPhone();
        assertTrue(users.IsUnionExitGame());
        assertTrue(users.IsShowMoreGames());
        assertEquals(2, users.IsMusic());
        assertEquals("", users.Extension());
        assertFalse(users.isSupportUserCenter() || users.isSupportCustomerCenter());
        assertEquals("", new PayRepository().getChannelExtension());
        RealNameRepository.getInstance().init();
        assertEquals(0, RealNameRepository.getInstance().getFcmType());
        assertNull(RealNameRepository.getInstance().getRealNameInfo());
    }

    @Test
    public void simpleToastAndSimpleDialogShowTheirMessage() {
        start();
        SimpleToast.showMessage(activity, "toast message");
        SimpleDialog.showMessage(activity, "dialog message");
        idle();
        assertEquals("toast message", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialogWith("dialog message"));
        // Pressing the dialog's button dismisses it, after which dialogWith finds no dialog with
        // that message.
        press("朕知道了");
        assertNull(dialogWith("dialog message"));

        // After the first activity finishes, a dialog for a new activity must be built on that new
        // activity: its ContextWrapper's base context is checked to be next.
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDialog.showMessage(next, "next message");
        idle();
        assertSame(next, ((ContextWrapper) dialogWith("next message").getContext()).getBaseContext());
    }

    @Test
    public void fileDataReadsAnAssetAsOneLineOrGivesNull() {
        String plugins = FileData.getFromAssets(RuntimeEnvironment.getApplication(), "TowerUnionPlugins.xml");
        // The substring spans the end of one tag and the start of the next with nothing between,
        // proving the asset is joined into one line; a missing asset gives null, not an exception.
        assertTrue(plugins.contains("GuopanUser\" /><plugin type=\"2\""));
        assertNull(FileData.getFromAssets(RuntimeEnvironment.getApplication(), "missing.xml"));
    }

    @Test
    public void jjJsonGivesDefaultsForWhatItCannotRead() {
        // Traces JJJson's conversions: 2.9 read as an int gives 2, the string "1.5" read as a
        // float gives 1.5, a missing key gives "", a non-boolean gives a null Boolean, a JSON
        // array gives 0, and true as the second argument URL-decodes the text first, so "a%20b"
        // becomes "a b".
        JJJson json = new JJJson("{\"name\":\"hzhm\",\"level\":2.9,\"price\":\"1.5\",\"on\":true}");
        assertEquals("hzhm", json.JsonString("name"));
        assertEquals(2, json.JsonInt("level"));
        assertEquals(1.5f, json.JsonFloat("price"), 0);
        assertEquals(Boolean.TRUE, json.JsonBoolean("on"));
        assertEquals("", json.JsonString("missing"));
        assertNull(json.JsonBoolean("name"));
        assertEquals(0, new JJJson("[1,2]").JsonInt("level"));
        assertEquals("a b", new JJJson("%7B%22name%22%3A%22a%20b%22%7D", true).JsonString("name"));
    }

    @Test
    public void jjXmlDomFollowsAttributeIndexAndTagSteps() throws Exception {
        // A step {tag, attribute, value} picks the one element with that attribute at any depth
        // (1108 sits inside another item), {tag, index} picks the child at that zero-based index
        // (1 gives the second inner item), and {tag} alone gives the first child.
        JJXmlDom dom = new JJXmlDom("<fhm><item name=\"sex_id\" value=\"0\"><item name=\"min_time\">女生</item></item>"
                + "<item name=\"sex_id\" value=\"1\"><item name=\"group_id\" value=\"1108\">情人</item>"
                + "<item name=\"group_id\" value=\"1109\">相知</item></item></fhm>");
        assertEquals("group_id", dom.getAttribute(new String[][]{{"item", "value", "1108"}}, "name"));
        assertEquals("相知", dom.getValue(new String[][]{{"item", "value", "1"}, {"item", "1"}}));
        assertEquals("情人", dom.getValue(new String[][]{{"item", "value", "1"}, {"item"}}));
        assertEquals("女生", dom.getValue(new String[][]{{"item", "value", "0"}, {"item"}}));
        assertEquals(2, dom.getLength(new String[][]{{"item", "value", "1"}}, "item"));
        // An attribute step matching two elements, one matching none, and a tag absent from the
        // document each throw, with a message starting with the character checked below.
        for (String[][] path : new String[][][]{{{"item", "name", "sex_id"}}, {{"item", "name", "none"}}, {{"title"}}}) {
            try {
                dom.getValue(path);
                fail("no single element at " + path[0][0]);
            } catch (Exception e) {
                assertTrue(e.getMessage().startsWith("找"));
            }
        }
    }

    /** A server that answers every ticket with a ticket signed by sign (null: signed right). */
    private static HttpServer ticketServer(final String sign) throws IOException {
        // Port 0 lets the system choose a free port, which sendTicket reads back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with the same ticket.
        server.createContext("/", exchange -> {
            String sdata = "{\"score\":7}";
            // The right signature is the MD5 of TongTicket.cert, the sdata text, the code 0 and
            // the message "ok" joined in that order.
            String right = Md5Code.GetMD5Code(TongTicket.cert + sdata + 0 + "ok");
            byte[] body = ("{\"ticket\":{\"code\":0,\"msg\":\"ok\",\"ticket_sdata\":" + sdata + ",\"ticket_sign\":\""
                    + (sign == null ? right : sign) + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static TongTicket sendTicket(HttpServer server) throws Exception {
        // Holds one answer: the ticket on success or the exception from any failure method; an
        // exception answer makes the cast fail the test, and a 10-second timeout gives null.
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        Bundle params = new Bundle();
        params.putString("score", "7");
        TongTicket.sendTicket("http://127.0.0.1:" + server.getAddress().getPort() + "/ticket", params, "POST",
                new TongSDK.ITicketRequestListener() {
                    public void onComplete(TongTicket response) {
                        answers.add(response);
                    }

                    public void onIOException(IOException e) {
                        answers.add(e);
                    }

                    public void onFileNotFoundException(FileNotFoundException e) {
                        answers.add(e);
                    }

                    public void onMalformedURLException(MalformedURLException e) {
                        answers.add(e);
                    }

                    public void onJSONException(JSONException e) {
                        answers.add(e);
                    }
                });
        Object answer = answers.poll(10, TimeUnit.SECONDS);
        server.stop(0);
        return (TongTicket) answer;
    }

    @Test
    public void sendTicketChecksTheAnswersSign() throws Exception {
        TongTicket signed = sendTicket(ticketServer(null));
        assertEquals(0, signed.getCode());
        assertEquals("{\"score\":7}", signed.getSData());
        // A well-formed 32-hex-digit signature that does not match makes sendTicket report code -1
        // with its own message, replacing the server's code 0.
        TongTicket forged = sendTicket(ticketServer("0123456789abcdef0123456789abcdef"));
        assertEquals(-1, forged.getCode());
        assertEquals("验证签名失败", forged.getMessage());
    }
}
