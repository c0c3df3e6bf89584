// Stand-in for the app's API server: handlers of the results and betting API codes (draw results, sale issues, miss counts, filter bets, schemes and share-buy joins), computed from draws, jjResults, saleSchedules, schemes (the share-buy hall), bettingSchemes, chases and users.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Answers numbered API codes by reading and updating JSON lists held in a shared Store; register
 * maps each code to a handler that takes an Api.Call and either returns an Api.Reply or throws
 * Api.Failure. Draw lists are filtered by drawTime against the clock and sorted by issueId, latest
 * first. closeIssues moves a saleSchedules deadline forward and appends one new draw for each
 * period that has passed, so the handlers that read sale issues or scheme deadlines also change
 * the store. Paged handlers slice their rows through Paging, which sets hasNext only inside
 * page(), so result() has to be called after page(). Creating a scheme, joining a share-buy and
 * cancelling a join all change the user's balance field, and joins are recorded inside the scheme
 * objects.
 */
final class ResultsBettingHandlers {
    static final int PAGE_SIZE = 10;
    static final String ZONE_1 = "#E63C3C", ZONE_2 = "#1E78D2";
    static final int DC_BALL = 30011, SUPER_LOTTO = 10051, FC3D = 30012, PL3 = 10053, PL5 = 10054, SEVEN_STAR = 10052,
            GD11C5 = 10171, MUCH_HAPPY = 10271, FAST3 = 10371, HAPPY_POKER3 = 10471,
            JCZQ = 10011, JCLQ = 10012, JC_RANK = 10013, BJDC = 20011, TOTO14 = 10031, TOTO9 = 10032, TOTO6 = 10033, GOAL4 = 10034;
    static final Map<Integer, String> NAMES = new LinkedHashMap<>();

    static {
        Object[] names = {DC_BALL, "双色球", SUPER_LOTTO, "大乐透", FC3D, "福彩3D", PL3, "排列三", PL5, "排列五", SEVEN_STAR, "七星彩",
                GD11C5, "广东11选5", MUCH_HAPPY, "江西11选5", FAST3, "快3", HAPPY_POKER3, "快乐扑克", JCZQ, "竞彩足球", JCLQ, "竞彩篮球",
                JC_RANK, "竞彩冠军", BJDC, "北京单场", TOTO14, "14场胜负彩", TOTO9, "任选9场", TOTO6, "六场半全场", GOAL4, "四场进球"};
        for (int i = 0; i < names.length; i += 2) {
            NAMES.put((Integer) names[i], (String) names[i + 1]);
        }
    }

    /** Result categories of 50231: 1 hot, 2 competitive, 3 digit, 4 quick. */
    static final int[][] CATEGORIES = {
            {DC_BALL, SUPER_LOTTO, JCZQ, TOTO14, FC3D, FAST3},
            {JCZQ, JCLQ, BJDC, TOTO14, TOTO9, TOTO6, GOAL4},
            {DC_BALL, SUPER_LOTTO, FC3D, PL3, PL5, SEVEN_STAR},
            {GD11C5, MUCH_HAPPY, FAST3, HAPPY_POKER3}};

    private ResultsBettingHandlers() {
    }

    static void register(Map<Integer, Api.Handler> handlers) {
        handlers.put(50231, ResultsBettingHandlers::resultsInfoList);
        handlers.put(50221, ResultsBettingHandlers::resultsList);
        handlers.put(50211, c -> "2".equals(c.version) ? digitResultList(c) : digitResultsList(c));
        handlers.put(50121, c -> Api.Reply.ok(drawDetails(c.store, c.params().get("lotteryType").getAsInt(), intOr(c.params(), "issueId", 0))));
        handlers.put(50201, c -> "2".equals(c.version) ? zcResultList(c) : zcResultsList(c));
        handlers.put(50111, c -> Api.Reply.ok(zcDetails(c.store, c.params().get("lotteryType").getAsInt(), intOr(c.params(), "issueId", 0))));
        handlers.put(50101, ResultsBettingHandlers::jjResults);
        handlers.put(50131, ResultsBettingHandlers::quickResults);
        handlers.put(30151, c -> Api.Reply.ok(salesData(c.store, c.params().get("lotteryType").getAsInt(), System.currentTimeMillis())));
        handlers.put(30311, ResultsBettingHandlers::issueResults);
        handlers.put(30321, ResultsBettingHandlers::missData);
        handlers.put(30331, ResultsBettingHandlers::filterDetails);
        handlers.put(30201, ResultsBettingHandlers::createScheme);
        handlers.put(30411, ResultsBettingHandlers::joinShareBuy);
        handlers.put(30501, ResultsBettingHandlers::cancelShareBuy);
        handlers.put(21411, ResultsBettingHandlers::lotteryDetails);
        handlers.put(21441, c -> schemeRows(c, "digit"));
        handlers.put(21421, c -> schemeRows(c, "jj"));
        handlers.put(21431, c -> schemeRows(c, "zc"));
    }

    // ---------------------------------------------------------------- draws and results

    /** Draws of one lottery that are drawn by now, latest first. */
    static List<JsonObject> draws(Store store, int lotteryType) {
        return draws(store, lotteryType, System.currentTimeMillis());
    }

