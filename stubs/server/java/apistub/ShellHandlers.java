// Stand-in for the app's API server: the home pages of the app shell. 90101 is the notice feed of member's handler,
// and the Information tab's banner and entrance grid ("homePages" informationAds, informationEntrances) come with
// the feed's first page of all notices; 90501 is the betting home: its banner and notices from "homePages" and the
// lottery grid from the base data's lotterySalesInfos (a lottery off sale says why).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ShellHandlers {
    private ShellHandlers() {
    }

    static void register(Map<Integer, Api.Handler> h) {
        h.put(90101, ShellHandlers::notices);
        h.put(90501, ShellHandlers::bettingHome);
    }

    /** 90101: member's notice page; the home feed (no code, first page) also carries the banner and the entrances. */
    static Api.Reply notices(Api.Call c) {
        Api.Reply reply = MemberHandlers.notices(c);
        JsonObject params = c.params().has("params") && c.params().get("params").isJsonObject() ? c.params().getAsJsonObject("params") : new JsonObject();
        JsonElement code = params.get("code");
        JsonElement pageIndex = c.params().get("pageIndex");
        boolean firstPage = pageIndex == null || pageIndex.isJsonNull() || pageIndex.getAsInt() <= 0;
        if ((code == null || code.isJsonNull()) && firstPage) {
            JsonObject body = (JsonObject) reply.body;
            body.add("ads", c.store.object("homePages").getAsJsonArray("informationAds").deepCopy());
            body.add("entrances", c.store.object("homePages").getAsJsonArray("informationEntrances").deepCopy());
        }
        return reply;
    }

    /** 90501 {bundleName?}: banner, lottery grid and notices of the betting home. */
    static Api.Reply bettingHome(Api.Call c) {
        JsonArray lotteries = new JsonArray();
        for (JsonElement e : c.store.object("basedata").getAsJsonArray("lotterySalesInfos")) {
            JsonObject sale = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("lotteryType", sale.get("lotteryType"));
            item.add("name", sale.get("name"));
            item.addProperty("hide", sale.get("hide").getAsBoolean());
            item.add("tips", sale.get("tips"));
            boolean disabled = sale.has("disable") && sale.get("disable").getAsBoolean();
            item.addProperty("desc", disabled ? CoreHandlers.text(sale, "disableDesc") : CoreHandlers.text(sale, "tips"));
            lotteries.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("banner", c.store.object("homePages").getAsJsonObject("bettingBanner").deepCopy());
        body.add("lotteryList", lotteries);
        body.add("notices", c.store.object("homePages").getAsJsonArray("bettingNotices").deepCopy());
        return Api.Reply.ok(body);
    }
}
