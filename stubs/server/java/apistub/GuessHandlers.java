// Stand-in for the app's API server: handlers of the guess API codes (beans and diamonds): the guess home, guess matches,
// forecasts and guesses (70101..70104), the store (70201..70204) and the records and diamond gifts (70301..70305), computed
// from guessConfig, guessMatches, guessGoods, guessRecords, guessLedger, guessPrizes, matches, leagues and users.
// Users start with no beans, diamonds or money, so every spending ends at 202 unless a test funds the user.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class GuessHandlers {
    /** Beans per betting unit at multiple 1, as the app prices a guess (units * multiple * 100). */
    static final int UNIT_BEANS = 100;

    private GuessHandlers() {
    }

    static void register(Map<Integer, Api.Handler> handlers) {
        handlers.put(70101, GuessHandlers::mainConfig);
        handlers.put(70102, GuessHandlers::matches);
        handlers.put(70103, c -> Api.Reply.ok(forecast(c.store, c.params())));
        handlers.put(70104, GuessHandlers::submit);
        handlers.put(70201, c -> goods(c, "prop"));
        handlers.put(70202, c -> goods(c, "prize"));
        handlers.put(70203, GuessHandlers::buyProp);
        handlers.put(70204, GuessHandlers::buyPrize);
        handlers.put(70301, GuessHandlers::myGuesses);
        handlers.put(70302, c -> ledger(c, "bean"));
        handlers.put(70303, GuessHandlers::myPrizes);
        handlers.put(70304, c -> ledger(c, "diamond"));
        handlers.put(70305, GuessHandlers::giveDiamonds);
    }

    // ---------------------------------------------------------------- home and matches

    static Api.Reply mainConfig(Api.Call c) {
        JsonObject config = c.store.object("guessConfig").deepCopy();
        JsonArray prizes = new JsonArray();
        for (JsonObject goods : goodsOf(c.store, "prize")) {
            if (bool(goods, "hot")) {
                JsonObject prize = new JsonObject();
                prize.addProperty("prizeId", num(goods, "goodsId"));
                prize.addProperty("name", text(goods, "name"));
                prize.addProperty("url", photo(c.store, goods));
                prize.addProperty("tips", num(goods, "price") + "彩豆");
                prize.addProperty("explain", text(goods, "explain"));
                prizes.add(prize);
            }
        }
        config.getAsJsonObject("hotPrizes").add("prizes", prizes);
        config.remove("deadlineText");
        return Api.Reply.ok(config);
    }

    /** 70102: the open guess matches of one sport, filtered by league names, with the league list. */
    static Api.Reply matches(Api.Call c) {
        JsonObject p = inner(c);
        int lotteryType = num(p, "lotteryType");
        List<String> names = new ArrayList<>();
        if (p.has("matchNames") && p.get("matchNames").isJsonArray()) {
            p.getAsJsonArray("matchNames").forEach(e -> names.add(e.getAsString()));
        }
        List<JsonObject> items = new ArrayList<>();
        Map<String, Integer> leagues = new java.util.LinkedHashMap<>();
        for (JsonElement e : c.store.list("guessMatches")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject match = c.store.find("matches", "scheduleId", num(g, "scheduleId"));
            if (num(g, "lotteryType") != lotteryType || match == null || num(match, "startOffsetMinutes") <= 0) {
                continue;
            }
            String league = text(c.store.find("leagues", "leagueId", num(match, "leagueId")), "name");
            leagues.merge(league, 1, Integer::sum);
            if (!names.isEmpty() && !names.contains(league)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("scheduleId", num(g, "scheduleId"));
            item.addProperty("matchId", num(g, "scheduleId"));
            item.addProperty("matchName", league);
            item.addProperty("dateText", time("MM-dd HH:mm", c.store.started + num(match, "startOffsetMinutes") * 60000L));
            item.addProperty("homeTeam", text(match, "homeTeam"));
            item.addProperty("guestTeam", text(match, "guestTeam"));
            item.add("isAddBonus", g.get("isAddBonus"));
            item.add("selItems", g.get("selItems"));
            items.add(item);
        }
        JsonObject body = MemberHandlers.page(c, items, x -> x);
        JsonArray types = new JsonArray();
        leagues.forEach((name, amount) -> {
            JsonObject type = new JsonObject();
            type.addProperty("name", name);
            type.addProperty("amount", amount);
            JsonArray group = new JsonArray();
            group.add(amount);
            type.add("amountGroup", group);
            types.add(type);
        });
        body.add("matchTypes", types);
        return Api.Reply.ok(body);
    }

    // ---------------------------------------------------------------- forecast and guesses

    /** The picks of one match ("code,code#playType_code#playType") with names and odds from guessMatches. */
    static JsonObject picks(Store store, JsonObject content) {
        int matchId = num(content, "matchId");
        JsonObject g = store.find("guessMatches", "scheduleId", matchId);
        JsonObject match = store.find("matches", "scheduleId", matchId);
        if (g == null || match == null) {
            throw new Api.Failure(Api.BAD_ARGS, "赛事不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("matchId", matchId);
        result.addProperty("homeTeam", text(match, "homeTeam"));
        result.addProperty("guestTeam", text(match, "guestTeam"));
        result.add("rf", match.get("rf"));
        JsonArray picks = new JsonArray();
        for (String part : text(content, "content").split("_")) {
            String[] codesAndType = part.split("#");
            int playType = Integer.parseInt(codesAndType[1]);
            JsonObject sel = null;
            for (JsonElement e : g.getAsJsonArray("selItems")) {
                sel = num(e.getAsJsonObject(), "playType") == playType ? e.getAsJsonObject() : sel;
            }
            JsonArray items = new JsonArray();
            for (String code : codesAndType[0].split(",")) {
                for (JsonElement e : sel == null ? new JsonArray() : sel.getAsJsonArray("items")) {
                    JsonObject option = e.getAsJsonObject();
                    if (num(option, "code") == Integer.parseInt(code) && bool(option, "active")) {
                        items.add(option);
                    }
                }
            }
            if (items.size() == 0) {
                throw new Api.Failure(Api.BAD_ARGS, "投注选项无效");
            }
            JsonObject pick = new JsonObject();
            pick.addProperty("playType", playType);
            pick.add("items", items);
            picks.add(pick);
        }
        result.add("picks", picks);
        return result;
    }

    /** Every combination of m of the n matches, as index lists. */
    static List<int[]> combinations(int n, int m) {
        List<int[]> result = new ArrayList<>();
        combine(new int[m], 0, 0, n, result);
        return result;
    }

    private static void combine(int[] chosen, int depth, int from, int n, List<int[]> out) {
        if (depth == chosen.length) {
            out.add(chosen.clone());
            return;
        }
        for (int i = from; i < n; i++) {
            chosen[depth] = i;
            combine(chosen, depth + 1, i + 1, n, out);
        }
    }

    /** Match counts of the pass modes ("P2_1" is two matches, one unit a combination). */
    static List<Integer> passCounts(JsonObject scheme) {
        List<Integer> counts = new ArrayList<>();
        if (scheme.has("passModes") && scheme.get("passModes").isJsonArray()) {
            for (JsonElement e : scheme.getAsJsonArray("passModes")) {
                String[] parts = e.getAsString().substring(1).split("_");
                if (!"1".equals(parts[1])) {
                    throw new Api.Failure(Api.BAD_ARGS, "不支持的过关方式");
                }
                counts.add(Integer.parseInt(parts[0]));
            }
        }
        return counts;
    }

    /** Per match: {units (options picked), least odds, most odds summed over its play types}; combinations of the pass modes. */
    static double[] unitsMinMax(List<JsonObject> matches, List<Integer> counts) {
        double units = 0, min = Double.MAX_VALUE, max = 0;
        for (int m : counts) {
            for (int[] combo : combinations(matches.size(), m)) {
                double comboUnits = 1, low = 1, high = 1;
                for (int i : combo) {
                    double n = 0, least = Double.MAX_VALUE, most = 0;
                    for (JsonElement pick : matches.get(i).getAsJsonArray("picks")) {
                        double best = 0;
                        for (JsonElement option : pick.getAsJsonObject().getAsJsonArray("items")) {
                            double odds = option.getAsJsonObject().get("odds").getAsDouble();
                            n++;
                            least = Math.min(least, odds);
                            best = Math.max(best, odds);
                        }
                        most += best;
                    }
                    comboUnits *= n;
                    low *= least;
                    high *= most;
                }
                units += comboUnits;
                min = Math.min(min, low);
                max += high;
            }
        }
        return new double[]{units, min == Double.MAX_VALUE ? 0 : min, max};
    }

    /** 70103: the least and most beans a guess can win at multiple 1, from the odds of its picks. */
    static JsonObject forecast(Store store, JsonObject p) {
        List<JsonObject> matches = new ArrayList<>();
        if (p.has("contents")) {
            p.getAsJsonArray("contents").forEach(e -> matches.add(picks(store, e.getAsJsonObject())));
        }
        double[] umm = unitsMinMax(matches, passCounts(p));
        JsonObject body = new JsonObject();
        body.addProperty("min", Math.round(umm[1] * UNIT_BEANS * 100) / 100.0);
        body.addProperty("max", Math.round(umm[2] * UNIT_BEANS * 100) / 100.0);
        return body;
    }

    /** 70104: a guess paid with beans; the cost must be the units of its picks times the multiple times 100. */
    static Api.Reply submit(Api.Call c) {
        JsonObject user = c.user();
        JsonObject scheme = c.params().getAsJsonObject("schemeContent");
        int multiple = num(scheme, "multiple"), cost = num(scheme, "cost");
        List<JsonObject> matches = new ArrayList<>();
        scheme.getAsJsonArray("contents").forEach(e -> matches.add(picks(c.store, e.getAsJsonObject())));
        List<Integer> counts = passCounts(scheme);
        double units = unitsMinMax(matches, counts)[0];
        if (matches.isEmpty() || counts.isEmpty() || multiple < 1 || cost != units * multiple * UNIT_BEANS) {
            throw new Api.Failure(Api.BAD_ARGS, "投注金额有误");
        }
        for (int m : counts) {
            if (m > matches.size() || (m == 1 && !singleAllowed(c.store, matches))) {
                throw new Api.Failure(Api.BAD_ARGS, "过关方式有误");
            }
        }
        spend(c, user, "bean", cost, "virtualPayment", "彩豆余额不足");
        JsonObject record = new JsonObject();
        record.addProperty("lotteryId", c.store.nextId("guessRecords", "lotteryId"));
        record.addProperty("userId", num(user, "userId"));
        record.addProperty("lotteryType", num(scheme, "lotteryType"));
        record.addProperty("multiple", multiple);
        record.addProperty("cost", cost);
        record.add("passModes", scheme.get("passModes"));
        record.addProperty("time", System.currentTimeMillis());
        JsonArray contents = new JsonArray();
        matches.forEach(contents::add);
        record.add("contents", contents);
        c.store.list("guessRecords").add(record);
        entry(c.store, user, "bean", "竞猜投注", -cost);
        return new Api.Reply(Api.OK, "竞猜成功，投入" + cost + "彩豆", null);
    }

    private static boolean singleAllowed(Store store, List<JsonObject> matches) {
        for (JsonObject match : matches) {
            JsonObject g = store.find("guessMatches", "scheduleId", num(match, "matchId"));
            for (JsonElement pick : match.getAsJsonArray("picks")) {
                for (JsonElement sel : g.getAsJsonArray("selItems")) {
                    if (num(sel.getAsJsonObject(), "playType") == num(pick.getAsJsonObject(), "playType")
                            && !bool(sel.getAsJsonObject(), "isSupportSinglePass")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** The result code of one play type of a finished match (3 win, 1 draw, 0 lose; with the handicap for play type 2), or null. */
    static Integer resultCode(Store store, int matchId, int playType, double rf) {
        JsonObject match = store.find("matches", "scheduleId", matchId);
        if (match == null || num(match, "state") != -1) {
            return null;
        }
        double home = num(match, "hScore") + (playType == 2 ? rf : 0), guest = num(match, "gScore");
        return home > guest ? 3 : home == guest ? 1 : 0;
    }

    /** 70301: the user's guesses of one sport; status 1 still open, 2 won. */
    static Api.Reply myGuesses(Api.Call c) {
        JsonObject user = c.user();
        JsonObject p = inner(c);
        int lotteryType = num(p, "lotteryType"), status = p.has("status") ? num(p, "status") : 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("guessRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "userId") != num(user, "userId") || num(r, "lotteryType") != lotteryType) {
                continue;
            }
            JsonObject row = guessRow(c.store, r);
            boolean open = row.remove("open").getAsBoolean();
            boolean won = row.remove("won").getAsBoolean();
            if (status == 0 || (status == 1 && open) || (status == 2 && won)) {
                rows.add(0, row);
            }
        }
        return Api.Reply.ok(MemberHandlers.page(c, rows, x -> x));
    }

    static JsonObject guessRow(Store store, JsonObject r) {
        List<Integer> counts = passCounts(r);
        JsonArray content = new JsonArray();
        List<JsonObject> matches = new ArrayList<>();
        List<List<Double>> wonOdds = new ArrayList<>();
        boolean open = false;
        StringBuilder summary = new StringBuilder();
        for (JsonElement e : r.getAsJsonArray("contents")) {
            JsonObject m = e.getAsJsonObject();
            matches.add(m);
            JsonObject block = new JsonObject();
            block.addProperty("homeTeam", text(m, "homeTeam"));
            block.addProperty("guestTeam", text(m, "guestTeam"));
            JsonArray guessItems = new JsonArray();
            List<Double> hits = new ArrayList<>();
            Integer anyResult = null;
            for (JsonElement pe : m.getAsJsonArray("picks")) {
                JsonObject pick = pe.getAsJsonObject();
                Integer result = resultCode(store, num(m, "matchId"), num(pick, "playType"), m.get("rf").getAsDouble());
                anyResult = result;
                JsonArray items = new JsonArray();
                for (JsonElement oe : pick.getAsJsonArray("items")) {
                    JsonObject option = oe.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("name", text(option, "name"));
                    item.add("odds", option.get("odds"));
                    if (result != null) {
                        boolean hit = result == num(option, "code");
                        item.addProperty("won", hit);
                        if (hit) {
                            hits.add(option.get("odds").getAsDouble());
                        }
                    }
                    items.add(item);
                    summary.append(summary.length() > 0 ? " " : "").append(text(option, "name"));
                }
                JsonObject guessItem = new JsonObject();
                guessItem.add("items", items);
                guessItems.add(guessItem);
            }
            open |= anyResult == null;
            block.addProperty("versusText", anyResult == null ? "VS" : num(store.find("matches", "scheduleId", num(m, "matchId")), "hScore")
                    + ":" + num(store.find("matches", "scheduleId", num(m, "matchId")), "gScore"));
            block.add("guessItem", guessItems);
            content.add(block);
            wonOdds.add(hits);
        }
        double winBeans = 0;
        if (!open) {
            for (int mCount : counts) {
                for (int[] combo : combinations(matches.size(), mCount)) {
                    double product = 1;
                    for (int i : combo) {
                        double sum = 0;
                        for (double odds : wonOdds.get(i)) {
                            sum += odds;
                        }
                        product *= sum;
                    }
                    winBeans += product;
                }
            }
        }
        int won = (int) Math.round(winBeans * UNIT_BEANS * num(r, "multiple"));
        JsonObject row = new JsonObject();
        row.addProperty("lotteryId", num(r, "lotteryId"));
        row.addProperty("matchName", text(r, "lotteryType").equals("10011") ? "足球竞猜" : "篮球竞猜");
        row.addProperty("buyTimeText", time("yyyy-MM-dd HH:mm", r.get("time").getAsLong()));
        row.addProperty("wonText", open ? "待开奖" : won > 0 ? "<font color='#E8A200'>猜中 " + won + "彩豆</font>" : "未猜中");
        StringBuilder pass = new StringBuilder();
        for (int mCount : counts) {
            pass.append(pass.length() > 0 ? "," : "").append(mCount == 1 ? "单关" : mCount + "串1");
        }
        row.addProperty("passModeText", pass + " " + num(r, "multiple") + "倍");
        row.addProperty("buyText", "投入<font color='#F06A00'>" + num(r, "cost") + "</font>彩豆");
        row.addProperty("contetText", summary.toString());
        row.add("content", content);
        row.addProperty("open", open);
        row.addProperty("won", won > 0);
        return row;
    }

    // ---------------------------------------------------------------- store

    static List<JsonObject> goodsOf(Store store, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("guessGoods")) {
            if (kind.equals(text(e.getAsJsonObject(), "store"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static String photo(Store store, JsonObject goods) {
        return store.host + "/files/prize.png";
    }

    /** 70201 props (priced in money), 70202 prizes (priced in beans). */
    static Api.Reply goods(Api.Call c, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : goodsOf(c.store, kind)) {
            JsonObject row = new JsonObject();
            row.addProperty("goodsId", num(goods, "goodsId"));
            row.addProperty("name", text(goods, "name"));
            row.addProperty("presentText", "prop".equals(kind) ? "¥" + num(goods, "price") : num(goods, "price") + "彩豆");
            row.addProperty("prizeText", "prop".equals(kind) ? "购买" : "兑换");
            row.addProperty("tips", text(goods, "tips"));
            row.addProperty("photoUrl", photo(c.store, goods));
            row.addProperty("disable", bool(goods, "disable"));
            row.addProperty("explain", text(goods, "explain"));
            row.addProperty("goodType", num(goods, "goodType"));
            rows.add(row);
        }
        JsonObject body = MemberHandlers.page(c, rows, x -> x);
        body.add("deadlineText", "prize".equals(kind) ? c.store.object("guessConfig").get("deadlineText") : null);
        return Api.Reply.ok(body);
    }

    static JsonObject goods(Api.Call c, String kind, String idField) {
        JsonObject goods = c.store.find("guessGoods", "goodsId", num(c.params(), idField));
        if (goods == null || !kind.equals(text(goods, "store")) || bool(goods, "disable")) {
            throw new Api.Failure(Api.BAD_ARGS, "prop".equals(kind) ? "道具不存在" : "奖品已下架");
        }
        return goods;
    }

    /** 70203: a prop bought with money; it adds the beans or diamonds it holds. */
    static Api.Reply buyProp(Api.Call c) {
        JsonObject user = c.user();
        JsonObject goods = goods(c, "prop", "propId");
        spend(c, user, "balance", num(goods, "price"), "cashPayment", "现金余额不足");
        receive(c.store, user, goods, "购买" + text(goods, "name"));
        return new Api.Reply(Api.OK, text(goods, "name") + "购买成功", null);
    }

    /** 70204: a prize exchanged for beans; phone top-ups (goodType 5) need the phone number. */
    static Api.Reply buyPrize(Api.Call c) {
        JsonObject user = c.user();
        JsonObject goods = goods(c, "prize", "prizeId");
        String phone = c.str("phoneNumber");
        if (num(goods, "goodType") == 5 && (phone == null || !phone.matches("1\\d{10}"))) {
            throw new Api.Failure(Api.BAD_ARGS, "请输入正确的手机号码");
        }
        spend(c, user, "bean", num(goods, "price"), "virtualPayment", "彩豆余额不足");
        entry(c.store, user, "bean", "兑换奖品 " + text(goods, "name"), -num(goods, "price"));
        receive(c.store, user, goods, "兑换奖品 " + text(goods, "name"));
        JsonObject prize = new JsonObject();
        prize.addProperty("detailId", c.store.nextId("guessPrizes", "detailId"));
        prize.addProperty("userId", num(user, "userId"));
        prize.addProperty("goodsId", num(goods, "goodsId"));
        prize.addProperty("time", System.currentTimeMillis());
        prize.addProperty("statusText", goods.has("gives") ? "<font color='#2E9E3E'>已到账</font>"
                : "<font color='#F06A00'>" + (phone != null ? "充值中 " + phone : "待发货") + "</font>");
        c.store.list("guessPrizes").add(prize);
        return new Api.Reply(Api.OK, text(goods, "name") + "兑换成功", null);
    }

    private static void receive(Store store, JsonObject user, JsonObject goods, String why) {
        if (goods.has("gives")) {
            for (Map.Entry<String, JsonElement> e : goods.getAsJsonObject("gives").entrySet()) {
                user.addProperty(e.getKey(), user.get(e.getKey()).getAsInt() + e.getValue().getAsInt());
                entry(store, user, e.getKey(), why, e.getValue().getAsInt());
            }
        }
    }

    // ---------------------------------------------------------------- records and gifts

    /** 70302 bean records, 70304 diamond records: the user's ledger of one currency, newest first. */
    static Api.Reply ledger(Api.Call c, String currency) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("guessLedger")) {
            JsonObject entry = e.getAsJsonObject();
            if (num(entry, "userId") == num(user, "userId") && currency.equals(text(entry, "currency"))) {
                int amount = num(entry, "amount");
                JsonObject row = new JsonObject();
                row.addProperty("detailId", num(entry, "detailId"));
                row.addProperty("typeText", text(entry, "typeText"));
                row.addProperty("dateText", time("yyyy-MM-dd HH:mm", entry.get("time").getAsLong()));
                row.addProperty("eventText", (amount > 0 ? "+" : "") + amount);
                row.addProperty("statusText", amount > 0 ? "收入" : "支出");
                rows.add(0, row);
            }
        }
        return Api.Reply.ok(MemberHandlers.page(c, rows, x -> x));
    }

    /** 70303: the prizes the user exchanged, newest first. */
    static Api.Reply myPrizes(Api.Call c) {
        JsonObject user = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("guessPrizes")) {
            JsonObject prize = e.getAsJsonObject();
            if (num(prize, "userId") == num(user, "userId")) {
                JsonObject goods = c.store.find("guessGoods", "goodsId", num(prize, "goodsId"));
                JsonObject row = new JsonObject();
                row.addProperty("detailId", num(prize, "detailId"));
                row.addProperty("typeText", text(goods, "name"));
                row.addProperty("eventText", num(goods, "price") + "彩豆");
                row.addProperty("dateText", time("yyyy-MM-dd HH:mm", prize.get("time").getAsLong()));
                row.addProperty("statusText", text(prize, "statusText"));
                row.addProperty("logoUrl", photo(c.store, goods));
                rows.add(0, row);
            }
        }
        return Api.Reply.ok(MemberHandlers.page(c, rows, x -> x));
    }

    /** 70305: diamonds (type 2) given to another user by user name. */
    static Api.Reply giveDiamonds(Api.Call c) {
        JsonObject user = c.user();
        JsonObject p = c.params();
        if (num(p, "type") != 2) {
            throw new Api.Failure(Api.BAD_ARGS, "不支持的赠送类型");
        }
        int number = num(p, "number");
        JsonObject friend = c.store.find("users", "userName", text(p, "userName"));
        if (friend == null) {
            throw new Api.Failure(Api.BAD_ARGS, "用户不存在");
        }
        if (friend == user || number <= 0) {
            throw new Api.Failure(Api.BAD_ARGS, friend == user ? "不能赠送给自己" : "赠送数量有误");
        }
        spend(c, user, "diamond", number, "virtualPayment", "钻石不足");
        friend.addProperty("diamond", num(friend, "diamond") + number);
        entry(c.store, user, "diamond", "赠送好友 " + text(friend, "userName"), -number);
        entry(c.store, friend, "diamond", "好友赠送 " + text(user, "userName"), number);
        return new Api.Reply(Api.OK, "赠送成功", null);
    }

    // ---------------------------------------------------------------- helpers

    /** Takes an amount from the user's beans, diamonds or money: 202 when short, the pay password when the user set one for it. */
    static void spend(Api.Call c, JsonObject user, String field, int amount, String passwordFlag, String shortMessage) {
        if (user.get(field).getAsDouble() < amount) {
            throw new Api.Failure(Api.BALANCE, shortMessage);
        }
        JsonObject status = user.getAsJsonObject("payPasswordStatus");
        if (status != null && bool(status, passwordFlag)) {
            String password = c.str("payPassword");
            MemberHandlers.checkPayPassword(c, user, password == null ? null : Crypto.decrypt(password));
        }
        double left = user.get(field).getAsDouble() - amount;
        user.addProperty(field, left == Math.rint(left) ? (Number) (long) left : left);
    }

    static void entry(Store store, JsonObject user, String currency, String typeText, int amount) {
        JsonObject entry = new JsonObject();
        entry.addProperty("detailId", store.nextId("guessLedger", "detailId"));
        entry.addProperty("userId", num(user, "userId"));
        entry.addProperty("currency", currency);
        entry.addProperty("typeText", typeText);
        entry.addProperty("amount", amount);
        entry.addProperty("time", System.currentTimeMillis());
        store.list("guessLedger").add(entry);
    }

    static JsonObject inner(Api.Call c) {
        JsonObject p = c.params();
        return p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String time(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }
}
