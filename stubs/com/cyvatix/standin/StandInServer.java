/*
 * Stand-in for the game's SDK servers (the merge server's us* paths and the channel server's
 * account and order paths), which can't be had here. It runs on 127.0.0.1 with the JDK's
 * HttpServer, keeps accounts, SMS codes and orders in memory, refuses a request whose sign header
 * is not md5(path + body + key), and sends no SMS and takes no money: a pay check answers "unpaid"
 * unless a test has put the order in paidOrders. Point the SDK at it with the system property
 * game.sdk.server set to url().
 */
package com.cyvatix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** account -> password; "demo" / "demo123" is known from the start. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** phone -> the last code issued for it. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Orders the pay provider has been paid for; only tests add to it. */
    public final Set<String> paidOrders = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** The channel codes an order is offered (3 Alipay, 10 WeChat, 6 platform coins). */
    public final List<String> payChannels = new ArrayList<>(Arrays.asList("3", "10", "6"));
    private final Set<String> orders = new HashSet<>();
    private final Map<String, String[]> required = new HashMap<>();
    private final String key;
    private final HttpServer server;
    private final Random random = new Random();
    private int nextOrder = 1000;

    public StandInServer(String key) throws IOException {
        this.key = key;
        accounts.put("demo", "demo123");
        required.put("uslogin", new String[]{"extension"});
        required.put("ussignin", new String[]{"user", "pwd"});
        required.put("uspay", new String[]{"uid", "money", "productID"});
        required.put("usorder", new String[]{"orderInfo"});
        required.put("uscheckpay", new String[]{"orderID"});
        required.put("usrole", new String[]{"roleID", "serverID"});
        required.put("pong", new String[]{"uid"});
        required.put("phonecode", new String[]{"phone"});
        required.put("phonelogin", new String[]{"phone", "code"});
        required.put("register", new String[]{"account", "password"});
        required.put("login", new String[]{"account", "password"});
        required.put("resetpwd", new String[]{"phone", "code", "password"});
        required.put("order", new String[]{"price", "goodsName"});
        required.put("paypage", new String[]{"orderId", "payCode"});
        required.put("queryorder", new String[]{"orderId"});
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String answer;
        if (path.startsWith("pay/")) {
            answer = "<html><body>Pay order " + path.substring(4) + "</body></html>";
        } else {
            String body = read(exchange.getRequestBody());
            try {
                answer = answer(path, body, exchange.getRequestHeaders().getFirst("sign")).toString();
            } catch (JSONException e) {
                answer = "{\"code\":0,\"msg\":\"bad request\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, String body, String sign) throws JSONException {
        if (sign == null || !sign.equalsIgnoreCase(md5(path + body + key))) {
            return fail("sign error");
        }
        JSONObject in = new JSONObject(body);
        String name = path.split("/")[0];
        for (String field : required.getOrDefault(name, new String[0])) {
            if (in.optString(field).isEmpty()) {
                return fail("missing " + field);
            }
        }
        JSONObject data = new JSONObject();
        switch (name) {
            case "usinit":
            case "usactivate":
                return ok(data.put("udid", in.optString("udid")).put("sdkChannelID", in.optString("sdkChannelID")));
            case "uslogin":
                return ok(user(in.getString("extension"), !accounts.containsKey(in.getString("extension"))));
            case "ussignin":
                if (!in.getString("pwd").equals(accounts.get(in.getString("user")))) {
                    return fail("账号或密码错误");
                }
                return ok(user(in.getString("user"), false));
            case "uspay":
            case "usorder":
                return ok(data.put("orderID", newOrder()).put("extension", in.optString("extension")));
            case "uscheckpay":
            case "queryorder":
                String order = in.optString(name.equals("queryorder") ? "orderId" : "orderID");
                return paidOrders.contains(order) ? ok(data.put("orderID", order)) : fail("unpaid");
            case "usrole":
            case "pong":
                return ok(data);
            case "phonecode":
                codes.put(in.getString("phone"), String.valueOf(100000 + random.nextInt(900000)));
                return ok(data);
            case "phonelogin":
                if (!in.getString("code").equals(codes.remove(in.getString("phone")))) {
                    return fail("验证码错误");
                }
                accounts.putIfAbsent(in.getString("phone"), "");
                return ok(channelUser(in.getString("phone")).put("isPhoneReg", "1")
                        .put("noticeHtml", new JSONObject().put("0", new JSONObject()
                                .put("sId", "1").put("sContent", "<p>Welcome</p>"))));
            case "register":
                if (accounts.containsKey(in.getString("account"))) {
                    return fail("账号已存在");
                }
                accounts.put(in.getString("account"), in.getString("password"));
                return ok(channelUser(in.getString("account")));
            case "login":
                if (!in.getString("password").equals(accounts.get(in.getString("account")))) {
                    return fail("账号或密码错误");
                }
                return ok(channelUser(in.getString("account")));
            case "resetpwd":
                if (!in.getString("code").equals(codes.remove(in.getString("phone")))) {
                    return fail("验证码错误");
                }
                accounts.put(in.getString("phone"), in.getString("password"));
                return ok(data);
            case "order":
                return ok(data.put("orderId", newOrder()).put("payChannels", new JSONArray(payChannels)));
            case "paypage":
                if (!orders.contains(in.getString("orderId"))) {
                    return fail("no such order");
                }
                return ok(data.put("url", url() + "/pay/" + in.getString("orderId") + "?channel=" + in.getString("payCode")));
            default:
                return fail("unknown path " + name);
        }
    }

    private String newOrder() {
        String id = "CT" + (nextOrder++);
        orders.add(id);
        return id;
    }

    private JSONObject user(String name, boolean isNew) throws JSONException {
        accounts.putIfAbsent(name, "");
        return new JSONObject().put("channelId", "1").put("userID", "u-" + name).put("sdkUserID", name)
                .put("username", name).put("sdkUserName", name).put("token", md5(name + key))
                .put("loginTime", (int) (System.currentTimeMillis() / 1000)).put("regTime", 0)
                .put("isReg", isNew ? 1 : 0).put("isNextDayLogin", 0).put("extension", "");
    }

    private JSONObject channelUser(String name) throws JSONException {
        return new JSONObject().put("uid", "u-" + name).put("sid", md5(name + System.nanoTime()))
                .put("user_name", name).put("nick_name", name).put("isBindMobile", "0")
                .put("trueNameType", "0").put("isPhoneReg", "0").put("token", md5(name + key))
                .put("trueName", "").put("trueNameSwitch", "0").put("isOldUser", 0).put("adult", 1);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg)
                .put("data", new JSONObject().put("popupWindow", ""));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
