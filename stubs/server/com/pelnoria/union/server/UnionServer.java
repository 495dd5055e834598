/*
 * Replacement for the union server (the game's server side, not part of this project), small and
 * on loopback, for the tests and the start. It does the work of the paths the SDK calls:
 *   POST /check/gameVersion      the game's current version and its download url
 *   POST /mock/login             checks the ticket's sign and the request's sign, registers a device
 *                                (imei + pkg) once and issues a token to its user
 *   POST /mock/channelToken      checks that token for that user and this game, answers the union
 *                                account (first_login "1" only on the account's first login)
 *   POST /pay/tong/payCallback   records a paid game order once
 *   GET  /agreement/user, /agreement/privacy   the two pages the SDK shows full screen
 */
package com.pelnoria.union.server;

import com.pelnoria.union.android.util.Md5Code;
import com.pelnoria.union.android.util.SDKTools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UnionServer {
    private static final String TICKET_APP_KEY = "LEMON";
    private static final String TICKET_APP_SECRET = "123456";
    private static final String LOGIN_SIGN_SALT = "YOUR_LOGIN_SIGN_SALT";

    private final HttpServer server;
    private final String gameId;
    private final String version;
    private final String updateUrl;
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, String> userTokens = new HashMap<>();
    private final Map<String, String> unionAccounts = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();

    /**
     * Serves the game gameId on the loopback port of baseUrl; version is the game's current one.
     */
    public UnionServer(String baseUrl, String gameId, String version, String updateUrl) throws IOException {
        this.gameId = gameId;
        this.version = version;
        this.updateUrl = updateUrl;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange.getRequestBody());
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/check/gameVersion")) {
                body = gameVersion(form);
            } else if (path.equals("/mock/login")) {
                body = login(form);
            } else if (path.equals("/mock/channelToken")) {
                body = channelToken(form);
            } else if (path.equals("/pay/tong/payCallback")) {
                body = payCallback(form);
            } else if (path.equals("/agreement/user") || path.equals("/agreement/privacy")) {
                body = page(path.endsWith("user") ? "用户服务协议" : "隐私政策");
                type = "text/html; charset=utf-8";
            } else {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
        } catch (Exception e) {
            body = "{\"code\":500,\"msg\":\"bad request\"}";
        }
        send(exchange, 200, type, body);
    }

    private String gameVersion(Map<String, String> form) throws Exception {
        if (!gameId.equals(form.get("gameid")) || SDKTools.isNullOrEmpty(form.get("channelid"))) {
            return reply(101, "unknown game").toString();
        }
        JSONObject update = new JSONObject().put("version", version).put("url", updateUrl);
        return reply(100, "success").put("update", update.toString()).toString();
    }

    private String login(Map<String, String> form) throws Exception {
        String ticketText = form.get("ticket");
        JSONObject ticket = new JSONObject(ticketText);
        String uid = ticket.optString("uid");
        String cert = Md5Code.GetMD5Code(TICKET_APP_KEY + TICKET_APP_SECRET + uid);
        // The sign covers ticket_sdata exactly as the client wrote it: the last member of the ticket.
        String marker = "\"ticket_sdata\":";
        String sdata = ticketText.substring(ticketText.indexOf(marker) + marker.length(), ticketText.lastIndexOf('}'));
        if (!TICKET_APP_KEY.equals(ticket.optString("app_key"))
                || !Md5Code.GetMD5Code(cert + sdata).equals(ticket.optString("ticket_sign"))) {
            return reply(1, "ticket sign error").put("data", "").toString();
        }
        JSONObject data = ticket.getJSONObject("ticket_sdata").getJSONObject("data");
        String imei = data.optString("imei");
        String pkg = data.optString("pkg");
        if (SDKTools.isNullOrEmpty(imei) || !Md5Code.GetMD5Code(imei + pkg + LOGIN_SIGN_SALT).equals(data.optString("sign"))) {
            return reply(2, "sign error").put("data", "").toString();
        }
        String device = imei + "|" + pkg;
        if (!deviceUsers.containsKey(device)) {
            deviceUsers.put(device, String.valueOf(10000 + deviceUsers.size()));
        }
        String userId = deviceUsers.get(device);
        String token = UUID.randomUUID().toString().replace("-", "");
        userTokens.put(userId, token);
        JSONObject user = new JSONObject().put("user_id", userId).put("token", token)
                .put("sign", Md5Code.GetMD5Code(userId + token + LOGIN_SIGN_SALT));
        return reply(0, "success").put("data", user.toString()).toString();
    }

    private String channelToken(Map<String, String> form) throws Exception {
        String channelUid = form.get("channel_uid");
        String token = form.get("token");
        if (!gameId.equals(form.get("gameid")) || SDKTools.isNullOrEmpty(token) || !token.equals(userTokens.get(channelUid))) {
            return reply(101, "token error").toString();
        }
        String account = form.get("channelid") + "|" + channelUid;
        boolean firstLogin = !unionAccounts.containsKey(account);
        if (firstLogin) {
            unionAccounts.put(account, String.valueOf(500000 + unionAccounts.size()));
        }
        String uid = unionAccounts.get(account);
        JSONObject data = new JSONObject().put("uid", uid)
                .put("token", Md5Code.GetMD5Code(uid + UUID.randomUUID()))
                .put("gameid", gameId).put("channelid", form.get("channelid"))
                .put("extension", "").put("first_login", firstLogin ? "1" : "0");
        return reply(100, "success").put("data", data.toString()).toString();
    }

    private String payCallback(Map<String, String> form) throws Exception {
        for (String field : new String[]{"game_order", "order", "channelId", "clientId"}) {
            if (SDKTools.isNullOrEmpty(form.get(field))) {
                return reply(101, "missing " + field).toString();
            }
        }
        if (!paidOrders.add(form.get("game_order"))) {
            return reply(102, "order already paid").toString();
        }
        return reply(100, "success").toString();
    }

    private String page(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>游戏 " + gameId + "</p></body></html>";
    }

    private static JSONObject reply(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