    /** Draws of one lottery drawn by the time (closed issues count from their draw time on), latest first. */
    static List<JsonObject> draws(Store store, int lotteryType, long time) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("draws")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("lotteryType").getAsInt() == lotteryType && (!d.has("drawTime") || d.get("drawTime").getAsLong() <= time)) {
                result.add(d);
            }
        }
        result.sort((a, b) -> Integer.compare(b.get("issueId").getAsInt(), a.get("issueId").getAsInt()));
        return result;
    }

    static JsonObject draw(Store store, int lotteryType, int issueId) {
        List<JsonObject> all = draws(store, lotteryType);
        if (issueId <= 0) {
            return all.isEmpty() ? null : all.get(0);
        }
        for (JsonObject d : all) {
            if (d.get("issueId").getAsInt() == issueId) {
                return d;
            }
        }
        throw new Api.Failure(Api.BAD_ARGS, "没有这一期的开奖信息");
    }

    static boolean isQuick(int lotteryType) {
        return lotteryType == GD11C5 || lotteryType == MUCH_HAPPY || lotteryType == FAST3 || lotteryType == HAPPY_POKER3;
    }

    static boolean isTradition(int lotteryType) {
        return lotteryType == TOTO14 || lotteryType == TOTO9 || lotteryType == TOTO6 || lotteryType == GOAL4;
    }

    static boolean isJj(int lotteryType) {
        return lotteryType == JCZQ || lotteryType == JCLQ || lotteryType == BJDC || lotteryType == JC_RANK;
    }

    /** Draw results as coloured zones ("01,02+03" gives a red and a blue zone). */
    static JsonArray digitItems(String results) {
        JsonArray zones = new JsonArray();
        String[] parts = results.split("\\+");
        for (int i = 0; i < parts.length; i++) {
            JsonObject zone = new JsonObject();
            zone.addProperty("color", i == 0 ? ZONE_1 : ZONE_2);
            zone.add("items", strings(parts[i].split(",")));
            zones.add(zone);
        }
        return zones;
    }

    /** Per-match result symbols of a traditional football draw. */
    static JsonArray zcItems(JsonObject draw) {
        JsonArray items = new JsonArray();
        for (char ch : text(draw, "results").toCharArray()) {
            items.add(String.valueOf(ch));
        }
        return items;
    }

    static String issueText(JsonObject draw) {
        return "第" + text(draw, "issue") + "期";
    }

    /** 50231: the latest result of each lottery of one category. */
    static Api.Reply resultsInfoList(Api.Call c) {
        int type = intOr(c.params(), "type", 1);
        if (type < 1 || type > CATEGORIES.length) {
            throw new Api.Failure(Api.BAD_ARGS, "开奖分类不正确");
        }
        JsonArray items = new JsonArray();
        for (int lotteryType : CATEGORIES[type - 1]) {
            JsonObject item = new JsonObject();
            item.addProperty("lotteryType", lotteryType);
            if (isJj(lotteryType)) {
                List<JsonObject> matches = jjMatches(c.store, lotteryType, null);
                if (matches.isEmpty()) {
                    continue;
                }
                JsonObject m = matches.get(0);
                JsonObject jc = new JsonObject();
                jc.add("logo", JsonNull.INSTANCE);
                jc.addProperty("color", lotteryType == JCLQ ? "#F08A24" : lotteryType == BJDC ? "#3A6FD8" : "#2E9E4F");
                jc.addProperty("homeText", text(m, "homeTeam"));
                jc.addProperty("scoreText", text(m, "score"));
                jc.addProperty("guestText", text(m, "guestTeam"));
                item.addProperty("issueText", text(m, "dateName") + " " + text(m, "matchNo"));
                item.addProperty("type", 1);
                item.add("payload1", jc);
            } else {
                List<JsonObject> all = draws(c.store, lotteryType);
                if (all.isEmpty()) {
                    continue;
                }
                JsonObject d = all.get(0);
                item.addProperty("issueText", issueText(d));
                if (isTradition(lotteryType)) {
                    item.addProperty("type", 2);
                    item.add("payload2", zcItems(d));
                } else {
                    item.addProperty("type", 3);
                    item.add("payload3", digitItems(text(d, "results")));
                }
            }
            items.add(item);
        }
        return Api.Reply.ok(items);
    }

    /** 50221: the latest draw of every drawn lottery, with its results as the remark. */
    static Api.Reply resultsList(Api.Call c) {
        JsonArray items = new JsonArray();
        for (int lotteryType : NAMES.keySet()) {
            List<JsonObject> all = draws(c.store, lotteryType);
            if (all.isEmpty()) {
                continue;
            }
            JsonObject d = all.get(0);
            JsonObject item = new JsonObject();
            item.addProperty("lotteryType", lotteryType);
            item.addProperty("issueText", issueText(d) + " " + text(d, "awardTime").substring(5, 10));
            item.addProperty("remark", text(d, "results"));
            items.add(item);
        }
        return Api.Reply.ok(items);
    }

    /** The page of a draw that the detail URLs open; kept with the other pages of the store. */
    static String detailUrl(Store store, int lotteryType, JsonObject d) {
        String name = "draw-" + lotteryType + "-" + text(d, "issueId");
        JsonObject page = new JsonObject();
        page.addProperty("title", NAMES.get(lotteryType) + issueText(d) + "开奖详情");
        StringBuilder body = new StringBuilder("开奖时间：").append(text(d, "awardTime")).append("；开奖号码：").append(text(d, "results"));
        for (JsonElement e : array(d, "bonusDetails")) {
            JsonObject b = e.getAsJsonObject();
            body.append("；").append(text(b, "name")).append(' ').append(text(b, "unitsText")).append("注 ").append(text(b, "bonusText")).append("元");
        }
        page.addProperty("text", body.toString());
        store.object("pages").add(name, page);
        return store.host + "/pages/" + name;
    }

    /** 50211 version 2: past draws of one digit lottery. */
    static Api.Reply digitResultList(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        JsonArray records = new JsonArray();
        for (JsonObject d : p.page(draws(c.store, lotteryType))) {
            JsonObject item = new JsonObject();
            item.add("issueId", d.get("issueId"));
            item.addProperty("issueText", issueText(d));
            item.addProperty("awardTimeText", text(d, "awardTime"));
            item.add("digitReuslts", digitItems(text(d, "results")));
            item.addProperty("detailUrl", detailUrl(c.store, lotteryType, d));
            records.add(item);
        }
        return Api.Reply.ok(p.result(records));
    }

    static JsonObject listInfo(JsonObject d) {
        JsonObject item = new JsonObject();
        item.add("issueId", d.get("issueId"));
        item.addProperty("issueText", issueText(d));
        item.addProperty("awardTimeText", text(d, "awardTime"));
        item.addProperty("results", text(d, "results"));
        return item;
    }

    /** 50211: past issues of one digit lottery, with the details of the requested (or latest) one. */
    static Api.Reply digitResultsList(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        JsonArray records = new JsonArray();
        for (JsonObject d : p.page(draws(c.store, lotteryType))) {
            records.add(listInfo(d));
        }
        JsonObject result = p.result(records);
        if (p.first) {
            result.add("currentIssueDetails", drawDetails(c.store, lotteryType, intOr(p.params, "issueId", 0)));
        }
        return Api.Reply.ok(result);
    }

    /** 50121: one issue's prizes and sales. */
    static JsonObject drawDetails(Store store, int lotteryType, int issueId) {
        JsonObject d = draw(store, lotteryType, issueId);
        if (d == null) {
            throw new Api.Failure(Api.BAD_ARGS, "暂无开奖信息");
        }
        JsonObject data = new JsonObject();
        JsonArray issues = new JsonArray();
        for (JsonObject each : draws(store, lotteryType)) {
            JsonObject issue = new JsonObject();
            issue.add("id", each.get("issueId"));
            issue.addProperty("name", text(each, "issue"));
            issues.add(issue);
        }
        data.add("issues", issues);
        data.add("currentIssueId", d.get("issueId"));
        data.addProperty("awardTimeText", text(d, "awardTime"));
        data.addProperty("results", text(d, "results"));
        data.add("bonusDetails", array(d, "bonusDetails"));
        data.add("saleDetails", array(d, "saleDetails"));
        return data;
    }

    /** 50201 version 2: past issues of one traditional football lottery. */
    static Api.Reply zcResultList(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        JsonArray records = new JsonArray();
        for (JsonObject d : p.page(draws(c.store, lotteryType))) {
            JsonObject item = new JsonObject();
            item.add("issueId", d.get("issueId"));
            item.addProperty("issueText", issueText(d));
            item.addProperty("awardTimeText", text(d, "awardTime"));
            item.add("awardResults", zcItems(d));
            item.addProperty("detailUrl", detailUrl(c.store, lotteryType, d));
            records.add(item);
        }
        return Api.Reply.ok(p.result(records));
    }

    /** 50201: past issues of one traditional football lottery, with the details of one. */
    static Api.Reply zcResultsList(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        JsonArray records = new JsonArray();
        for (JsonObject d : p.page(draws(c.store, lotteryType))) {
            records.add(listInfo(d));
        }
        JsonObject result = p.result(records);
        if (p.first) {
            result.add("currentIssueDetails", zcDetails(c.store, lotteryType, intOr(p.params, "issueId", 0)));
        }
        return Api.Reply.ok(result);
    }

    static String wdl(int home, int guest) {
        return home > guest ? "3" : home == guest ? "1" : "0";
    }

    /** 50111: the matches, prizes and sales of one traditional football issue. */
    static JsonObject zcDetails(Store store, int lotteryType, int issueId) {
        JsonObject d = draw(store, lotteryType, issueId);
        if (d == null) {
            throw new Api.Failure(Api.BAD_ARGS, "暂无开奖信息");
        }
        JsonArray matchs = new JsonArray();
        for (JsonElement e : array(d, "matches")) {
            JsonObject m = e.getAsJsonObject();
            int hs = m.get("hScore").getAsInt(), gs = m.get("gScore").getAsInt(), hh = m.get("halfH").getAsInt(), hg = m.get("halfG").getAsInt();
            JsonObject match = new JsonObject();
            match.add("matchNo", m.get("matchNo"));
            match.add("homeTeam", m.get("homeTeam"));
            match.add("guestTeam", m.get("guestTeam"));
            match.addProperty("scoreText", hs + ":" + gs);
            match.addProperty("hScore", hs);
            match.addProperty("gScore", gs);
            match.addProperty("hScoreText", hh + ":" + hg);
            match.addProperty("results", lotteryType == GOAL4 ? Math.min(hs, 3) + "_" + Math.min(gs, 3)
                    : lotteryType == TOTO6 ? wdl(hh, hg) + "_" + wdl(hs, gs) : wdl(hs, gs));
            matchs.add(match);
        }
        JsonObject data = new JsonObject();
        data.add("matchs", matchs);
        data.add("bonusDetails", array(d, "bonusDetails"));
        data.add("saleDetails", array(d, "saleDetails"));
        return data;
    }

    /** Competitive matches of one lottery (of one date when given), latest first. */
    static List<JsonObject> jjMatches(Store store, int lotteryType, Integer dateCode) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("jjResults")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("lotteryType").getAsInt() == lotteryType && (dateCode == null || m.get("dateCode").getAsInt() == dateCode)) {
                result.add(m);
            }
        }
        result.sort((a, b) -> a.get("dateCode").getAsInt() != b.get("dateCode").getAsInt()
                ? Integer.compare(b.get("dateCode").getAsInt(), a.get("dateCode").getAsInt()) : text(a, "matchNo").compareTo(text(b, "matchNo")));
        return result;
    }

    /** 50101: match results by date; version 2 adds groups, leagues, analysis links and the favourites filter. */
    static Api.Reply jjResults(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        boolean v2 = "2".equals(c.version);
        List<JsonObject> all = jjMatches(c.store, lotteryType, null);
        JsonArray dates = new JsonArray();
        TreeSet<Integer> seen = new TreeSet<>();
        for (JsonObject m : all) {
            if (seen.add(m.get("dateCode").getAsInt())) {
                JsonObject date = new JsonObject();
                date.add("code", m.get("dateCode"));
                date.addProperty("name", text(m, "dateName") + " " + text(m, "week"));
                dates.add(date);
            }
        }
        Integer dateCode = p.params.has("matchDateCode") ? Integer.valueOf(p.params.get("matchDateCode").getAsInt())
                : v2 || seen.isEmpty() ? null : seen.last();
        List<JsonObject> matches = jjMatches(c.store, lotteryType, dateCode);
        if (v2 && p.params.has("myFavorited") && p.params.get("myFavorited").getAsBoolean()) {
            int userId = c.user().get("userId").getAsInt();
            matches.removeIf(m -> !isFollowed(c.store, userId, m.get("scheduleId").getAsInt()));
        }
        Map<Integer, Integer> perDate = new HashMap<>();
        for (JsonObject m : matches) {
            perDate.merge(m.get("dateCode").getAsInt(), 1, Integer::sum);
        }
        JsonArray records = new JsonArray();
        for (JsonObject m : p.page(matches)) {
            JsonObject item = new JsonObject();
            item.add("matchNo", m.get("matchNo"));
            item.add("homeTeam", m.get("homeTeam"));
            item.add("guestTeam", m.get("guestTeam"));
            item.addProperty("scoreText", v2 ? "<font color='#E63C3C'>" + text(m, "score") + "</font>" : text(m, "score"));
            item.add("hScoreText", m.get("halfScore"));
            item.add("details", m.get("details"));
            if (v2) {
                item.addProperty("groupTitle", text(m, "dateName") + " " + text(m, "week") + " " + perDate.get(m.get("dateCode").getAsInt()) + "场比赛");
                item.add("leagueName", m.get("leagueName"));
                item.add("scheduleId", m.get("scheduleId"));
                item.addProperty("matchInfoUrl", "");
            }
            records.add(item);
        }
        JsonObject result = p.result(records);
        result.add("matchDates", dates);
        return Api.Reply.ok(result);
    }

    /** A match the user follows (matchFollows of the store: {userId, scheduleId}). */
    static boolean isFollowed(Store store, int userId, int scheduleId) {
        for (JsonElement e : store.list("matchFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsInt() == userId && f.get("scheduleId").getAsInt() == scheduleId) {
                return true;
            }
        }
        return false;
    }

    /** 50131: one day's draws of a quick lottery, with each draw's sum and pattern. */
    static Api.Reply quickResults(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        List<JsonObject> all = draws(c.store, lotteryType);
        JsonArray dates = new JsonArray();
        TreeSet<Integer> seen = new TreeSet<>();
        for (JsonObject d : all) {
            if (d.has("dateCode") && seen.add(d.get("dateCode").getAsInt())) {
                JsonObject date = new JsonObject();
                date.add("code", d.get("dateCode"));
                date.add("name", d.get("dateName"));
                dates.add(date);
            }
        }
        int dateCode = intOr(p.params, "dateCode", seen.isEmpty() ? 0 : seen.last());
        all.removeIf(d -> !d.has("dateCode") || d.get("dateCode").getAsInt() != dateCode);
        JsonArray records = new JsonArray();
        for (JsonObject d : p.page(all)) {
            String results = text(d, "results");
            JsonObject item = new JsonObject();
            item.addProperty("issueText", issueText(d));
            item.addProperty("awardTimeText", text(d, "awardTime").substring(11, 16));
            item.addProperty("results", results);
            item.addProperty("sum", quickSum(lotteryType, results));
            item.addProperty("pattern", quickPattern(lotteryType, results));
            records.add(item);
        }
        JsonObject result = p.result(records);
        result.add("dates", dates);
        return Api.Reply.ok(result);
    }

    static String quickSum(int lotteryType, String results) {
        if (lotteryType == HAPPY_POKER3) {
            return "";
        }
        int sum = 0;
        for (String n : results.split(",")) {
            sum += Integer.parseInt(n);
        }
        return String.valueOf(sum);
    }

    static String quickPattern(int lotteryType, String results) {
        String[] items = results.split(",");
        if (lotteryType == FAST3) {
            int a = Integer.parseInt(items[0]), b = Integer.parseInt(items[1]), c = Integer.parseInt(items[2]);
            return a == b && b == c ? "三同号" : a == b || b == c || a == c ? "二同号" : c - a == 2 && b - a == 1 ? "三连号" : "三不同";
        }
        if (lotteryType == HAPPY_POKER3) {
            TreeSet<String> suits = new TreeSet<>(), ranks = new TreeSet<>();
            for (String item : items) {
                suits.add(item.split("_")[0]);
                ranks.add(item.split("_")[1]);
            }
            return suits.size() == 1 ? "同花" : ranks.size() == 1 ? "豹子" : ranks.size() == 2 ? "对子" : "散牌";
        }
        int big = 0;
        for (String n : items) {
            big += Integer.parseInt(n) >= 6 ? 1 : 0;
        }
        return "大小比" + big + ":" + (items.length - big);
    }

    // ---------------------------------------------------------------- sale issues, results, miss counts

    static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        DATE_TIME.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    static String dateTime(long millis) {
        synchronized (DATE_TIME) {
            return DATE_TIME.format(new Date(millis));
        }
    }

    /** "2026145" gives "2026146", "20261215-06" gives "20261215-07". */
    static String nextIssueName(String name, int step) {
        int at = name.length();
        while (at > 0 && Character.isDigit(name.charAt(at - 1))) {
            at--;
        }
        String digits = name.substring(at);
        return name.substring(0, at) + String.format("%0" + digits.length() + "d", Long.parseLong(digits) + step);
    }

    /** Deadlines of the next issues: the schedule's period boundaries after now, in epoch minutes. */
    static long firstDeadline(JsonObject schedule, long now) {
        long period = schedule.get("periodMinutes").getAsLong(), offset = schedule.get("offsetMinutes").getAsLong();
        long minutes = now / 60000 + 1;
        long k = Math.floorDiv(minutes - offset + period - 1, period);
        return (k * period + offset) * 60000;
    }

    /**
     * The sale clock of a lottery (kept in its saleSchedules entry): the issue on sale keeps its deadline; once the
     * time passes it, that issue closes and the next one goes on sale. A closed issue joins the draws and is drawn a
     * tenth of a period after its deadline; the draw machine replays the numbers of the lottery's fifth draw before.
     */
    static void closeIssues(Store store, JsonObject schedule, int lotteryType, long now) {
        long period = schedule.get("periodMinutes").getAsLong() * 60000;
        if (!schedule.has("deadline")) {
            schedule.addProperty("deadline", firstDeadline(schedule, now));
        }
        long deadline = schedule.get("deadline").getAsLong();
        for (; deadline <= now; deadline += period) {
            List<JsonObject> all = draws(store, lotteryType, Long.MAX_VALUE);
            JsonObject last = all.get(0);
            JsonObject draw = new JsonObject();
            draw.addProperty("lotteryType", lotteryType);
            draw.addProperty("issueId", last.get("issueId").getAsInt() + 1);
            draw.addProperty("issue", nextIssueName(text(last, "issue"), 1));
            draw.addProperty("drawTime", deadline + period / 10);
            draw.addProperty("awardTime", dateTime(deadline + period / 10));
            String day = dateTime(deadline);
            draw.addProperty("dateCode", Integer.parseInt(day.substring(0, 10).replace("-", "")));
            draw.addProperty("dateName", Integer.parseInt(day.substring(5, 7)) + "月" + Integer.parseInt(day.substring(8, 10)) + "日");
            draw.add("results", all.get(Math.min(4, all.size() - 1)).get("results"));
            store.list("draws").add(draw);
        }
        schedule.addProperty("deadline", deadline);
    }

    /** 30151: the issue on sale now, the issues after it and the last closed one (with its numbers once drawn). */
    static JsonObject salesData(Store store, int lotteryType, long now) {
        JsonObject schedule = store.find("saleSchedules", "lotteryType", lotteryType);
        if (schedule == null || draws(store, lotteryType).isEmpty()) {
            throw new Api.Failure(Api.BAD_ARGS, "该彩种暂无销售期");
        }
        closeIssues(store, schedule, lotteryType, now);
        JsonObject last = draws(store, lotteryType, Long.MAX_VALUE).get(0);
        boolean drawn = !last.has("drawTime") || last.get("drawTime").getAsLong() <= now;
        JsonObject prev = issue(last.get("issueId").getAsInt(), text(last, "issue"), text(last, "awardTime"), drawn ? text(last, "results") : null);
        long deadline = schedule.get("deadline").getAsLong(), period = schedule.get("periodMinutes").getAsLong() * 60000;
        JsonArray presale = new JsonArray();
        JsonObject current = null;
        for (int i = 1; i <= 20; i++) {
            JsonObject issue = issue(last.get("issueId").getAsInt() + i, nextIssueName(text(last, "issue"), i), dateTime(deadline + (i - 1) * period), null);
            if (current == null) {
                current = issue;
            } else {
                presale.add(issue);
            }
        }
        // The jackpot that the last draw rolled over is what the issue on sale plays for.
        for (JsonElement e : array(last, "saleDetails")) {
            if ("奖池滚存".equals(text(e.getAsJsonObject(), "name"))) {
                current.addProperty("bonusPoolText", text(e.getAsJsonObject(), "value"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("currentIssue", current);
        data.add("prevIssue", prev);
        data.add("presaleIssues", presale);
        return data;
    }

    static JsonObject issue(int id, String name, String deadline, String results) {
        JsonObject issue = new JsonObject();
        issue.addProperty("id", id);
        issue.addProperty("name", name);
        issue.addProperty("shortName", name.length() > 3 && name.indexOf('-') < 0 ? name.substring(name.length() - 3) : name.substring(name.indexOf('-') + 1));
        issue.addProperty("deadline", deadline);
        issue.addProperty("results", results);
        return issue;
    }

    /** 30311: the results of a drawn issue; 901 while it is not drawn. */
    static Api.Reply issueResults(Api.Call c) {
        int issueId = c.params().get("issueId").getAsInt();
        for (JsonElement e : c.store.list("draws")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("issueId").getAsInt() == issueId && d.has("results")
                    && (!d.has("drawTime") || d.get("drawTime").getAsLong() <= System.currentTimeMillis())) {
                return Api.Reply.ok(text(d, "results"));
            }
        }
        return Api.Reply.fail(Api.NO_RESULTS, "尚未开奖");
    }

    /** One option area of a play type: option values, and the draw positions it reads (null: any position). */
    static final class Area {
        final int first, count;
        final int[] positions;
        final int zone;

        Area(int zone, int first, int count, int... positions) {
            this.zone = zone;
            this.first = first;
            this.count = count;
            this.positions = positions.length == 0 ? null : positions;
        }
    }

    /** The option areas of each play type (ids of core.config.fc/tc), as IndexPath parts. */
    static Map<Integer, Area[]> playTypeAreas(int lotteryType) {
        Map<Integer, Area[]> areas = new LinkedHashMap<>();
        switch (lotteryType) {
            case DC_BALL:
                areas.put(1, new Area[]{new Area(0, 1, 33), new Area(1, 1, 16)});
                break;
            case SUPER_LOTTO:
                areas.put(1, new Area[]{new Area(0, 1, 35), new Area(1, 1, 12)});
                break;
            case FC3D:
            case PL3:
                areas.put(1, new Area[]{new Area(0, 0, 10, 0), new Area(0, 0, 10, 1), new Area(0, 0, 10, 2)});
                areas.put(2, new Area[]{new Area(0, 0, 10)});
                areas.put(3, new Area[]{new Area(0, 0, 10)});
                break;
            case GD11C5:
            case MUCH_HAPPY:
                for (int id : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 11}) {
                    areas.put(id, new Area[]{new Area(0, 1, 11)});
                }
                areas.put(10, new Area[]{new Area(0, 1, 11, 0), new Area(0, 1, 11, 1)});
                areas.put(12, new Area[]{new Area(0, 1, 11, 0), new Area(0, 1, 11, 1), new Area(0, 1, 11, 2)});
                break;
            case FAST3:
                areas.put(1, new Area[]{new Area(-1, 4, 14)});
                areas.put(2, new Area[]{new Area(0, 1, 6)});
                areas.put(5, new Area[]{new Area(0, 1, 6)});
                break;
            default:
                break;
        }
        return areas;
    }

    /** Whether option value v of an area came up in a draw ("01,05+07": zone 0 then zone 1; Fast3 sums for zone -1). */
    static boolean hit(Area area, int v, String results) {
        String[] zones = results.split("\\+");
        if (area.zone < 0) {
            int sum = 0;
            for (String n : zones[0].split(",")) {
                sum += Integer.parseInt(n);
            }
            return sum == v;
        }
        if (area.zone >= zones.length) {
            return false;
        }
        String[] values = zones[area.zone].split(",");
        if (area.positions != null) {
            return area.positions[0] < values.length && Integer.parseInt(values[area.positions[0]]) == v;
        }
        for (String n : values) {
            if (Integer.parseInt(n) == v) {
                return true;
            }
        }
        return false;
    }

    /** 30321: for each play type, how many draws each option has missed since it last came up. */
    static Api.Reply missData(Api.Call c) {
        int lotteryType = c.params().get("lotteryType").getAsInt();
        List<JsonObject> all = draws(c.store, lotteryType);
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Area[]> entry : playTypeAreas(lotteryType).entrySet()) {
            JsonArray details = new JsonArray();
            Area[] areas = entry.getValue();
            for (int part = 0; part < areas.length; part++) {
                Area area = areas[part];
                for (int index = 0; index < area.count; index++) {
                    int miss = 0;
                    while (miss < all.size() && !hit(area, area.first + index, text(all.get(miss), "results"))) {
                        miss++;
                    }
                    JsonObject path = new JsonObject();
                    path.addProperty("part", part);
                    path.addProperty("index", index);
                    JsonObject value = new JsonObject();
                    value.add("indexPath", path);
                    value.addProperty("value", miss);
                    details.add(value);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("playType", entry.getKey());
            item.add("details", details);
            items.add(item);
        }
        return Api.Reply.ok(items);
    }

    // ---------------------------------------------------------------- filter bets

    /** 30331: the bets of a filter ("6_5": if 6 winning numbers are among the picks, one bet holds 5), page by page. */
    static Api.Reply filterDetails(Api.Call c) {
        Paging p = new Paging(c);
        int lotteryType = p.params.get("lotteryType").getAsInt();
        int betSize = lotteryType == DC_BALL ? 6 : lotteryType == SUPER_LOTTO ? 5 : 0;
        int secondSize = lotteryType == DC_BALL ? 1 : 2;
        String[] filter = text(p.params, "filterType").split("_");
        int m = Integer.parseInt(filter[0]), k = Integer.parseInt(filter[1]);
        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        for (JsonElement e : p.params.getAsJsonObject("content").getAsJsonArray("optionalArray")) {
            JsonObject path = e.getAsJsonObject();
            (path.get("part").getAsInt() == 0 ? first : second).add(path.get("index").getAsInt() + 1);
        }
        if (betSize == 0 || m > first.size() || k > m || first.size() > 22 || second.size() < secondSize) {
            throw new Api.Failure(Api.BAD_ARGS, "过滤条件不正确");
        }
        List<int[]> backs = combinations(second.size(), secondSize);
        // The greedy choice is sequential, so only the bets up to this page (and one more row) are chosen.
        List<long[]> covers = cover(first.size(), betSize, m, k, (p.pageIndex * p.size) / backs.size() + 1);
        List<String> rows = new ArrayList<>();
        for (long[] bet : covers) {
            StringBuilder front = new StringBuilder();
            for (int i = 0; i < first.size(); i++) {
                if ((bet[0] >> i & 1) != 0) {
                    front.append(front.length() == 0 ? "" : " ").append(String.format("%02d", first.get(i)));
                }
            }
            for (int[] back : backs) {
                StringBuilder row = new StringBuilder(front).append(" + ");
                for (int i = 0; i < back.length; i++) {
                    row.append(i == 0 ? "" : " ").append(String.format("%02d", second.get(back[i])));
                }
                rows.add(row.toString());
            }
        }
        JsonArray records = new JsonArray();
        int index = (p.pageIndex - 1) * p.size;
        for (String row : p.page(rows)) {
            JsonObject item = new JsonObject();
            item.addProperty("index", ++index);
            item.addProperty("details", row);
            records.add(item);
        }
        return Api.Reply.ok(p.result(records));
    }

    static List<int[]> combinations(int n, int r) {
        List<int[]> result = new ArrayList<>();
        int[] c = new int[r];
        for (int i = 0; i < r; i++) {
            c[i] = i;
        }
        while (r <= n) {
            result.add(c.clone());
            int i = r - 1;
            while (i >= 0 && c[i] == n - r + i) {
                i--;
            }
            if (i < 0) {
                break;
            }
            c[i]++;
            for (int j = i + 1; j < r; j++) {
                c[j] = c[j - 1] + 1;
            }
        }
        return result;
    }

    /** Rank of a subset (bit mask) among all subsets of its size: the combinatorial number system. */
    static int rank(long mask, int[][] binomial) {
        int rank = 0, i = 0;
        for (long rest = mask; rest != 0; rest &= rest - 1) {
            rank += binomial[Long.numberOfTrailingZeros(rest)][++i];
        }
        return rank;
    }

    static long mask(int[] c) {
        long mask = 0;
        for (int i : c) {
            mask |= 1L << i;
        }
        return mask;
    }

    /**
     * A greedy covering: bets of betSize among n picks such that every m-subset of the picks shares at
     * least k numbers with one bet. Lazy greedy: a bet's gain only falls, so it is recounted when popped.
     * Stops after limit bets.
     */
    static List<long[]> cover(int n, int betSize, int m, int k, int limit) {
        int[][] binomial = new int[n + 1][n + 1];
        for (int i = 0; i <= n; i++) {
            binomial[i][0] = 1;
            for (int j = 1; j <= i; j++) {
                binomial[i][j] = binomial[i - 1][j - 1] + binomial[i - 1][j];
            }
        }
        boolean[] covered = new boolean[binomial[n][m]];
        int left = covered.length;
        Map<Long, List<int[]>> combos = new HashMap<>();
        List<long[]> bets = new ArrayList<>();
        PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
        for (int[] b : combinations(n, betSize)) {
            queue.add(new long[]{mask(b), Long.MAX_VALUE});
        }
        while (left > 0 && !queue.isEmpty() && bets.size() < limit) {
            long[] best = queue.poll();
            int[] reach = reach(best[0], n, m, k, binomial, combos);
            long gain = 0;
            for (int t : reach) {
                gain += covered[t] ? 0 : 1;
            }
            if (gain == 0) {
                continue;
            }
            if (!queue.isEmpty() && gain < queue.peek()[1]) {
                queue.add(new long[]{best[0], gain});
                continue;
            }
            for (int t : reach) {
                if (!covered[t]) {
                    covered[t] = true;
                    left--;
                }
            }
            bets.add(new long[]{best[0]});
        }
        return bets;
    }

    /** Ranks of the m-subsets that share at least k numbers with the bet. */
    static int[] reach(long bet, int n, int m, int k, int[][] binomial, Map<Long, List<int[]>> combos) {
        int[] in = new int[Long.bitCount(bet)], out = new int[n - in.length];
        for (int i = 0, a = 0, b = 0; i < n; i++) {
            if ((bet >> i & 1) != 0) {
                in[a++] = i;
            } else {
                out[b++] = i;
            }
        }
        int size = 0;
        int low = Math.max(k, m - out.length), high = Math.min(m, in.length);
        for (int j = low; j <= high; j++) {
            size += binomial[in.length][j] * binomial[out.length][m - j];
        }
        int[] result = new int[size];
        int at = 0;
        for (int j = low; j <= high; j++) {
            for (int[] a : combos.computeIfAbsent(((long) in.length << 32) | j, key -> combinations((int) (key >> 32), (int) (long) key))) {
                long part = 0;
                for (int i : a) {
                    part |= 1L << in[i];
                }
                for (int[] b : combos.computeIfAbsent(((long) out.length << 32) | (m - j), key -> combinations((int) (key >> 32), (int) (long) key))) {
                    long full = part;
                    for (int i : b) {
                        full |= 1L << out[i];
                    }
                    result[at++] = rank(full, binomial);
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- schemes, payment and share-buy

    /** The pay password check of cash payments (payPassword arrives encrypted by Secrecy). */
    static void checkPayPassword(Api.Call c, JsonObject user) {
        JsonObject status = user.getAsJsonObject("payPasswordStatus");
        if (status == null || !status.get("cashPayment").getAsBoolean()) {
            return;
        }
        String sent = c.str("payPassword");
        String stored = CoreHandlers.text(user, "payPassword");
        if (sent == null || stored == null || !stored.equals(Crypto.decrypt(sent))) {
            throw new Api.Failure(Api.PAY_PASSWORD, "支付密码不正确");
        }
    }

    /** Takes the amount from the balance, or answers 202 when the balance is short. */
    static void pay(JsonObject user, double amount) {
        double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
        if (amount <= 0) {
            throw new Api.Failure(Api.BAD_ARGS, "投注金额不正确");
        }
        if (balance < amount) {
            throw new Api.Failure(Api.BALANCE, "您的账户余额不足，请先充值");
        }
        user.addProperty("balance", balance - amount);
    }

    /** What a scheme costs the buyer: all chased issues of a digit scheme, or the own share of a share-buy. */
    static double amountOf(JsonObject scheme, JsonObject share) {
        if (share != null) {
            return share.get("buyCost").getAsDouble() + share.get("guaranteeCost").getAsDouble();
        }
        if (scheme.has("issues") && scheme.has("contents") && scheme.getAsJsonArray("issues").size() > 1) {
            int units = 0, multiples = 0;
            for (JsonElement e : scheme.getAsJsonArray("contents")) {
                units += e.getAsJsonObject().get("units").getAsInt();
            }
            for (JsonElement e : scheme.getAsJsonArray("issues")) {
                multiples += e.getAsJsonObject().get("multiple").getAsInt();
            }
            boolean append = scheme.has("append") && scheme.get("append").getAsBoolean();
            return units * (append ? 3 : 2) * multiples;
        }
        return scheme.get("cost").getAsDouble();
    }

    /** 30201: creates a scheme paid from the wallet (login, pay password, repeat check, balance). */
    static Api.Reply createScheme(Api.Call c) {
        JsonObject user = c.user();
        JsonObject p = c.params();
        JsonObject content = p.getAsJsonObject("schemeContent");
        JsonObject share = p.has("share") && p.get("share").isJsonObject() ? p.getAsJsonObject("share") : null;
        int lotteryType = content.get("lotteryType").getAsInt();
        if (!NAMES.containsKey(lotteryType) || content.get("cost").getAsInt() <= 0) {
            throw new Api.Failure(Api.BAD_ARGS, "方案内容不正确");
        }
        if (SportsHandlers.isSports(lotteryType)) {
            SportsHandlers.checkScheme(c.store, content);
        }
        checkPayPassword(c, user);
        int userId = user.get("userId").getAsInt();
        if (!p.has("checkRepeated") || p.get("checkRepeated").getAsBoolean()) {
            for (JsonObject s : allSchemes(c.store)) {
                if (s.has("userId") && s.get("userId").getAsInt() == userId && content.equals(s.get("request"))) {
                    throw new Api.Failure(Api.REPEATED, "您已提交过相同的方案，是否继续提交？");
                }
            }
        }
        int schemeId = Math.max(c.store.nextId("schemes", "schemeId"), c.store.nextId("bettingSchemes", "schemeId"));
        for (JsonElement chase : c.store.list("chases")) {
            for (JsonElement issue : chase.getAsJsonObject().getAsJsonArray("issues")) {
                schemeId = Math.max(schemeId, issue.getAsJsonObject().get("schemeId").getAsInt() + 1);
            }
        }
        JsonObject scheme = new JsonObject();
        scheme.addProperty("schemeId", schemeId);
        scheme.addProperty("userId", userId);
        scheme.addProperty("lotteryType", lotteryType);
        scheme.addProperty("selfBuy", share == null);
        scheme.add("cost", content.get("cost"));
        scheme.addProperty("initiateTime", dateTime(System.currentTimeMillis()));
        scheme.addProperty("issue", "current");
        scheme.add("request", content);
        if (content.has("contents") && !SportsHandlers.isSports(lotteryType)) {
            // Each entry is a play type's id and the picked options as IndexPaths (part, index); the rows hold
            // the numbers in the seeded schemes' form, cost per row at the first issue's multiple.
            int multiple = content.getAsJsonArray("issues").get(0).getAsJsonObject().get("multiple").getAsInt();
            boolean append = content.has("append") && content.get("append").getAsBoolean();
            JsonArray rows = new JsonArray();
            for (JsonElement e : content.getAsJsonArray("contents")) {
                JsonObject entry = e.getAsJsonObject();
                int playType = entry.get("playType").getAsInt(), units = entry.get("units").getAsInt();
                JsonObject picks = entry.getAsJsonObject("content");
                JsonObject row = new JsonObject();
                row.addProperty("rowNo", String.valueOf(rows.size() + 1));
                row.addProperty("playTypeText", playTypeText(lotteryType, playType, units, array(picks, "requiredArray").size() > 0));
                row.addProperty("units", units);
                row.addProperty("cost", units * (append ? 3 : 2) * multiple);
                row.addProperty("content", contentText(lotteryType, playType, picks));
                rows.add(row);
                if (!scheme.has("playType")) {
                    scheme.addProperty("playType", playType);
                }
            }
            scheme.addProperty("multiple", multiple);
            scheme.add("contents", rows);
        } else if (SportsHandlers.isSports(lotteryType)) {
            SportsHandlers.describe(c.store, content, scheme);
        }
        if (share != null) {
            JsonObject shareBuy = new JsonObject();
            shareBuy.add("secrecyType", p.get("secrecyType"));
            shareBuy.add("commissionRate", share.get("commissionRate"));
            shareBuy.add("guaranteeCost", share.get("guaranteeCost"));
            scheme.add("shareBuy", shareBuy);
            JsonArray joins = new JsonArray();
            joins.add(join(c.store, userId, share.get("buyCost").getAsInt()));
            scheme.add("joins", joins);
            // What the share-buy hall lists of a scheme.
            scheme.addProperty("lotteryName", NAMES.get(lotteryType));
            scheme.add("organizer", user.get("userName"));
            scheme.add("organizerLevel", new JsonArray());
            scheme.addProperty("surplus", content.get("cost").getAsInt() - share.get("buyCost").getAsInt());
            scheme.addProperty("guaranteeText", "保底" + share.get("guaranteeCost").getAsInt() + "元");
            scheme.addProperty("secrecyTypeText", SECRECY_TEXTS[Math.max(0, Math.min(2, p.get("secrecyType").getAsInt()))]);
            scheme.addProperty("recommend", false);
            scheme.addProperty("record", 0);
            scheme.addProperty("publishTime", dateTime(System.currentTimeMillis()).substring(0, 16));
        }
        pay(user, amountOf(content, share));
        if (share == null && scheme.has("contents") && content.getAsJsonArray("issues").size() > 1) {
            addChase(c.store, scheme, content);
        }
        c.store.list(share == null ? "bettingSchemes" : "schemes").add(scheme);
        return Api.Reply.ok(schemeId);
    }

    /**
     * Picked numbers as the seeded schemes hold them ("03,08,11,17,22,26,30,31+05", "1,3|5|7,8"): the option texts of
     * each part joined by ",", the parts by "+" where the draw's zone changes (red and blue balls) and by "|"
     * between places, a part's required numbers (dan) before "#".
     */
    static String contentText(int lotteryType, int playType, JsonObject picks) {
        String[][] texts = optionTexts(lotteryType, playType);
        Area[] areas = playTypeAreas(lotteryType).get(playType);
        StringBuilder text = new StringBuilder();
        for (int part = 0; part < texts.length; part++) {
            if (part > 0) {
                text.append(areas != null && areas[part].zone != areas[part - 1].zone ? "+" : "|");
            }
            String required = pickedTexts(picks, "requiredArray", part, texts[part]);
            text.append(required.isEmpty() ? "" : required + "#").append(pickedTexts(picks, "optionalArray", part, texts[part]));
        }
        return text.toString();
    }

    /** The texts of the options picked in one part, in the options' order. */
    private static String pickedTexts(JsonObject picks, String key, int part, String[] texts) {
        TreeSet<Integer> indexes = new TreeSet<>();
        for (JsonElement e : array(picks, key)) {
            JsonObject path = e.getAsJsonObject();
            if (path.get("part").getAsInt() == part) {
                indexes.add(path.get("index").getAsInt());
            }
        }
        StringBuilder text = new StringBuilder();
        for (int index : indexes) {
            if (index < 0 || index >= texts.length) {
                throw new Api.Failure(Api.BAD_ARGS, "方案内容不正确");
            }
            text.append(text.length() > 0 ? "," : "").append(texts[index]);
        }
        return text.toString();
    }

    /** The option texts of a play type's parts, as its betting page shows them (the ids of core.config.fc/tc). */
    static String[][] optionTexts(int lotteryType, int playType) {
        if (lotteryType == FAST3 && playType != 1 && playType != 2 && playType != 5) {
            String[] same2 = new String[6], single = new String[6], same2Any = new String[6], same3 = new String[6];
            for (int i = 1; i <= 6; i++) {
                same2[i - 1] = String.valueOf(11 * i);
                single[i - 1] = String.valueOf(i);
                same2Any[i - 1] = 11 * i + "*";
                same3[i - 1] = String.valueOf(111 * i);
            }
            switch (playType) {
                case 3: return new String[][]{same2, single};
                case 4: return new String[][]{same2Any};
                case 6: return new String[][]{same3};
                case 7: return new String[][]{{"三同号通选"}};
                case 8: return new String[][]{{"三连号通选"}};
                default: break;
            }
        }
        Area[] areas = playTypeAreas(lotteryType).get(playType);
        if (areas == null) {
            throw new Api.Failure(Api.BAD_ARGS, "方案内容不正确");
        }
        String format = lotteryType == FC3D || lotteryType == PL3 || lotteryType == FAST3 ? "%d" : "%02d";
        String[][] texts = new String[areas.length][];
        for (int part = 0; part < areas.length; part++) {
            texts[part] = new String[areas[part].count];
            for (int index = 0; index < areas[part].count; index++) {
                texts[part][index] = String.format(format, areas[part].first + index);
            }
        }
        return texts;
    }

    /** The play-type column of a row: 单式, 复式 or 胆拖 for the one-play lotteries, else the play type's name. */
    static String playTypeText(int lotteryType, int playType, int units, boolean dan) {
        if (lotteryType == DC_BALL || lotteryType == SUPER_LOTTO) {
            return dan ? "胆拖" : units == 1 ? "单式" : "复式";
        }
        String[] names = lotteryType == FC3D || lotteryType == PL3 ? new String[]{"直选", "组三", "组六"}
                : lotteryType == FAST3 ? new String[]{"和值", "二不同号", "二同号单选", "二同号复选", "三不同号", "三同号单选", "三同号通选", "三连号通选"}
                : new String[]{"任选一", "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八", "前二组选", "前二直选", "前三组选", "前三直选"};
        return playType >= 1 && playType <= names.length ? names[playType - 1] : String.valueOf(playType);
    }

    static JsonObject join(Store store, int userId, int cost) {
        int joinId = 0;
        for (JsonObject s : allSchemes(store)) {
            for (JsonElement j : array(s, "joins")) {
                joinId = Math.max(joinId, j.getAsJsonObject().get("joinId").getAsInt());
            }
        }
        JsonObject join = new JsonObject();
        join.addProperty("joinId", joinId + 1);
        join.addProperty("userId", userId);
        join.addProperty("cost", cost);
        join.addProperty("time", dateTime(System.currentTimeMillis()));
        return join;
    }

    /** Secrecy types (base data's secrecyTypes codes) as the share-buy hall words them. */
    static final String[] SECRECY_TEXTS = {"完全公开", "截止后公开", "跟单后公开"};

    /** Share-buy schemes (the hall's schemes) and the other schemes (bettingSchemes). */
    static List<JsonObject> allSchemes(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (String kind : new String[]{"schemes", "bettingSchemes"}) {
            for (JsonElement e : store.list(kind)) {
                all.add(e.getAsJsonObject());
            }
        }
        return all;
    }

    static JsonObject scheme(Store store, int schemeId) {
        JsonObject scheme = store.find("schemes", "schemeId", schemeId);
        scheme = scheme != null ? scheme : store.find("bettingSchemes", "schemeId", schemeId);
        scheme = scheme != null ? scheme : chaseScheme(store, schemeId);
        if (scheme == null) {
            throw new Api.Failure(Api.BAD_ARGS, "方案不存在");
        }
        return scheme;
    }

    /**
     * A seeded chase's issue (chases) as the self-bought scheme of that issue: the chase's numbers in the seeded
     * schemes' form ("红球 03 08;蓝球 07" as "03,08+07") at the issue's multiple and money.
     */
    static JsonObject chaseScheme(Store store, int schemeId) {
        for (JsonElement c : store.list("chases")) {
            JsonObject chase = c.getAsJsonObject();
            for (JsonElement e : chase.getAsJsonArray("issues")) {
                JsonObject issue = e.getAsJsonObject();
                if (issue.get("schemeId").getAsInt() != schemeId) {
                    continue;
                }
                StringBuilder numbers = new StringBuilder();
                for (String zone : text(chase, "content").split(";")) {
                    numbers.append(numbers.length() > 0 ? "+" : "").append(zone.substring(zone.indexOf(' ') + 1).replace(' ', ','));
                }
                int units = issue.get("money").getAsInt() / issue.get("multiple").getAsInt() / 2;
                JsonObject row = new JsonObject();
                row.addProperty("rowNo", "1");
                row.addProperty("playTypeText", playTypeText(chase.get("lotteryType").getAsInt(), 1, units, false));
                row.addProperty("units", units);
                row.add("cost", issue.get("money"));
                row.addProperty("content", numbers.toString());
                JsonObject scheme = new JsonObject();
                scheme.addProperty("schemeId", schemeId);
                for (String key : new String[]{"userId", "lotteryType"}) {
                    scheme.add(key, chase.get(key));
                }
                scheme.addProperty("playType", 1);
                scheme.add("issue", issue.get("issue"));
                scheme.addProperty("selfBuy", true);
                scheme.add("cost", issue.get("money"));
                scheme.add("multiple", issue.get("multiple"));
                scheme.addProperty("initiateTime", dateTime(MemberHandlers.millis(chase)));
                scheme.add("contents", one(row));
                return scheme;
            }
        }
        return null;
    }

    /**
     * A scheme of several issues (the chase page's) is a chase, as the chase records (21501..21522) read them: its
     * first issue is this scheme, bought now at that issue's money; the later issues wait, with scheme ids after it.
     */
    static void addChase(Store store, JsonObject scheme, JsonObject content) {
        int lotteryType = scheme.get("lotteryType").getAsInt(), schemeId = scheme.get("schemeId").getAsInt(), units = 0;
        StringBuilder numbers = new StringBuilder();
        for (JsonElement row : scheme.getAsJsonArray("contents")) {
            units += row.getAsJsonObject().get("units").getAsInt();
            numbers.append(numbers.length() > 0 ? ";" : "").append(text(row.getAsJsonObject(), "content"));
        }
        boolean append = content.has("append") && content.get("append").getAsBoolean();
        JsonObject last = draws(store, lotteryType, Long.MAX_VALUE).get(0);
        JsonArray issues = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("issues")) {
            int multiple = e.getAsJsonObject().get("multiple").getAsInt();
            JsonObject issue = new JsonObject();
            issue.addProperty("schemeId", schemeId + issues.size());
            issue.addProperty("issue", nextIssueName(text(last, "issue"), e.getAsJsonObject().get("issueId").getAsInt() - last.get("issueId").getAsInt()));
            issue.addProperty("multiple", multiple);
            issue.addProperty("money", units * (append ? 3 : 2) * multiple);
            issue.addProperty("status", issues.size() == 0 ? "done" : "pending");
            issue.addProperty("resultsText", issues.size() == 0 ? "等待开奖" : "");
            issues.add(issue);
        }
        scheme.add("cost", issues.get(0).getAsJsonObject().get("money"));
        JsonObject chase = new JsonObject();
        chase.addProperty("chaseId", store.nextId("chases", "chaseId"));
        chase.add("userId", scheme.get("userId"));
        chase.addProperty("lotteryType", lotteryType);
        chase.addProperty("name", NAMES.get(lotteryType));
        chase.addProperty("stopIfWon", content.has("wonStop") && content.get("wonStop").getAsBoolean());
        chase.addProperty("state", 1);
        chase.addProperty("time", System.currentTimeMillis());
        chase.addProperty("content", numbers.toString());
        chase.add("issues", issues);
        store.list("chases").add(chase);
    }

    /**
     * When joining ends: the sale deadline of the issue on sale now for open digit schemes, a day after
     * publishing for hall schemes, or null once the scheme is closed.
     */
    static Long endSaleTime(Store store, JsonObject scheme) {
        JsonObject schedule = store.find("saleSchedules", "lotteryType", scheme.get("lotteryType").getAsInt());
        if ("current".equals(text(scheme, "issue")) && schedule != null) {
            closeIssues(store, schedule, scheme.get("lotteryType").getAsInt(), System.currentTimeMillis());
            return schedule.get("deadline").getAsLong();
        }
        if (scheme.has("publishTime") && !scheme.has("settled")) {
            try {
                long end;
                synchronized (DATE_TIME) {
                    end = DATE_TIME.parse(text(scheme, "publishTime") + (text(scheme, "publishTime").length() == 16 ? ":00" : "")).getTime() + 24 * 3600 * 1000L;
                }
                return end > System.currentTimeMillis() ? Long.valueOf(end) : null;
            } catch (java.text.ParseException e) {
                return null;
            }
        }
        return null;
    }

    /** What is left to buy of a share-buy (the hall keeps it as surplus). */
    static int surplus(JsonObject scheme) {
        return scheme.has("surplus") ? scheme.get("surplus").getAsInt() : scheme.get("cost").getAsInt() - joined(scheme);
    }

    static int joined(JsonObject scheme) {
        int joined = 0;
        for (JsonElement e : array(scheme, "joins")) {
            JsonObject j = e.getAsJsonObject();
            joined += j.has("canceled") && j.get("canceled").getAsBoolean() ? 0 : j.get("cost").getAsInt();
        }
        return joined;
    }

    /** 30411: buys a share of an open share-buy scheme. */
    static Api.Reply joinShareBuy(Api.Call c) {
        JsonObject user = c.user();
        JsonObject scheme = scheme(c.store, c.params().get("schemeId").getAsInt());
        int cost = c.params().get("cost").getAsInt();
        JsonObject shareBuy = scheme.has("shareBuy") ? scheme.getAsJsonObject("shareBuy") : new JsonObject();
        if (isSelfBuy(scheme) || endSaleTime(c.store, scheme) == null) {
            throw new Api.Failure(Api.BAD_ARGS, "该方案不能认购");
        }
        String joinPwd = CoreHandlers.text(shareBuy, "joinPwd");
        if (joinPwd != null && !joinPwd.equals(c.str("joinPassword"))) {
            throw new Api.Failure(Api.BAD_ARGS, "认购密码不正确");
        }
        if (cost < 1 || cost > surplus(scheme)) {
            throw new Api.Failure(Api.BAD_ARGS, "认购金额不正确");
        }
        checkPayPassword(c, user);
        pay(user, cost);
        if (!scheme.has("joins")) {
            scheme.add("joins", new JsonArray());
        }
        scheme.getAsJsonArray("joins").add(join(c.store, user.get("userId").getAsInt(), cost));
        if (scheme.has("surplus")) {
            scheme.addProperty("surplus", scheme.get("surplus").getAsInt() - cost);
        }
        return new Api.Reply(Api.OK, "认购成功", null);
    }

    /** 30501: cancels the user's joins of a scheme (one when joinId is given) and refunds them. */
    static Api.Reply cancelShareBuy(Api.Call c) {
        JsonObject user = c.user();
        JsonObject scheme = scheme(c.store, c.params().get("schemeId").getAsInt());
        Integer joinId = c.params().has("joinId") ? Integer.valueOf(c.params().get("joinId").getAsInt()) : null;
        if (endSaleTime(c.store, scheme) == null) {
            throw new Api.Failure(Api.BAD_ARGS, "方案已截止，不能撤单");
        }
        int refund = 0;
        for (JsonElement e : array(scheme, "joins")) {
            JsonObject j = e.getAsJsonObject();
            boolean canceled = j.has("canceled") && j.get("canceled").getAsBoolean();
            if (!canceled && j.get("userId").getAsInt() == user.get("userId").getAsInt() && !j.get("userId").equals(scheme.get("userId"))
                    && (joinId == null || j.get("joinId").getAsInt() == joinId)) {
                j.addProperty("canceled", true);
                refund += j.get("cost").getAsInt();
            }
        }
        if (refund == 0) {
            throw new Api.Failure(Api.BAD_ARGS, "没有可撤销的认购");
        }
        user.addProperty("balance", (user.has("balance") ? user.get("balance").getAsDouble() : 0) + refund);
        if (scheme.has("surplus")) {
            scheme.addProperty("surplus", scheme.get("surplus").getAsInt() + refund);
        }
        return new Api.Reply(Api.OK, "撤单成功，" + refund + "元已退回账户", null);
    }

    static boolean isSelfBuy(JsonObject s) {
        return s.has("selfBuy") && s.get("selfBuy").getAsBoolean();
    }

    /** The secrecy type of a share-buy: its own setting, or what the hall's secrecyTypeText says. */
    static int secrecyType(JsonObject s) {
        if (s.has("shareBuy")) {
            return s.getAsJsonObject("shareBuy").get("secrecyType").getAsInt();
        }
        for (int i = 0; i < SECRECY_TEXTS.length; i++) {
            if (SECRECY_TEXTS[i].equals(text(s, "secrecyTypeText"))) {
                return i;
            }
        }
        return 0;
    }

    /** 21411: the details of a scheme as the viewer (logged in or not) may see them. */
    static Api.Reply lotteryDetails(Api.Call c) {
        JsonObject s = scheme(c.store, c.params().get("schemeId").getAsInt());
        int lotteryType = s.get("lotteryType").getAsInt();
        Integer viewer = c.session == null ? null : c.session.userId;
        boolean own = viewer != null && s.has("userId") && viewer == s.get("userId").getAsInt();
        Long end = endSaleTime(c.store, s);
        JsonObject settled = s.has("settled") ? s.getAsJsonObject("settled") : null;
        boolean shareBuy = !isSelfBuy(s);
        JsonObject shareSetting = s.has("shareBuy") ? s.getAsJsonObject("shareBuy") : new JsonObject();
        int surplus = surplus(s);
        boolean joinedByViewer = false;
        JsonArray myJoin = new JsonArray();
        int joinNo = 0;
        for (JsonElement e : array(s, "joins")) {
            JsonObject j = e.getAsJsonObject();
            joinNo++;
            if (viewer == null || j.get("userId").getAsInt() != viewer) {
                continue;
            }
            joinedByViewer = true;
            boolean canceled = j.has("canceled") && j.get("canceled").getAsBoolean();
            JsonObject mine = new JsonObject();
            mine.add("joinId", j.get("joinId"));
            mine.addProperty("joinNo", String.valueOf(joinNo));
            mine.add("joinTimeText", j.get("time"));
            mine.addProperty("costText", j.get("cost").getAsInt() + "元");
            mine.addProperty("stateText", canceled ? "已撤单" : "认购成功");
            mine.addProperty("cancel", canceled);
            mine.addProperty("won", settled != null && settled.get("won").getAsBoolean());
            mine.addProperty("canCancel", !canceled && !own && end != null);
            myJoin.add(mine);
        }
        JsonObject d = new JsonObject();
        d.addProperty("lotteryName", s.has("lotteryName") ? text(s, "lotteryName") : NAMES.get(lotteryType));
        d.addProperty("lotteryType", lotteryType);
        d.add("playType", s.get("playType"));
        d.addProperty("selfBuy", !shareBuy);
        d.add("cost", s.get("cost"));
        d.addProperty("stateText", settled != null ? text(settled, "stateText") : !shareBuy ? "等待开奖" : end == null ? "已截止" : surplus > 0 ? "认购中" : "已满员");
        d.addProperty("wonText", settled != null ? text(settled, "wonText") : "未开奖");
        d.addProperty("won", settled != null && settled.get("won").getAsBoolean());
        d.addProperty("canJoin", shareBuy && surplus > 0 && end != null);
        if (shareBuy) {
            JsonObject sb = new JsonObject();
            sb.addProperty("surplus", surplus);
            sb.addProperty("guaranteeText", s.has("guaranteeText") ? text(s, "guaranteeText") : "保底" + shareSetting.get("guaranteeCost").getAsInt() + "元");
            if (end != null) {
                sb.addProperty("endSaleTime", dateTime(end));
            }
            sb.addProperty("hasJoinPwd", CoreHandlers.text(shareSetting, "joinPwd") != null);
            if (own) {
                sb.add("joinPwd", shareSetting.get("joinPwd"));
            }
            d.add("shareBuy", sb);
        }
        int secrecy = shareBuy ? secrecyType(s) : 0;
        boolean hasContent = s.has("contents") || s.has("jjContents") || s.has("ztContent");
        boolean show = hasContent && (own || secrecy == 0 || secrecy == 1 && end == null || secrecy == 2 && joinedByViewer);
        JsonObject content = new JsonObject();
        content.addProperty("show", show);
        content.addProperty("hiddenDesc", !hasContent ? "方案内容尚未上传" : secrecy == 1 ? "方案截止后公开" : "跟单后公开");
        content.addProperty("single", false);
        content.addProperty("selfUpload", false);
        if (show) {
            content.addProperty("content", schemeContent(c.store, s).toString());
        }
        d.add("schemeContent", content);
        JsonObject organizer = s.has("userId") ? c.store.find("users", "userId", s.get("userId")) : null;
        JsonObject info = new JsonObject();
        String name = s.has("organizer") ? text(s, "organizer") : organizer == null ? "" : text(organizer, "userName");
        info.addProperty("organizer", s.has("organizer") || name.length() <= 2 ? name : name.substring(0, 2) + "***");
        info.add("organizerLevel", s.has("organizerLevel") ? s.get("organizerLevel") : new JsonArray());
        info.addProperty("wonRecord", s.has("record") ? "战绩" + s.get("record").getAsInt() : "");
        info.addProperty("passModeText", s.has("passModeText") ? text(s, "passModeText") : "");
        // 注数倍数: the rows' units (or the cost's at 2元 a unit) and the multiple; 参与人数: who still holds a join
        int multiple = s.has("multiple") ? s.get("multiple").getAsInt() : 1, units = 0;
        for (JsonElement e : array(s, "contents")) {
            units += e.getAsJsonObject().get("units").getAsInt();
        }
        info.addProperty("unitsCost", (units > 0 ? units : s.get("cost").getAsInt() / multiple / 2) + "注 " + multiple + "倍");
        info.addProperty("initiateTimeText", s.has("initiateTime") ? text(s, "initiateTime") : text(s, "publishTime"));
        TreeSet<Integer> joiners = new TreeSet<>();
        for (JsonElement e : array(s, "joins")) {
            if (!e.getAsJsonObject().has("canceled") || !e.getAsJsonObject().get("canceled").getAsBoolean()) {
                joiners.add(e.getAsJsonObject().get("userId").getAsInt());
            }
        }
        info.addProperty("joinAmountText", joiners.size() + "人");
        info.addProperty("commissionText", shareSetting.has("commissionRate") ? shareSetting.get("commissionRate").getAsInt() + "%" : "无");
        d.add("schemeInfo", info);
        d.add("myJoin", myJoin);
        return Api.Reply.ok(d);
    }

    /** The content JSON of a scheme, by kind of lottery (digit rows, competitive matches or football matches). */
    static JsonObject schemeContent(Store store, JsonObject s) {
        int lotteryType = s.get("lotteryType").getAsInt();
        JsonObject content = new JsonObject();
        if (s.has("jjContents")) {
            content.addProperty("schemeType", 0);
            content.addProperty("hasPrintDetails", true);
            content.addProperty("hasSchemeScore", false);
            content.addProperty("single1Pass", false);
            content.addProperty("hasMore", false);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("jjContents")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"matchNo", "homeTeam", "guestTeam"}) {
                    row.add(key, m.get(key));
                }
                row.addProperty("stateText", "已完场");
                row.addProperty("hScoreText", text(m, "half"));
                row.addProperty("resultsText", text(m, "score"));
                row.addProperty("hasResults", true);
                row.addProperty("dan", false);
                JsonObject choice = new JsonObject();
                choice.addProperty("content", text(m, "choice"));
                choice.addProperty("won", false);
                JsonObject group = new JsonObject();
                group.addProperty("playTypeText", "胜平负");
                group.add("contents", one(choice));
                row.add("contents", one(group));
                rows.add(row);
            }
            content.add("contents", rows);
        } else if (s.has("ztContent")) {
            // An issue not drawn yet shows the matches of its pool (traditionIssues) with no results.
            int issueId = Integer.parseInt(text(s, "issue"));
            JsonObject d = null;
            for (JsonObject each : draws(store, lotteryType)) {
                d = each.get("issueId").getAsInt() == lotteryType * 1000 + issueId ? each : d;
            }
            content.addProperty("schemeType", 0);
            content.addProperty("hasPrintDetails", true);
            content.addProperty("hasSchemeScore", false);
            JsonArray rows = new JsonArray();
            String[] picks = text(s, "ztContent").split(",");
            JsonArray matches = new JsonArray();
            if (d != null) {
                matches = array(d, "matches");
            } else {
                SportsHandlers.issueMatches(store, lotteryType, issueId).forEach(matches::add);
            }
            for (int i = 0; i < matches.size() && i < picks.length; i++) {
                JsonObject m = matches.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("matchNo", d == null ? String.valueOf(i + 1) : text(m, "matchNo"));
                row.add("homeTeam", m.get("homeTeam"));
                row.add("guestTeam", m.get("guestTeam"));
                row.addProperty("stateText", d == null ? "未开赛" : "已完场");
                row.addProperty("hScoreText", d == null ? "" : m.get("hScore").getAsInt() + ":" + m.get("gScore").getAsInt());
                row.addProperty("hasResults", d != null);
                row.addProperty("content", picks[i]);
                row.addProperty("dan", false);
                rows.add(row);
            }
            content.add("contents", rows);
        } else {
            JsonArray rows = array(s, "contents");
            JsonArray shown = new JsonArray();
            for (int i = 0; i < rows.size() && i < 2; i++) {
                shown.add(rows.get(i));
            }
            String issueName = text(s, "issue");
            JsonObject d = null;
            if ("current".equals(issueName)) {
                issueName = text(salesData(store, lotteryType, System.currentTimeMillis()).getAsJsonObject("currentIssue"), "name");
            } else {
                for (JsonObject each : draws(store, lotteryType)) {
                    d = issueName.equals(text(each, "issue")) ? each : d;
                }
            }
            content.addProperty("issueId", d == null ? 0 : d.get("issueId").getAsInt());
            content.addProperty("issue", issueName);
            content.addProperty("results", d == null ? null : text(d, "results"));
            content.add("contents", shown);
            content.addProperty("hasMore", rows.size() > shown.size());
        }
        return content;
    }

    /** 21441 / 21421 / 21431: every bet row of a scheme, page by page. */
    static Api.Reply schemeRows(Api.Call c, String kind) {
        Paging p = new Paging(c);
        JsonObject s = scheme(c.store, p.params.get("schemeId").getAsInt());
        List<JsonObject> rows = new ArrayList<>();
        JsonObject settled = s.has("settled") ? s.getAsJsonObject("settled") : null;
        String state = settled == null ? "待开奖" : text(settled, "wonText");
        boolean won = settled != null && settled.get("won").getAsBoolean();
        if ("digit".equals(kind)) {
            for (JsonElement e : array(s, "contents")) {
                rows.add(e.getAsJsonObject());
            }
        } else if ("jj".equals(kind) && s.has("jjContents")) {
            JsonArray contents = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("jjContents")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("matchNo", m.get("matchNo"));
                item.addProperty("content", text(m, "choice"));
                item.addProperty("hasResults", true);
                contents.add(item);
            }
            JsonObject row = new JsonObject();
            row.addProperty("rowNo", "1");
            row.addProperty("info", text(s, "passModeText") + " " + s.get("multiple").getAsInt() + "倍");
            row.addProperty("stateText", state);
            row.addProperty("won", won);
            row.add("contents", contents);
            rows.add(row);
        } else if ("zc".equals(kind) && s.has("ztContent")) {
            JsonObject row = new JsonObject();
            row.addProperty("rowNo", "1");
            row.addProperty("info", s.get("multiple").getAsInt() + "倍 " + s.get("cost").getAsInt() + "元");
            row.addProperty("stateText", state);
            row.addProperty("won", won);
            row.addProperty("content", text(s, "ztContent"));
            rows.add(row);
        } else {
            throw new Api.Failure(Api.BAD_ARGS, "方案类型不正确");
        }
        JsonArray records = new JsonArray();
        for (JsonObject row : p.page(rows)) {
            records.add(row);
        }
        JsonObject result = p.result(records);
        result.add("lotteryType", s.get("lotteryType"));
        return Api.Reply.ok(result);
    }

    // ---------------------------------------------------------------- helpers

    /** Paging as BasePagingLotteryRequest sends it: {pageIndex, beforePage, isLoadBeforePage, params}; pages start at 1. */
    static final class Paging {
        final JsonObject params;
        final int pageIndex;
        final int size = PAGE_SIZE;
        final boolean first;
        boolean hasNext;

        Paging(Api.Call c) {
            JsonObject all = c.params();
            params = all.has("params") && all.get("params").isJsonObject() ? all.getAsJsonObject("params") : new JsonObject();
            pageIndex = Math.max(1, intOr(all, "pageIndex", 1));
            first = pageIndex == 1;
        }

        <T> List<T> page(List<T> all) {
            int from = Math.min(all.size(), (pageIndex - 1) * size), to = Math.min(all.size(), from + size);
            hasNext = to < all.size();
            return all.subList(from, to);
        }

        JsonObject result(JsonArray records) {
            JsonObject result = new JsonObject();
            result.add("records", records);
            result.addProperty("hasNext", hasNext);
            if (hasNext) {
                result.addProperty("afterPage", pageIndex + 1);
            }
            if (pageIndex > 1) {
                result.addProperty("beforePage", pageIndex - 1);
            }
            return result;
        }
    }

    static String text(JsonObject object, String field) {
        return CoreHandlers.text(object, field);
    }

    static int intOr(JsonObject object, String field, int fallback) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static JsonArray array(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray strings(String[] values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(new JsonPrimitive(v));
        }
        return array;
    }

    static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
