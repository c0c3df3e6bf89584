// Stand-in for the app's API server: handlers of the expert-recommendation and share-buy API codes (60101..60501, 30401..30431), answered from experts.json, recommendations.json, recommendMatches.json, follows.json and schemes.json.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class RecommendHandlers {
    static final int PAGE_SIZE = 10;
    /** What pinning one's own recommendation and promoting it on the home page cost (yuan). */
    static final int TOP_FEE = 5, GENERALIZE_FEE = 10;
    /** Publishing times of the store sort as text; the stand-in's "now" for new recommendations. */
    static final String NOW = "2030-08-23 20:00";
    static final String[] RESULT_NAMES = {"客胜", "", "", "主胜"};

    private RecommendHandlers() {
    }

    static void register(Map<Integer, Api.Handler> handlers) {
        handlers.put(60101, RecommendHandlers::recommendations);
        handlers.put(60102, RecommendHandlers::matchList);
        handlers.put(60103, RecommendHandlers::matchContent);
        handlers.put(60104, RecommendHandlers::publish);
        handlers.put(60105, RecommendHandlers::detail);
        handlers.put(60106, RecommendHandlers::evaluate);
        handlers.put(60107, RecommendHandlers::generalize);
        handlers.put(60201, RecommendHandlers::authenticate);
        handlers.put(60202, RecommendHandlers::ranking);
        handlers.put(60203, RecommendHandlers::statistics);
        handlers.put(60204, RecommendHandlers::userHome);
        handlers.put(60207, RecommendHandlers::expertList);
        handlers.put(60208, RecommendHandlers::searchExperts);
        handlers.put(60301, RecommendHandlers::follow);
        handlers.put(60302, RecommendHandlers::followedExperts);
        handlers.put(60303, RecommendHandlers::followNews);
        handlers.put(60401, c -> verify(c, false));
        handlers.put(60402, RecommendHandlers::verifyPublish);
        handlers.put(60403, c -> verify(c, true));
        handlers.put(60501, RecommendHandlers::pay);
        handlers.put(30401, RecommendHandlers::shareBuyQuery);
        handlers.put(30421, RecommendHandlers::superOrganizers);
        handlers.put(30431, RecommendHandlers::shareBuySearch);
    }

    // ---------------------------------------------------------------- helpers

    /** The logged-in user or null (requests that work for guests too). */
    static JsonObject viewer(Api.Call c) {
        return c.session == null || c.session.userId == null ? null : c.store.find("users", "userId", c.session.userId);
    }

    static int id(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String text(JsonObject o, String field) {
        return CoreHandlers.text(o, field);
    }

    /** The request's own params: paged requests nest them under "params". */
    static JsonObject args(Api.Call c) {
        JsonObject p = c.params();
        return p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
    }

    static Integer optInt(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static List<Integer> ints(JsonObject o, String field) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> list.add(v.getAsInt()));
        } else if (e != null && e.isJsonPrimitive()) {
            list.add(e.getAsInt());
        }
        return list;
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> list.add(v.getAsString()));
        }
        return list;
    }

    static List<JsonObject> all(Store store, String kind) {
        List<JsonObject> list = new ArrayList<>();
        store.list(kind).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** One page of items as PagingLotteryRequest asks for it: pageIndex null is the first page; afterPage names the next. */
    static JsonObject page(Api.Call c, List<JsonObject> items) {
        Integer pageIndex = optInt(c.params(), "pageIndex");
        int index = pageIndex == null || pageIndex < 1 ? 1 : pageIndex;
        int from = Math.min(items.size(), (index - 1) * PAGE_SIZE), to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray records = new JsonArray();
        items.subList(from, to).forEach(records::add);
        JsonObject body = new JsonObject();
        body.add("records", records);
        body.addProperty("hasNext", to < items.size());
        if (to < items.size()) {
            body.addProperty("afterPage", index + 1);
        }
        if (items.isEmpty()) {
            body.addProperty("emptyTips", "暂无数据");
        }
        body.addProperty("totalCount", items.size());
        return body;
    }

    static JsonObject expert(Store store, int userId) {
        return store.find("experts", "userId", userId);
    }

    static JsonObject poster(Store store, int userId) {
        JsonObject expert = expert(store, userId), user = store.find("users", "userId", userId);
        JsonObject poster = new JsonObject();
        poster.addProperty("userId", userId);
        poster.addProperty("name", expert != null ? text(expert, "name") : user != null ? text(user, "userName") : "用户" + userId);
        poster.addProperty("avatar", expert != null ? text(expert, "avatar") : null);
        poster.addProperty("masterLevel", expert != null ? text(expert, "masterLevel") : null);
        poster.addProperty("bio", expert != null ? text(expert, "bio") : user != null ? text(user, "bio") : null);
        poster.add("badges", expert != null && expert.has("badges") ? expert.get("badges").deepCopy() : new JsonArray());
        return poster;
    }

    static int won(JsonObject expert) {
        int won = 0;
        for (JsonElement e : expert.getAsJsonArray("lastTen")) {
            won += e.getAsInt();
        }
        return won;
    }

    static String lastTenText(JsonObject expert) {
        return expert == null ? null : "近10中<font color='#e14f13'>" + won(expert) + "</font>";
    }

    static String percent(double value) {
        return String.format(Locale.ROOT, "%.1f%%", value);
    }

    static boolean follows(Store store, JsonObject user, int expertId) {
        if (user == null) {
            return false;
        }
        for (JsonObject f : all(store, "follows")) {
            if (id(f, "userId") == id(user, "userId") && id(f, "expertId") == expertId) {
                return true;
            }
        }
        return false;
    }

    static int fans(Store store, int expertId) {
        int count = 0;
        for (JsonObject f : all(store, "follows")) {
            count += id(f, "expertId") == expertId ? 1 : 0;
        }
        return count;
    }

    static JsonObject match(Store store, int matchId) {
        return store.find("recommendMatches", "matchId", matchId);
    }

    static String playTypeName(int playType) {
        return playType == 2 ? "让球胜平负" : "胜平负";
    }

    /** The pick as the buyer reads it, e.g. "让球(-1) 主胜". */
    static String pickText(JsonObject match, JsonObject rec) {
        int code = id(rec, "code");
        String name = code >= 0 && code < RESULT_NAMES.length && !RESULT_NAMES[code].isEmpty() ? RESULT_NAMES[code] : "平";
        return id(rec, "playType") == 2 && match != null ? "让球(" + rfText(match) + ") " + name : name;
    }

    static String rfText(JsonObject match) {
        double rf = match.get("rf").getAsDouble();
        String s = rf == Math.rint(rf) ? String.valueOf((int) rf) : String.valueOf(rf);
        return rf > 0 ? "+" + s : s;
    }

    /** Won, lost, or null while the match is not played. */
    static Boolean isWon(JsonObject match, JsonObject rec) {
        if (match == null || !match.has("result")) {
            return null;
        }
        int result = match.get("result").getAsInt();
        if (id(rec, "playType") == 2) {
            // Handicap: the home side's margin is taken as one goal in the seed results.
            double margin = (result == 3 ? 1 : result == 1 ? 0 : -1) + match.get("rf").getAsDouble();
            result = margin > 0 ? 3 : margin == 0 ? 1 : 0;
        }
        return result == id(rec, "code");
    }

    static boolean owns(JsonObject user, JsonObject rec) {
        return user != null && id(user, "userId") == id(rec, "userId");
    }

    static boolean bought(Store store, JsonObject user, JsonObject rec) {
        if (user == null) {
            return false;
        }
        for (JsonObject p : all(store, "recommendPurchases")) {
            if (id(p, "userId") == id(user, "userId") && id(p, "recommendId") == id(rec, "id")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the viewer may read the pick: free, own, bought, or the match is over. */
    static boolean unlocked(Store store, JsonObject user, JsonObject rec) {
        return id(rec, "payMoney") <= 0 || owns(user, rec) || bought(store, user, rec) || isWon(match(store, id(rec, "matchId")), rec) != null;
    }

    static JsonObject recommendation(Api.Call c, int id) {
        JsonObject rec = c.store.find("recommendations", "id", id);
        if (rec == null) {
            throw new Api.Failure(Api.BAD_ARGS, "推荐不存在");
        }
        return rec;
    }

    /** A list row (RecommendRecordsItem) of the recommendation as the viewer sees it. */
    static JsonObject item(Store store, JsonObject user, JsonObject rec) {
        JsonObject match = match(store, id(rec, "matchId")), expert = expert(store, id(rec, "userId"));
        boolean unlocked = unlocked(store, user, rec), owns = owns(user, rec);
        JsonObject item = new JsonObject();
        item.addProperty("matchId", id(rec, "matchId"));
        item.add("poster", poster(store, id(rec, "userId")));
        item.addProperty("groupTitle", match == null ? null : text(match, "matchName"));
        item.addProperty("lastTenStatusText", lastTenText(expert));
        item.addProperty("profitText", expert == null ? null : "盈利率<font color='#e14f13'>" + percent(expert.get("profitRate").getAsDouble()) + "</font>");
        item.addProperty("satificationText", expert == null ? null : "满意度" + percent(100.0 * id(rec, "favourable") / Math.max(1, id(rec, "favourable") + id(rec, "negative"))));
        item.addProperty("recommendText", unlocked ? pickText(match, rec) : "付费后查看");
        item.addProperty("serialRedText", expert == null || id(expert, "serialRed") < 2 ? null : id(expert, "serialRed") + "连红");
        item.addProperty("viewText", id(rec, "views") + "人查看");
        JsonObject info = new JsonObject();
        info.addProperty("id", id(rec, "id"));
        info.addProperty("matchName", match == null ? null : text(match, "matchName"));
        info.addProperty("matchDateText", match == null ? null : text(match, "startTime").substring(5));
        info.addProperty("versusText", match == null ? null : text(match, "homeName") + " <font color='#999999'>VS</font> " + text(match, "guestName"));
        info.addProperty("analysisText", text(rec, "analysis"));
        info.addProperty("matchNum", match == null ? null : text(match, "matchNo"));
        item.add("recommendInfo", info);
        item.addProperty("publishDateText", text(rec, "publishTime").substring(5));
        item.addProperty("favourableCount", id(rec, "favourable"));
        item.addProperty("negativeCount", id(rec, "negative"));
        item.addProperty("payMoney", unlocked && !owns ? 0 : id(rec, "payMoney"));
        Boolean won = isWon(match, rec);
        if (won != null) {
            item.addProperty("isWon", won);
        }
        item.addProperty("isPaid", unlocked && id(rec, "payMoney") > 0);
        item.addProperty("isFreeLimit", flag(rec, "isFreeLimit"));
        item.addProperty("isTop", flag(rec, "isTop"));
        item.addProperty("allowTop", owns && !flag(rec, "isTop") && won == null);
        if (id(rec, "voiceSecond") > 0) {
            item.addProperty("voiceSecond", id(rec, "voiceSecond"));
        }
        item.add("standings", expert != null && expert.has("standings") ? expert.get("standings").deepCopy() : new JsonArray());
        if (expert != null) {
            JsonObject profit = new JsonObject();
            profit.addProperty("data", expert.get("profitRate").getAsFloat());
            profit.addProperty("name", "盈利率");
            item.add("profitInfo", profit);
        }
        item.addProperty("payDiamond", id(rec, "payMoney"));
        return item;
    }

    static Comparator<JsonObject> byPublishDesc() {
        return Comparator.comparing((JsonObject r) -> text(r, "publishTime")).reversed();
    }

    static JsonObject requireExpertRecord(Api.Call c, int userId) {
        JsonObject expert = expert(c.store, userId);
        if (expert == null) {
            throw new Api.Failure(Api.BAD_ARGS, "专家不存在");
        }
        return expert;
    }

    /** Takes money (payType 0) or diamonds (payType 1) from the user, checking the user's pay password (as the member handlers keep it) when the user set one for it. */
    static void charge(Api.Call c, JsonObject user, int amount, int payType, String encryptedPassword) {
        if (amount <= 0) {
            return;
        }
        String field = payType == 1 ? "diamond" : "balance";
        if (user.get(field).getAsDouble() < amount) {
            throw new Api.Failure(Api.BALANCE, payType == 1 ? "钻石不足" : "余额不足，请先充值");
        }
        JsonObject status = user.has("payPasswordStatus") ? user.getAsJsonObject("payPasswordStatus") : new JsonObject();
        if (flag(status, payType == 1 ? "virtualPayment" : "cashPayment")) {
            MemberHandlers.checkPayPassword(c, user, encryptedPassword == null ? null : Crypto.decrypt(encryptedPassword));
        }
        user.addProperty(field, user.get(field).getAsDouble() - amount);
    }

    // ---------------------------------------------------------------- recommendations

    /** 60101: the lists of recommendations by type (1 newest or one user's, 2 published, 3 bought, 4 followed, 5 one match by its schedule id, 6 expert list). */
    static Api.Reply recommendations(Api.Call c) {
        JsonObject p = args(c), user = viewer(c);
        int type = id(p, "type");
        Integer userId = optInt(p, "userId"), matchId = optInt(p, "matchId"), sortType = optInt(p, "sortType");
        if ((type == 2 || type == 3 || type == 4) && user == null) {
            throw new Api.Failure(Api.NOT_LOGGED_IN, "未登录");
        }
        Predicate<JsonObject> ofType;
        switch (type) {
            case 1:
                ofType = r -> userId == null || id(r, "userId") == userId;
                break;
            case 2:
                ofType = r -> owns(user, r);
                break;
            case 3:
                ofType = r -> bought(c.store, user, r);
                break;
            case 4:
                ofType = r -> follows(c.store, user, id(r, "userId"));
                break;
            case 5:
                // the match analysis page asks by the match's schedule id (matches.json)
                JsonObject scheduled = matchId == null ? null : c.store.find("recommendMatches", "scheduleId", matchId);
                ofType = r -> scheduled != null && id(r, "matchId") == id(scheduled, "matchId");
                break;
            case 6:
                ofType = r -> expert(c.store, id(r, "userId")) != null;
                break;
            default:
                throw new Api.Failure(Api.BAD_ARGS, "未知的推荐类型：" + type);
        }
        List<JsonObject> list = new ArrayList<>();
        Set<String> matchNames = new LinkedHashSet<>();
        List<Integer> ids = ints(p, "tuiJianIds"), pay = ints(p, "filterPayType"), levels = ints(p, "levels"),
                contents = ints(p, "contentType"), achievements = ints(p, "achievement"), tags = ints(p, "tagType");
        List<String> names = strings(p, "matchNames");
        for (JsonObject r : all(c.store, "recommendations")) {
            if (!ofType.test(r)) {
                continue;
            }
            JsonObject match = match(c.store, id(r, "matchId")), expert = expert(c.store, id(r, "userId"));
            String matchName = match == null ? "" : text(match, "matchName");
            matchNames.add(matchName);
            boolean paid = id(r, "payMoney") > 0;
            if ((!ids.isEmpty() && !ids.contains(id(r, "id")))
                    || (!names.isEmpty() && !names.contains(matchName))
                    || (!pay.isEmpty() && !pay.contains(0) && !pay.contains(paid ? 2 : 1))
                    || (!contents.isEmpty() && !contents.contains(0) && !contents.contains(id(r, "contentType")))
                    || (!levels.isEmpty() && !levels.contains(0) && (expert == null || !levels.contains(flag(expert, "isVip") ? 2 : 1)))
                    || (!achievements.isEmpty() && !achievements.contains(0) && (expert == null || achievements.stream().noneMatch(a -> won(expert) >= 6 + a)))
                    || (!tags.isEmpty() && !tags.contains(0) && (expert == null || tags.stream().noneMatch(t -> t == 1 ? id(expert, "serialRed") >= 3 : won(expert) >= 7)))) {
                continue;
            }
            list.add(r);
        }
        Comparator<JsonObject> order = byPublishDesc();
        if (sortType != null && sortType == 2) {
            order = Comparator.comparing((JsonObject r) -> id(r, "payMoney")).reversed().thenComparing(byPublishDesc());
        } else if (sortType != null && sortType == 3) {
            order = Comparator.comparing((JsonObject r) -> expert(c.store, id(r, "userId")) == null ? 0 : won(expert(c.store, id(r, "userId")))).reversed().thenComparing(byPublishDesc());
        } else if (sortType != null && sortType == 5) {
            order = Comparator.comparing((JsonObject r) -> match(c.store, id(r, "matchId")) == null ? "" : text(match(c.store, id(r, "matchId")), "startTime"));
        }
        if (type != 2 && type != 3) {
            order = Comparator.comparing((JsonObject r) -> !flag(r, "isTop")).thenComparing(order);
        }
        list.sort(order);
        List<JsonObject> items = new ArrayList<>();
        list.forEach(r -> items.add(item(c.store, user, r)));
        if (type == 4) {
            c.store.object("followListSeen").addProperty(String.valueOf(id(user, "userId")), NOW);
        }
        JsonObject body = page(c, items);
        JsonArray matchNameArray = new JsonArray();
        matchNames.forEach(matchNameArray::add);
        body.add("matchNames", matchNameArray);
        JsonObject match = matchId == null ? null : c.store.find("recommendMatches", "scheduleId", matchId);
        if (type == 5 && match != null && flag(match, "open")) {
            body.addProperty("matchId", matchId);
        }
        return Api.Reply.ok(body);
    }

    static JsonObject matchInfo(JsonObject match) {
        JsonObject info = new JsonObject();
        info.addProperty("groupTitle", text(match, "startTime").substring(0, 10));
        for (String field : new String[]{"matchId", "matchName", "homeName", "guestName", "matchNo", "homeRankingText", "guestRankingText", "matchType", "scheduleId"}) {
            info.add(field, match.get(field));
        }
        info.addProperty("matchDateText", text(match, "startTime").substring(5));
        info.addProperty("matchNumber", text(match, "matchNo"));
        return info;
    }

    /** 60102: matches open for recommending, grouped by day, filtered by competition names. */
    static Api.Reply matchList(Api.Call c) {
        List<String> names = strings(args(c), "matchNames");
        List<JsonObject> open = new ArrayList<>();
        Set<String> matchNames = new LinkedHashSet<>();
        for (JsonObject m : all(c.store, "recommendMatches")) {
            if (flag(m, "open")) {
                matchNames.add(text(m, "matchName"));
                if (names.isEmpty() || names.contains(text(m, "matchName"))) {
                    open.add(m);
                }
            }
        }
        open.sort(Comparator.comparing((JsonObject m) -> text(m, "startTime")));
        List<JsonObject> items = new ArrayList<>();
        open.forEach(m -> items.add(matchInfo(m)));
        JsonObject body = page(c, items);
        JsonArray array = new JsonArray();
        matchNames.forEach(array::add);
        body.add("matchNames", array);
        return Api.Reply.ok(body);
    }

    static JsonObject option(String name, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("code", code);
        o.addProperty("active", true);
        return o;
    }

    static JsonObject setupItem(String text, boolean selected, boolean active, Integer fee) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("isSelected", selected);
        o.addProperty("active", active);
        if (fee != null) {
            o.addProperty("fee", fee);
        }
        return o;
    }

    /** 60103: what an expert may choose when recommending one match. */
    static Api.Reply matchContent(Api.Call c) {
        JsonObject match = match(c.store, id(c.params(), "matchId"));
        if (match == null || !flag(match, "open")) {
            throw new Api.Failure(Api.BAD_ARGS, "该赛事已停止推荐");
        }
        JsonObject user = viewer(c);
        boolean vip = user != null && flag(user, "isVipExpert");
        JsonArray results = new JsonArray();
        for (int playType = 1; playType <= 2; playType++) {
            JsonObject result = new JsonObject();
            result.addProperty("playType", playType);
            result.addProperty("rf", playType == 2 ? match.get("rf").getAsFloat() : 0);
            JsonArray items = new JsonArray();
            String prefix = playType == 2 ? "让" : "";
            items.add(option(prefix + "主胜", 3));
            items.add(option(prefix + "平", 1));
            items.add(option(prefix + "客胜", 0));
            result.add("items", items);
            results.add(result);
        }
        JsonObject fee = new JsonObject();
        JsonArray fees = new JsonArray();
        for (int yuan : new int[]{8, 18, 28, 38}) {
            JsonObject f = new JsonObject();
            f.addProperty("name", yuan + "元");
            f.addProperty("code", yuan);
            fees.add(f);
        }
        fee.add("items", fees);
        fee.addProperty("defaultIndex", 0);
        JsonObject body = new JsonObject();
        body.add("matchInfo", matchInfo(match));
        body.add("results", results);
        body.add("fee", fee);
        body.add("feeItem", setupItem("收费推荐", false, true, null));
        body.add("limitItem", setupItem("会员限免", false, true, null));
        body.add("topItem", setupItem("置顶推荐（" + TOP_FEE + "元）", false, true, TOP_FEE));
        body.add("generalizeItem", setupItem("首页推广（" + GENERALIZE_FEE + "元）", false, vip, GENERALIZE_FEE));
        body.addProperty("voiceMaxSecond", 60);
        return Api.Reply.ok(body);
    }

    /** 60104: an expert publishes a recommendation; pinning and promotion are paid from the wallet. */
    static Api.Reply publish(Api.Call c) {
        JsonObject user = c.user(), p = c.params();
        if (!flag(user, "isExpert")) {
            throw new Api.Failure(Api.BAD_ARGS, "您还不是专家，请先申请认证");
        }
        JsonObject match = match(c.store, id(p, "matchId"));
        int playType = id(p, "playType"), code = id(p, "code");
        if (match == null || !flag(match, "open")) {
            throw new Api.Failure(Api.BAD_ARGS, "该赛事已停止推荐");
        }
        if ((playType != 1 && playType != 2) || (code != 0 && code != 1 && code != 3)) {
            throw new Api.Failure(Api.BAD_ARGS, "请选择推荐结果");
        }
        boolean voice = id(p, "tjType") == 1;
        String analysis = text(p, "analysisContent");
        if (voice ? text(p, "voiceUrl") == null || id(p, "voiceSecond") < 10 : analysis == null || analysis.trim().length() < 10) {
            throw new Api.Failure(Api.BAD_ARGS, voice ? "请录制至少10秒的语音分析" : "分析内容太短");
        }
        for (JsonObject r : all(c.store, "recommendations")) {
            if (id(r, "userId") == id(user, "userId") && id(r, "matchId") == id(match, "matchId") && id(r, "playType") == playType) {
                throw new Api.Failure(Api.REPEATED, "您已推荐过该赛事的此玩法");
            }
        }
        boolean top = flag(p, "isTop"), generalize = flag(p, "isGeneralize");
        charge(c, user, (top ? TOP_FEE : 0) + (generalize ? GENERALIZE_FEE : 0), 0, text(p, "payPassword"));
        int fee = flag(p, "isFee") ? (optInt(p, "fee") != null ? id(p, "fee") : 8) : 0;
        JsonObject rec = new JsonObject();
        rec.addProperty("id", c.store.nextId("recommendations", "id"));
        rec.addProperty("userId", id(user, "userId"));
        rec.addProperty("matchId", id(match, "matchId"));
        rec.addProperty("playType", playType);
        rec.addProperty("code", code);
        rec.addProperty("contentType", 1);
        rec.addProperty("payMoney", fee);
        rec.addProperty("isFreeLimit", fee > 0 && flag(p, "isFreeLimit"));
        rec.addProperty("isTop", top);
        rec.addProperty("generalized", generalize);
        rec.addProperty("publishTime", NOW);
        rec.addProperty("analysis", voice ? "语音分析" : analysis);
        if (voice) {
            rec.addProperty("voiceUrl", text(p, "voiceUrl"));
            rec.addProperty("voiceSecond", id(p, "voiceSecond"));
        }
        rec.addProperty("favourable", 0);
        rec.addProperty("negative", 0);
        rec.addProperty("views", 0);
        c.store.list("recommendations").add(rec);
        JsonObject body = new JsonObject();
        body.addProperty("recommendId", id(rec, "id"));
        return Api.Reply.ok(body);
    }

    static int evaluation(Store store, JsonObject user, int recommendId) {
        if (user != null) {
            for (JsonObject e : all(store, "recommendEvaluations")) {
                if (id(e, "userId") == id(user, "userId") && id(e, "recommendId") == recommendId) {
                    return id(e, "type");
                }
            }
        }
        return 0;
    }

    /** 60105: the detail header of one recommendation. */
    static Api.Reply detail(Api.Call c) {
        JsonObject rec = recommendation(c, id(c.params(), "recommendId")), user = viewer(c);
        JsonObject expert = expert(c.store, id(rec, "userId")), match = match(c.store, id(rec, "matchId"));
        if (!unlocked(c.store, user, rec)) {
            throw new Api.Failure(Api.BAD_ARGS, "请先购买该推荐");
        }
        rec.addProperty("views", id(rec, "views") + 1);
        JsonObject body = new JsonObject();
        body.add("poster", poster(c.store, id(rec, "userId")));
        body.addProperty("favourableCount", id(rec, "favourable"));
        body.addProperty("negativeCount", id(rec, "negative"));
        body.addProperty("isConcern", follows(c.store, user, id(rec, "userId")));
        body.addProperty("evaluateType", evaluation(c.store, user, id(rec, "id")));
        JsonObject share = new JsonObject();
        share.addProperty("title", poster(c.store, id(rec, "userId")).get("name").getAsString() + "：" + (match == null ? "" : text(match, "homeName") + " VS " + text(match, "guestName")));
        share.addProperty("link", c.store.host + "/pages/recommend-" + id(rec, "id"));
        share.addProperty("brief", text(rec, "analysis"));
        body.add("shareInfo", share);
        if (text(rec, "voiceFile") != null) {
            // The seed data's voice analyses are silent clips of their length, made when first asked for.
            c.store.files.computeIfAbsent(text(rec, "voiceFile"), name -> silentWav(id(rec, "voiceSecond")));
            body.addProperty("voiceUrl", c.store.host + "/files/" + text(rec, "voiceFile"));
            body.addProperty("voiceSecond", id(rec, "voiceSecond"));
        } else if (text(rec, "voiceUrl") != null) {
            body.addProperty("voiceUrl", text(rec, "voiceUrl"));
            body.addProperty("voiceSecond", id(rec, "voiceSecond"));
        }
        body.addProperty("isCanEvaluate", user != null && !owns(user, rec));
        body.addProperty("lastTenStatusText", lastTenText(expert));
        body.addProperty("generalizeMoney", GENERALIZE_FEE);
        return Api.Reply.ok(body);
    }

    /** A WAV file of the given seconds of silence (8 kHz, 8 bit, mono). */
    static byte[] silentWav(int seconds) {
        int samples = 8000 * Math.max(1, seconds);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    /** 60106: one like (1) or dislike (2) per user and recommendation. */
    static Api.Reply evaluate(Api.Call c) {
        JsonObject user = c.user(), rec = recommendation(c, id(c.params(), "recommendId"));
        int type = id(c.params(), "type");
        if (type != 1 && type != 2) {
            throw new Api.Failure(Api.BAD_ARGS, "评价类型错误");
        }
        if (owns(user, rec)) {
            throw new Api.Failure(Api.BAD_ARGS, "不能评价自己的推荐");
        }
        if (evaluation(c.store, user, id(rec, "id")) != 0) {
            throw new Api.Failure(Api.REPEATED, "已评价");
        }
        JsonObject e = new JsonObject();
        e.addProperty("userId", id(user, "userId"));
        e.addProperty("recommendId", id(rec, "id"));
        e.addProperty("type", type);
        c.store.list("recommendEvaluations").add(e);
        String field = type == 1 ? "favourable" : "negative";
        rec.addProperty(field, id(rec, field) + 1);
        return Api.Reply.fail(Api.OK, "评价成功");
    }

    /** 60107: the poster pays to promote his recommendation on the home page. */
    static Api.Reply generalize(Api.Call c) {
        JsonObject user = c.user(), rec = recommendation(c, id(c.params(), "recommendId"));
        if (!owns(user, rec)) {
            throw new Api.Failure(Api.BAD_ARGS, "只能推广自己的推荐");
        }
        if (flag(rec, "generalized")) {
            throw new Api.Failure(Api.REPEATED, "该推荐已在推广中");
        }
        charge(c, user, GENERALIZE_FEE, 0, text(c.params(), "payPassword"));
        rec.addProperty("generalized", true);
        return Api.Reply.fail(Api.OK, "推广成功");
    }

    // ---------------------------------------------------------------- experts

    /** 60201: an application to become an expert, kept for review. */
    static Api.Reply authenticate(Api.Call c) {
        JsonObject user = c.user(), p = c.params();
        if (flag(user, "isExpert")) {
            throw new Api.Failure(Api.REPEATED, "您已是认证专家");
        }
        if (c.store.find("expertApplications", "userId", id(user, "userId")) != null) {
            throw new Api.Failure(Api.REPEATED, "认证申请正在审核中");
        }
        String intro = text(p, "introduceMyself"), photos = text(p, "photoUrl");
        if (intro == null || intro.trim().isEmpty() || photos == null || photos.isEmpty()) {
            throw new Api.Failure(Api.BAD_ARGS, "请填写自我介绍并上传战绩图片");
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", id(user, "userId"));
        application.addProperty("introduceMyself", intro);
        application.addProperty("photoUrl", photos);
        application.addProperty("state", "审核中");
        c.store.list("expertApplications").add(application);
        return Api.Reply.fail(Api.OK, "申请已提交，请等待审核");
    }

    /** 60202: experts ranked by profit (1, 5), hit rate (2, 6), winning streak (3) or popularity (4). */
    static Api.Reply ranking(Api.Call c) {
        int type = id(args(c), "type");
        JsonObject user = viewer(c);
        List<JsonObject> experts = all(c.store, "experts");
        Comparator<JsonObject> order;
        switch (type) {
            case 1:
                order = Comparator.comparing((JsonObject e) -> e.get("profitRate").getAsDouble());
                break;
            case 2:
                order = Comparator.comparing(RecommendHandlers::won);
                break;
            case 3:
                order = Comparator.comparing((JsonObject e) -> id(e, "serialRed"));
                break;
            case 4:
                order = Comparator.comparing((JsonObject e) -> id(e, "popularity") + fans(c.store, id(e, "userId")));
                break;
            case 5:
                order = Comparator.comparing((JsonObject e) -> e.get("monthProfitRate").getAsDouble());
                break;
            case 6:
                order = Comparator.comparing((JsonObject e) -> e.get("monthHitRate").getAsDouble());
                break;
            default:
                throw new Api.Failure(Api.BAD_ARGS, "未知的榜单类型：" + type);
        }
        experts.sort(order.reversed());
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < experts.size(); i++) {
            JsonObject e = experts.get(i), info = new JsonObject();
            int userId = id(e, "userId");
            info.addProperty("id", i + 1);
            info.add("poster", poster(c.store, userId));
            String[] numeric = {percent(e.get("profitRate").getAsDouble()), won(e) * 10 + "%", id(e, "serialRed") + "连红",
                    String.valueOf(id(e, "popularity") + fans(c.store, userId)), percent(e.get("monthProfitRate").getAsDouble()),
                    percent(e.get("monthHitRate").getAsDouble())};
            String[] words = {"盈利率", "命中率", "连红", "人气", "月盈利率", "月命中率"};
            info.addProperty("numericText", numeric[type - 1]);
            info.addProperty("wordText", type == 4 ? "粉丝:" + fans(c.store, userId) : words[type - 1]);
            info.addProperty("wordText2", type == 4 ? words[type - 1] : null);
            info.addProperty("recommendCounts", countOpen(c.store, userId));
            info.addProperty("lastTenStatusText", lastTenText(e));
            info.addProperty("isConcern", follows(c.store, user, userId));
            items.add(info);
        }
        return Api.Reply.ok(page(c, items));
    }

    /** How many of the expert's recommendations are for matches still to be played. */
    static int countOpen(Store store, int userId) {
        int count = 0;
        for (JsonObject r : all(store, "recommendations")) {
            count += id(r, "userId") == userId && isWon(match(store, id(r, "matchId")), r) == null ? 1 : 0;
        }
        return count;
    }

    static JsonObject winData(String name, double data, String dataText, String range, String group) {
        JsonObject w = new JsonObject();
        w.addProperty("nameText", name);
        w.addProperty("data", (float) data);
        w.addProperty("dataText", dataText);
        w.addProperty("rangeTitle", range);
        w.addProperty("groupTitle", group);
        return w;
    }

    static JsonArray winInfo(JsonObject e) {
        JsonArray array = new JsonArray();
        array.add(winData("命中率", won(e) * 10, won(e) * 10 + "%", "近10场", "近期战绩"));
        array.add(winData("盈利率", Math.max(0, Math.min(100, e.get("profitRate").getAsDouble())), percent(e.get("profitRate").getAsDouble()), "近10场", "近期战绩"));
        array.add(winData("连红", Math.min(100, id(e, "serialRed") * 10), id(e, "serialRed") + "连红", "当前", "近期战绩"));
        array.add(winData("命中率", e.get("monthHitRate").getAsDouble(), percent(e.get("monthHitRate").getAsDouble()), "本月", "月度战绩"));
        array.add(winData("盈利率", Math.max(0, Math.min(100, e.get("monthProfitRate").getAsDouble())), percent(e.get("monthProfitRate").getAsDouble()), "本月", "月度战绩"));
        array.add(winData("推荐场次", Math.min(100, id(e, "monthCount") * 5), id(e, "monthCount") + "场", "本月", "月度战绩"));
        return array;
    }

    /** 60203 (v2): the win statistics of oneself (from 1) or of another expert (from 2). */
    static Api.Reply statistics(Api.Call c) {
        JsonObject p = c.params();
        int userId = id(p, "from") == 1 ? id(c.user(), "userId") : id(p, "userId");
        JsonObject e = requireExpertRecord(c, userId), body = new JsonObject();
        body.addProperty("moonInfo", "本月推荐<font color='#e14f13'>" + id(e, "monthCount") + "</font>场，命中<font color='#e14f13'>" + id(e, "monthWon") + "</font>场");
        body.add("winInfo", winInfo(e));
        return Api.Reply.ok(body);
    }

    /** 60204: an expert's home page header. */
    static Api.Reply userHome(Api.Call c) {
        int userId = id(c.params(), "userId");
        JsonObject e = requireExpertRecord(c, userId), body = new JsonObject();
        body.addProperty("id", userId);
        JsonObject share = new JsonObject();
        share.addProperty("title", text(e, "name") + "的主页");
        share.addProperty("link", c.store.host + "/pages/expert-" + userId);
        share.addProperty("brief", text(e, "bio"));
        body.add("shareInfo", share);
        body.addProperty("isConcern", follows(c.store, viewer(c), userId));
        body.add("poster", poster(c.store, userId));
        body.addProperty("fansCount", fans(c.store, userId));
        body.addProperty("standingInfo", lastTenText(e) + "　" + id(e, "serialRed") + "连红");
        return Api.Reply.ok(body);
    }

    /** 60207: the "风云榜" list of experts, best last-ten record first. */
    static Api.Reply expertList(Api.Call c) {
        List<JsonObject> experts = all(c.store, "experts");
        experts.sort(Comparator.comparing(RecommendHandlers::won).thenComparing((JsonObject e) -> e.get("profitRate").getAsDouble()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < experts.size(); i++) {
            JsonObject e = experts.get(i), info = new JsonObject();
            info.addProperty("rowIndex", i + 1);
            info.add("poster", poster(c.store, id(e, "userId")));
            info.addProperty("lastTenStatusText", lastTenText(e));
            JsonArray data = new JsonArray();
            winInfo(e).forEach(w -> {
                if (data.size() < 3) {
                    data.add(w);
                }
            });
            info.add("dataInfo", data);
            info.addProperty("recommendCounts", countOpen(c.store, id(e, "userId")));
            items.add(info);
        }
        return Api.Reply.ok(page(c, items));
    }

    /** 60208: experts by level (1 ordinary, 2 VIP) and part of the name. */
    static Api.Reply searchExperts(Api.Call c) {
        JsonObject p = args(c);
        Integer level = optInt(p, "level");
        String name = text(p, "userName");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : all(c.store, "experts")) {
            if ((level == null || level == 0 || level == (flag(e, "isVip") ? 2 : 1)) && (name == null || text(e, "name").contains(name))) {
                JsonObject info = new JsonObject();
                info.add("poster", poster(c.store, id(e, "userId")));
                info.addProperty("lastTenStatusText", lastTenText(e));
                items.add(info);
            }
        }
        JsonObject body = page(c, items);
        JsonArray levels = new JsonArray();
        String[] levelNames = {"全部", "普通专家", "VIP专家"};
        for (int i = 0; i < levelNames.length; i++) {
            JsonObject pair = new JsonObject();
            pair.addProperty("code", i);
            pair.addProperty("name", levelNames[i]);
            levels.add(pair);
        }
        body.add("levels", levels);
        return Api.Reply.ok(body);
    }

    // ---------------------------------------------------------------- follows

    /** 60301: follow (true) or unfollow (false) an expert. */
    static Api.Reply follow(Api.Call c) {
        JsonObject user = c.user(), p = c.params();
        int expertId = id(p, "userId");
        requireExpertRecord(c, expertId);
        if (expertId == id(user, "userId")) {
            throw new Api.Failure(Api.BAD_ARGS, "不能关注自己");
        }
        boolean follow = flag(p, "follow"), following = follows(c.store, user, expertId);
        if (follow && !following) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", id(user, "userId"));
            f.addProperty("expertId", expertId);
            c.store.list("follows").add(f);
        } else if (!follow && following) {
            JsonArray list = c.store.list("follows");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject f = list.get(i).getAsJsonObject();
                if (id(f, "userId") == id(user, "userId") && id(f, "expertId") == expertId) {
                    list.remove(i);
                }
            }
        }
        return Api.Reply.fail(Api.OK, follow ? "关注成功" : "已取消关注");
    }

    /** 60302: the experts the user follows. */
    static Api.Reply followedExperts(Api.Call c) {
        JsonObject user = c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : all(c.store, "follows")) {
            if (id(f, "userId") == id(user, "userId")) {
                JsonObject info = new JsonObject();
                info.addProperty("id", id(f, "expertId"));
                info.addProperty("isConcern", true);
                info.add("poster", poster(c.store, id(f, "expertId")));
                items.add(info);
            }
        }
        return Api.Reply.ok(page(c, items));
    }

    /** 60303: whether followed experts published since the user last opened the followed list. */
    static Api.Reply followNews(Api.Call c) {
        JsonObject user = c.user();
        JsonElement seen = c.store.object("followListSeen").get(String.valueOf(id(user, "userId")));
        boolean news = false;
        for (JsonObject r : all(c.store, "recommendations")) {
            news |= follows(c.store, user, id(r, "userId")) && (seen == null || text(r, "publishTime").compareTo(seen.getAsString()) > 0);
        }
        JsonObject body = new JsonObject();
        body.addProperty("hasNewRecommend", news);
        return Api.Reply.ok(body);
    }

    // ---------------------------------------------------------------- paying

    /** 60401 / 60403: what unlocking (or pinning) costs the user and how much must be topped up first. */
    static Api.Reply verify(Api.Call c, boolean top) {
        JsonObject user = c.user(), rec = recommendation(c, id(c.params(), "recommendId"));
        int price;
        if (top) {
            if (!owns(user, rec)) {
                throw new Api.Failure(Api.BAD_ARGS, "只能置顶自己的推荐");
            }
            if (flag(rec, "isTop")) {
                throw new Api.Failure(Api.REPEATED, "该推荐已置顶");
            }
            price = TOP_FEE;
        } else {
            price = unlocked(c.store, user, rec) ? 0 : id(rec, "payMoney");
        }
        JsonObject body = new JsonObject();
        body.addProperty("payMoney", price);
        body.addProperty("chargeMoney", (int) Math.max(0, Math.ceil(price - user.get("balance").getAsDouble())));
        return Api.Reply.ok(body);
    }

    /** 60402: only experts may publish. */
    static Api.Reply verifyPublish(Api.Call c) {
        if (!flag(c.user(), "isExpert")) {
            throw new Api.Failure(Api.BAD_ARGS, "您还不是专家，请先申请认证");
        }
        return Api.Reply.ok(null);
    }

    /** 60501: unlock a recommendation (targetType 0) or pin one's own (1), paying with money (payType 0) or diamonds (1). */
    static Api.Reply pay(Api.Call c) {
        JsonObject user = c.user(), p = c.params(), rec = recommendation(c, id(p, "recommendId"));
        int payType = id(p, "payType");
        if (id(p, "targetType") == 1) {
            if (!owns(user, rec) || flag(rec, "isTop")) {
                throw new Api.Failure(Api.BAD_ARGS, flag(rec, "isTop") ? "该推荐已置顶" : "只能置顶自己的推荐");
            }
            charge(c, user, TOP_FEE, payType, text(p, "payPassword"));
            rec.addProperty("isTop", true);
            return Api.Reply.fail(Api.OK, "置顶成功");
        }
        JsonObject body = new JsonObject();
        if (!unlocked(c.store, user, rec)) {
            charge(c, user, id(rec, "payMoney"), payType, text(p, "payPassword"));
            JsonObject purchase = new JsonObject();
            purchase.addProperty("userId", id(user, "userId"));
            purchase.addProperty("recommendId", id(rec, "id"));
            purchase.addProperty("payType", payType);
            c.store.list("recommendPurchases").add(purchase);
            body.addProperty("recommendContent", pickText(match(c.store, id(rec, "matchId")), rec));
            return new Api.Reply(Api.OK, "购买成功", body);
        }
        body.addProperty("recommendContent", pickText(match(c.store, id(rec, "matchId")), rec));
        return Api.Reply.ok(body);
    }

    // ---------------------------------------------------------------- share-buy

    static JsonObject schemeItem(JsonObject s) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"lotteryName", "organizer", "organizerLevel", "cost", "surplus", "guaranteeText", "secrecyTypeText", "schemeId"}) {
            item.add(field, s.has(field) ? s.get(field) : JsonNull.INSTANCE);
        }
        return item;
    }

    /** The option codes a filter value stands for: the app sends option positions (an index, or an array of them). */
    static List<Integer> filterCodes(JsonObject filterConfig, JsonElement value) {
        List<Integer> codes = new ArrayList<>();
        JsonArray options = filterConfig.getAsJsonArray("values");
        List<JsonElement> positions = new ArrayList<>();
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(positions::add);
        } else {
            positions.add(value);
        }
        for (JsonElement position : positions) {
            int index = position.getAsInt();
            if (index < 0 || index >= options.size()) {
                throw new Api.Failure(Api.BAD_ARGS, "筛选条件错误");
            }
            codes.add(options.get(index).getAsJsonObject().get("code").getAsInt());
        }
        return codes;
    }

    static boolean matchesFilter(String key, List<Integer> codes, JsonObject s) {
        if (codes.contains(0)) {
            return true;
        }
        if (key.equals("state")) {
            return codes.contains(id(s, "surplus") > 0 ? 1 : 2);
        }
        return !s.has(key) || s.get(key).isJsonNull() || codes.contains(s.get(key).getAsInt());
    }

    /** 30401: the share-buy hall, by recommendation or lottery/play type, ordered (base data's order codes 0..3, which the app also uses as the order buttons' positions) and filtered as base data's shareBuyConfig describes. */
    static Api.Reply shareBuyQuery(Api.Call c) {
        JsonObject p = args(c);
        JsonObject config = c.store.object("basedata").getAsJsonObject("shareBuyConfig");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : all(c.store, "schemes")) {
            if (flag(p, "recommend") && !flag(s, "recommend")) {
                continue;
            }
            if (optInt(p, "lotteryType") != null && id(s, "lotteryType") != id(p, "lotteryType")) {
                continue;
            }
            if (optInt(p, "playType") != null && (optInt(s, "playType") == null || id(s, "playType") != id(p, "playType"))) {
                continue;
            }
            boolean keep = true;
            if (p.has("filter") && p.get("filter").isJsonObject() && config != null) {
                for (Map.Entry<String, JsonElement> f : p.getAsJsonObject("filter").entrySet()) {
                    for (JsonElement fc : config.getAsJsonArray("filter")) {
                        if (text(fc.getAsJsonObject(), "key").equals(f.getKey())) {
                            keep &= matchesFilter(f.getKey(), filterCodes(fc.getAsJsonObject(), f.getValue()), s);
                        }
                    }
                }
            }
            if (keep) {
                list.add(s);
            }
        }
        Comparator<JsonObject> order;
        switch (id(p, "orderType")) {
            case 1:
                order = Comparator.comparing((JsonObject s) -> 1.0 - id(s, "surplus") / (double) Math.max(1, id(s, "cost")));
                break;
            case 2:
                order = Comparator.comparing((JsonObject s) -> id(s, "cost"));
                break;
            case 3:
                order = Comparator.comparing((JsonObject s) -> id(s, "record"));
                break;
            default:
                order = Comparator.comparing((JsonObject s) -> (flag(s, "recommend") ? 1000 : 0) + id(s, "record"));
                break;
        }
        list.sort(flag(p, "reverse") ? order.reversed() : order);
        List<JsonObject> items = new ArrayList<>();
        list.forEach(s -> items.add(schemeItem(s)));
        return Api.Reply.ok(page(c, items));
    }

    /** 30421: organizers who hold a crown ("冠") level. */
    static Api.Reply superOrganizers(Api.Call c) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject s : all(c.store, "schemes")) {
            for (JsonElement level : s.getAsJsonArray("organizerLevel")) {
                if (level.getAsString().contains("冠")) {
                    names.add(text(s, "organizer"));
                }
            }
        }
        JsonArray organizers = new JsonArray();
        names.forEach(organizers::add);
        JsonObject body = new JsonObject();
        body.add("organizers", organizers);
        return Api.Reply.ok(body);
    }

    /** 30431: schemes whose organizer or lottery name contains the key. */
    static Api.Reply shareBuySearch(Api.Call c) {
        String key = text(args(c), "key");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : all(c.store, "schemes")) {
            if (key == null || key.trim().isEmpty() || text(s, "organizer").contains(key.trim()) || text(s, "lotteryName").contains(key.trim())) {
                items.add(schemeItem(s));
            }
        }
        return Api.Reply.ok(page(c, items));
    }
}
