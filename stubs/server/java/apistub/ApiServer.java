// Stand-in for the app's API server: routes <base>Default.aspx?apiCode=N to one handler per code, checks and makes the signatures, keeps sessions, takes uploads.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String SESSION_COOKIE = "SessionId";
    static final int ACTIVATE = 10001;
    static final long SESSION_MILLIS = 30 * 60 * 1000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<Integer, Api.Handler> handlers = new HashMap<>();

    public ApiServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/data"));
    }

    public ApiServer(int port, Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(dataDir, "http://127.0.0.1:" + getPort());
        CoreHandlers.register(handlers);
        MemberHandlers.register(handlers);
        MatchHandlers.register(handlers, http, store);
        SportsHandlers.register(handlers, store);
        RecommendHandlers.register(handlers);
        ResultsBettingHandlers.register(handlers);
        SettingHandlers.register(handlers);
        ShellHandlers.register(handlers);
        GuessHandlers.register(handlers);
        http.createContext("/main-url", ex -> send(ex, 200, "text/plain; charset=utf-8", getApiUrl(), null));
        http.createContext("/api/Default.aspx", this::api);
        http.createContext("/api/UploadPhoto.aspx", ex -> upload(ex, false));
        http.createContext("/api/UploadFile.aspx", ex -> upload(ex, true));
        http.createContext("/files/", this::file);
        http.createContext("/pages/", ex -> page(ex, () -> CoreHandlers.page(store, ex.getRequestURI().getPath().substring(7))));
        // The app's fixed pages under the API base (AppConstants.WebUrls, WebPage/<name>.html) come from the same store.
        http.createContext("/api/WebPage/", ex -> page(ex, () -> CoreHandlers.page(store, ex.getRequestURI().getPath().substring(13).replace(".html", ""))));
        // Notice (version=1) and article (version=2) pages, from the store kinds their lists come from.
        http.createContext("/api/aspx/ArticleShow.aspx", ex -> {
            Map<String, String> query = form(ex);
            page(ex, () -> MemberHandlers.articlePage(store, query.get("articleid"), query.get("version")));
        });
        // The grade page of a feedback reply (the form posts back to it).
        http.createContext("/api/aspx/suggestionGrade.aspx", ex -> {
            Map<String, String> form = form(ex);
            page(ex, () -> MemberHandlers.gradePage(store, form));
        });
        http.createContext("/alipay/login", ex -> {
            Map<String, String> form = form(ex);
            page(ex, () -> CoreHandlers.alipayPage(store, form));
        });
        http.setExecutor(executor);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getApiUrl() {
        return store.host + "/api/";
    }

    public String getMainUrl() {
        return store.host + "/main-url";
    }

    public Store getStore() {
        return store;
    }

    /** apiCode to handler; add one entry per API code. */
    public Map<Integer, Api.Handler> getHandlers() {
        return handlers;
    }

    public ApiServer start() {
        http.start();
        log("listening on " + store.host + ", API base " + getApiUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String code = query.get("apiCode"), version = query.get("version");
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String body = raw.isEmpty() ? null : URLDecoder.decode(raw, StandardCharsets.UTF_8);
        String sign = Crypto.sign(Crypto.concat(code, version, body,
                ex.getRequestHeaders().getFirst("CW-Base-Data-Version"), ex.getRequestHeaders().getFirst("CW-Login-Info-Hash")));
        long now = System.currentTimeMillis() / 1000 * 1000;
        Api.Reply reply;
        Api.Session session;
        String baseDataVersion, content, loginHash = null;
        long expires = now;
        synchronized (store) {
            session = store.sessions.get(cookie(ex));
            if (session != null && session.expires <= now) {
                store.sessions.remove(session.id);
                session = null;
            }
            Api.Handler handler = code == null || !code.matches("\\d{1,9}") ? null : handlers.get(Integer.parseInt(code));
            if (!sign.equals(ex.getRequestHeaders().getFirst("CW-Request-Sign"))) {
                reply = Api.Reply.fail(Api.ERROR, "签名验证失败");
            } else if (handler == null) {
                reply = Api.Reply.fail(Api.BAD_ARGS, "未知的接口：" + code);
            } else if (session == null && handler != handlers.get(ACTIVATE)) {
                reply = Api.Reply.fail(Api.NOT_ACTIVATED, "未激活");
            } else {
                Api.Call call = new Api.Call(Integer.parseInt(code), version, body, store, session);
                reply = dispatch(handler, call);
                session = call.session;
            }
            if (session != null) {
                session.expires = expires = now + SESSION_MILLIS;
                JsonObject user = session.userId == null ? null : store.find("users", "userId", session.userId);
                if (user != null) {
                    MemberHandlers.countUnread(store, user);
                    loginHash = CoreHandlers.userHash(user);
                }
            }
            baseDataVersion = "9|" + store.version("basedata");
            content = GSON.toJson(reply);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String serverTime = format.format(new Date(now));
        // Without a session the reply expires at once, so the app activates before its next call.
        String expiredTime = format.format(new Date(expires));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("CW-Server-Time", serverTime);
        headers.put("CW-Expired-Time", expiredTime);
        headers.put("CW-Base-Data-Version", baseDataVersion);
        if (loginHash != null) {
            headers.put("CW-Login-Info-Hash", loginHash);
        }
        if (session != null) {
            headers.put("CW-IsOnline", String.valueOf(session.online));
            headers.put("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly");
        }
        headers.put("CW-Response-Sign", Crypto.sign(Crypto.concat(code, version, content, serverTime, expiredTime, baseDataVersion, loginHash)));
        log("apiCode=" + code + (version == null ? "" : " v" + version) + " -> " + reply.resultCode
                + (reply.message == null ? "" : " " + reply.message));
        send(ex, 200, "application/json; charset=utf-8", content, headers);
    }

    private Api.Reply dispatch(Api.Handler handler, Api.Call call) {
        try {
            return handler.handle(call);
        } catch (Api.Failure f) {
            return Api.Reply.fail(f.resultCode, f.getMessage());
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | ClassCastException
                 | UnsupportedOperationException | NullPointerException e) {
            log("bad arguments for " + call.apiCode + ": " + e);
            return Api.Reply.fail(Api.BAD_ARGS, "参数错误");
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return Api.Reply.fail(Api.ERROR, "服务器错误");
        }
    }

    /** UploadPhoto.aspx (90401/90402/90404, body = JSON text of UploadInfo) and UploadFile.aspx (90403, body = UploadInfo). */
    private void upload(HttpExchange ex, boolean isFile) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String code = q.get("apiCode");
        byte[] body = ex.getRequestBody().readAllBytes();
        Api.Reply reply;
        if (!Crypto.sign(Crypto.concat(code, q.get("timespan"), q.get("version"), q.get("client"))).equals(q.get("token"))) {
            reply = Api.Reply.fail(Api.ERROR, "上传验证失败");
        } else if (!(isFile ? List.of("90403") : List.of("90401", "90402", "90404")).contains(code)) {
            reply = Api.Reply.fail(Api.BAD_ARGS, "未知的上传类型：" + code);
        } else {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            List<String> paths = new ArrayList<>();
            synchronized (store) {
                for (byte[][] part : at < 0 ? List.<byte[][]>of() : parts(body, type.substring(at + 9).trim())) {
                    String headers = new String(part[0], StandardCharsets.UTF_8);
                    int f = headers.indexOf("filename=\"");
                    String fileName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                    String name = code + "/" + (store.files.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                    store.files.put(name, part[1]);
                    paths.add(store.host + "/files/" + name);
                }
            }
            Map<String, Object> info = Map.of("filePaths", paths);
            reply = paths.isEmpty() ? Api.Reply.fail(Api.BAD_ARGS, "没有上传文件") : Api.Reply.ok(isFile ? info : GSON.toJson(info));
        }
        log("upload apiCode=" + code + " -> " + reply.resultCode + (reply.message == null ? "" : " " + reply.message));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply), null);
    }

    /** Parts of a multipart body as {header bytes, content bytes}. */
    static List<byte[][]> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        List<byte[][]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2, next = indexOf(body, delimiter, start), split = indexOf(body, blank, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            parts.add(new byte[][]{Arrays.copyOfRange(body, start, split), Arrays.copyOfRange(body, split + 4, next - 2)});
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(ex.getRequestURI().getPath().substring(7));
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found", null);
            return;
        }
        String path = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".png") ? "image/png" : path.endsWith(".m4a") ? "audio/mp4" : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    interface PageSource {
        String html();
    }

    private void page(HttpExchange ex, PageSource source) throws IOException {
        String html;
        synchronized (store) {
            html = source.html();
        }
        send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "<html><body>没有这个页面</body></html>" : html, null);
    }

    /** Query and form (GET or POST body) parameters of a page request. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        params.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return params;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, String text, Map<String, String> headers) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        }
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void log(String text) {
        System.out.println("[api-stub] " + text);
    }

    /** Starts the stand-in alone: [port] [data dir]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ApiServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data")).start();
    }
}
