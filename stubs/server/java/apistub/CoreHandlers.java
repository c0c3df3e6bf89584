// Stand-in for the app's API server: handlers of the core API codes (activation, base data, version, user, login, logout, Alipay login) and its plain pages.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

public final class CoreHandlers {
    /** User fields that never leave the server. */
    private static final Set<String> HIDDEN = Set.of("password", "payPassword", "alipayUserId");
    private static final Gson HTML_SAFE = new Gson();

    private CoreHandlers() {
    }

    static void register(Map<Integer, Api.Handler> handlers) {
        handlers.put(10001, CoreHandlers::activate);
        handlers.put(10002, c -> Api.Reply.ok(c.store.object("basedata")));
        handlers.put(10003, c -> Api.Reply.ok(latestVersion(c.store, c.session.appInfo)));
        handlers.put(20001, c -> Api.Reply.ok(userInfo(c.user(), c.session.loginToken)));
        handlers.put(20201, CoreHandlers::login);
        handlers.put(20211, CoreHandlers::loginByAlipay);
        handlers.put(20213, CoreHandlers::alipayLoginUrl);
        handlers.put(20299, CoreHandlers::logout);
    }

    /** 10001: a new session for the device; a known loginToken logs the session in again. */
    static Api.Reply activate(Api.Call c) {
        Store store = c.store;
        JsonObject p = c.params();
        JsonObject deviceInfo = p.has("deviceInfo") ? p.getAsJsonObject("deviceInfo") : new JsonObject();
        JsonObject device = store.find("devices", "deviceId", c.str("deviceId"));
        if (device == null) {
            device = store.find("devices", "serialNumber", text(deviceInfo, "serialNumber"));
        }
        if (device == null) {
            device = deviceInfo.deepCopy();
            device.addProperty("deviceId", Crypto.token());
            store.list("devices").add(device);
        }
        device.add("systemInfo", p.get("systemInfo"));
        if (c.session != null) {
            store.sessions.remove(c.session.id);
        }
        Api.Session session = new Api.Session();
        store.sessions.put(session.id, session);
        c.session = session;
        session.deviceId = device.get("deviceId").getAsString();
        session.appInfo = p.has("appInfo") ? p.getAsJsonObject("appInfo") : new JsonObject();
        JsonObject latest = latestVersion(store, session.appInfo);
        JsonObject appVersion = session.appInfo.has("version") ? session.appInfo.getAsJsonObject("version") : new JsonObject();
        // A build newer than the released one is still in store review.
        session.online = latest == null || !appVersion.has("code") || appVersion.get("code").getAsInt() <= latest.get("code").getAsInt();

        JsonObject body = new JsonObject();
        body.addProperty("deviceId", session.deviceId);
        body.addProperty("isOnline", session.online);
        if (latest != null && !(p.has("ignoreAppVersion") && p.get("ignoreAppVersion").getAsBoolean())) {
            body.add("versionInfo", latest);
        }
        String token = c.str("loginToken");
        JsonObject user = token == null ? null : store.find("users", "userId", store.loginTokens.get(token));
        if (user != null) {
            session.userId = user.get("userId").getAsInt();
            session.loginToken = token;
            body.add("userData", userInfo(user, token));
        }
        return Api.Reply.ok(body);
    }

    /** The released version for the app type of the session (versions.json), or null. */
    static JsonObject latestVersion(Store store, JsonObject appInfo) {
        JsonObject found = store.find("versions", "appType", appInfo == null ? null : text(appInfo, "appType"));
        if (found == null && store.list("versions").size() > 0) {
            found = store.list("versions").get(0).getAsJsonObject();
        }
        if (found == null) {
            return null;
        }
        JsonObject version = new JsonObject();
        version.add("code", found.get("code"));
        version.add("name", found.get("name"));
        version.add("releaseUrl", found.get("releaseUrl"));
        return version;
    }

    /** 20201: userName and password arrive encrypted by Secrecy.asymmetricEncrypt. */
    static Api.Reply login(Api.Call c) {
        String userName = Crypto.decrypt(c.str("userName")), password = Crypto.decrypt(c.str("password"));
        JsonObject user = c.store.find("users", "userName", userName);
        if (user == null || !password.equals(text(user, "password"))) {
            return Api.Reply.fail(Api.ERROR, "用户名或密码错误");
        }
        return loginAs(c, user);
    }

    static Api.Reply loginAs(Api.Call c, JsonObject user) {
        if (c.session.loginToken != null) {
            c.store.loginTokens.remove(c.session.loginToken);
        }
        String token = Crypto.token();
        c.session.userId = user.get("userId").getAsInt();
        c.session.loginToken = token;
        c.store.loginTokens.put(token, c.session.userId);
        return Api.Reply.ok(userInfo(user, token));
    }

