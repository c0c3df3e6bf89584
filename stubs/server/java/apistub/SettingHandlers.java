// Stand-in for the app's API server: handlers of the push API codes (a device's push token, the push middlewares it
// uses, a user's push preferences), answered from and kept in the store: the base data's pushConfig says which
// middlewares and preference keys exist, "pushRegistrations" holds the tokens, "pushMiddlewares" the middlewares of
// each device, and the user's "pushSettings" the preferences.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class SettingHandlers {
    private SettingHandlers() {
    }

    static void register(Map<Integer, Api.Handler> h) {
        h.put(90201, SettingHandlers::registerPush);
        h.put(90211, SettingHandlers::savePushSettings);
        h.put(90291, SettingHandlers::setPushMiddlewares);
    }

    /** 90201: [{type, token, bundleID}]; one token per device and middleware, the latest wins. */
    static Api.Reply registerPush(Api.Call c) {
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject param = e.getAsJsonObject();
            int type = middleware(c.store, param.get("type"));
            String token = CoreHandlers.text(param, "token");
            if (token == null || token.isEmpty()) {
                return Api.Reply.fail(Api.BAD_ARGS, "推送令牌为空");
            }
            JsonObject registration = null;
            for (JsonElement item : c.store.list("pushRegistrations")) {
                JsonObject r = item.getAsJsonObject();
                if (c.session.deviceId.equals(CoreHandlers.text(r, "deviceId")) && r.get("type").getAsInt() == type) {
                    registration = r;
                }
            }
            if (registration == null) {
                registration = new JsonObject();
                registration.addProperty("deviceId", c.session.deviceId);
                registration.addProperty("type", type);
                c.store.list("pushRegistrations").add(registration);
            }
            registration.addProperty("token", token);
            registration.addProperty("bundleID", CoreHandlers.text(param, "bundleID"));
            registration.addProperty("userId", c.session.userId);
        }
        return Api.Reply.ok(null);
    }

    /** 90291: [typeId, ...], the middlewares the device uses now. */
    static Api.Reply setPushMiddlewares(Api.Call c) {
        JsonArray types = new JsonArray();
        for (JsonElement e : c.json().getAsJsonArray()) {
            types.add(middleware(c.store, e));
        }
        c.store.object("pushMiddlewares").add(c.session.deviceId, types);
        return Api.Reply.ok(null);
    }

    /** 90211 (login): [{key, subkeys}] or nothing, the user's whole push preferences; each key and subkey as pushConfig names them. */
    static Api.Reply savePushSettings(Api.Call c) {
        JsonObject user = c.user();
        JsonArray settings = new JsonArray();
        if (c.json().isJsonArray()) {
            for (JsonElement e : c.json().getAsJsonArray()) {
                JsonObject setting = e.getAsJsonObject();
                JsonObject item = pushItem(c.store, CoreHandlers.text(setting, "key"));
                JsonArray subkeys = setting.has("subkeys") && setting.get("subkeys").isJsonArray() ? setting.getAsJsonArray("subkeys") : new JsonArray();
                for (JsonElement subkey : subkeys) {
                    if (item == null || !hasKey(item.getAsJsonArray("subitems"), subkey.getAsString())) {
                        item = null;
                    }
                }
                if (item == null) {
                    return Api.Reply.fail(Api.BAD_ARGS, "未知的推送设置：" + setting);
                }
                JsonObject saved = new JsonObject();
                saved.add("key", setting.get("key"));
                saved.add("subkeys", subkeys);
                settings.add(saved);
            }
        }
        user.add("pushSettings", settings);
        return Api.Reply.ok(null);
    }

    private static int middleware(Store store, JsonElement type) {
        JsonArray types = store.object("basedata").getAsJsonObject("pushConfig").getAsJsonArray("pushMiddlewareTypes");
        if (type == null || type.isJsonNull() || !types.contains(type)) {
            throw new Api.Failure(Api.BAD_ARGS, "不支持的推送通道：" + type);
        }
        return type.getAsInt();
    }

    /** The item of the base data's push config with this key, or null. */
    private static JsonObject pushItem(Store store, String key) {
        for (JsonElement group : store.object("basedata").getAsJsonObject("pushConfig").getAsJsonArray("configs")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (key != null && key.equals(CoreHandlers.text(item.getAsJsonObject(), "key"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean hasKey(JsonArray items, String key) {
        if (items != null) {
            for (JsonElement item : items) {
                if (key.equals(CoreHandlers.text(item.getAsJsonObject(), "key"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
