// Stand-in for the app's API server: the types an apiCode handler sees.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Api {
    public static final int OK = 100, BAD_ARGS = 101, NOT_ACTIVATED = 102, REPEATED = 103, NOT_LOGGED_IN = 201,
            BALANCE = 202, UNBOUND = 203, PAY_PASSWORD = 204, NO_RESULTS = 901, ERROR = 999;

    private Api() {
    }

    /** One per apiCode: gets the call, answers resultCode/message/body or throws a Failure. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One activation of one device; the app carries its id in a cookie. */
    public static final class Session {
        public final String id = Crypto.token();
        public String deviceId;
        public Integer userId;
        public String loginToken;
        public JsonObject appInfo;
        public boolean online = true;
        public long expires;
    }

    public static final class Call {
        public final int apiCode;
        public final String version;
        public final String body;
        public final Store store;
        /** Null only before activation; the activation handler sets it. */
        public Session session;

        private JsonElement params;

        Call(int apiCode, String version, String body, Store store, Session session) {
            this.apiCode = apiCode;
            this.version = version;
            this.body = body;
            this.store = store;
            this.session = session;
        }

        /** The JSON params the app sent (JsonNull when it sent none). */
        public JsonElement json() {
            if (params == null) {
                params = body == null ? JsonNull.INSTANCE : JsonParser.parseString(body);
            }
            return params;
        }

        public JsonObject params() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        public String str(String key) {
            JsonElement e = params().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The logged-in user of this session, or a 201 failure. */
        public JsonObject user() {
            JsonObject user = session == null || session.userId == null ? null : store.find("users", "userId", session.userId);
            if (user == null) {
                throw new Failure(NOT_LOGGED_IN, "未登录");
            }
            return user;
        }
    }

    public static final class Reply {
        final int resultCode;
        final String message;
        final Object body;

        Reply(int resultCode, String message, Object body) {
            this.resultCode = resultCode;
            this.message = message;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(OK, null, body);
        }

        public static Reply fail(int resultCode, String message) {
            return new Reply(resultCode, message, null);
        }
    }

    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int resultCode;

        public Failure(int resultCode, String message) {
            super(message);
            this.resultCode = resultCode;
        }
    }
}