    static Api.Reply logout(Api.Call c) {
        if (c.session.loginToken != null) {
            c.store.loginTokens.remove(c.session.loginToken);
        }
        c.session.userId = null;
        c.session.loginToken = null;
        return Api.Reply.ok(null);
    }

    /** 20213: the stand-in Alipay page and the one-time state it is posted (Base64 of the form body). */
    static Api.Reply alipayLoginUrl(Api.Call c) {
        String state = Crypto.token();
        c.store.codes.put("alipay-state:" + state, c.session.id);
        JsonObject body = new JsonObject();
        body.addProperty("url", c.store.host + "/alipay/login");
        body.addProperty("data", Base64.getEncoder().encodeToString(("state=" + state).getBytes(StandardCharsets.UTF_8)));
        return Api.Reply.ok(body);
    }

    /** The stand-in Alipay page: one button per account of alipayAccounts.json, each answering androidListener.appCallback. */
    static String alipayPage(Store store, Map<String, String> form) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>支付宝登录</title><script>"
                + "function answer(r){androidListener.appCallback(JSON.stringify(r));}</script></head><body>");
        String state = form.get("state");
        if (state == null || store.codes.remove("alipay-state:" + state) == null) {
            String answer = HTML_SAFE.toJson(Map.of("resultCode", Api.BAD_ARGS, "message", "登录请求已失效，请重试"));
            return html.append("<p>登录请求已失效</p><script>answer(").append(answer).append(");</script></body></html>").toString();
        }
        html.append("<h3>选择支付宝账户授权登录</h3>");
        for (JsonElement item : store.list("alipayAccounts")) {
            JsonObject account = item.getAsJsonObject();
            String authCode = Crypto.token(), userId = text(account, "alipayUserId");
            store.codes.put("alipay-code:" + authCode, userId);
            String answer = HTML_SAFE.toJson(Map.of("resultCode", Api.OK, "message", "",
                    "body", Map.of("authCode", authCode, "userId", userId)));
            html.append("<p><button onclick='answer(").append(answer).append(")'>")
                    .append(escape(text(account, "nickName"))).append("</button></p>");
        }
        String cancel = HTML_SAFE.toJson(Map.of("resultCode", Api.ERROR, "message", "已取消支付宝授权"));
        return html.append("<p><button onclick='answer(").append(cancel).append(")'>取消</button></p></body></html>").toString();
    }

    /** 20211: authCode and userId (encrypted) from the Alipay page; an account bound to no user gives 203. */
    static Api.Reply loginByAlipay(Api.Call c) {
        String authCode = Crypto.decrypt(c.str("authCode")), alipayUserId = Crypto.decrypt(c.str("userId"));
        String issuedFor = c.store.codes.remove("alipay-code:" + authCode);
        if (issuedFor == null || !issuedFor.equals(alipayUserId)) {
            return Api.Reply.fail(Api.BAD_ARGS, "支付宝授权已失效");
        }
        JsonObject user = c.store.find("users", "alipayUserId", alipayUserId);
        return user == null ? Api.Reply.fail(Api.UNBOUND, "该支付宝账户未绑定会员") : loginAs(c, user);
    }

    /** UserInfo as the app reads it: the stored user less its secrets, with its hash and the session's login token. */
    static JsonObject userInfo(JsonObject user, String loginToken) {
        JsonObject info = visible(user);
        String phone = text(user, "phoneNumberFull");
        if (phone != null && phone.length() >= 7) {
            info.addProperty("phoneNumber", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        info.addProperty("hashCode", userHash(user));
        info.addProperty("loginToken", loginToken);
        return info;
    }

    /** Changes whenever the user's visible data changes (CW-Login-Info-Hash). */
    static String userHash(JsonObject user) {
        return Crypto.sha256(visible(user).toString()).substring(0, 16);
    }

    private static JsonObject visible(JsonObject user) {
        JsonObject copy = user.deepCopy();
        HIDDEN.forEach(copy::remove);
        return copy;
    }

    /** A plain stand-in web page from pages.json, or null. */
    static String page(Store store, String name) {
        JsonElement page = store.object("pages").get(name);
        if (page == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + escape(text(page.getAsJsonObject(), "title")) + "</title></head><body><h3>"
                + escape(text(page.getAsJsonObject(), "title")) + "</h3><p>" + escape(text(page.getAsJsonObject(), "text")) + "</p></body></html>";
    }

    static String text(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
