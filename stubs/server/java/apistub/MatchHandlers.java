// Stand-in for the app's API server: handlers of the match API codes (scores, match analysis, odds, follows, betting-scheme scores) and the two plain-text live change feeds.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Store kinds: leagues (tables, injuries), matches (both sports; times as minutes from the start
 * of the stand-in, so the data never goes stale), matchOdds (per match and company, with change
 * history), matchSchemes (users' betting schemes on matches) and matchAttentions (follows, kept in
 * memory per device). The analysis codes also find the matches of the traditional pools' issues
 * (traditionIssues) and of the competitive results (jjResults, with their kickoff startTime). Every
 * answer is computed from these and the request.
 */
public final class MatchHandlers {
    static final int FOOTBALL = 1, BASKETBALL = 2, PAGE_SIZE = 20;
    static final int JCZQ = 10011, JCLQ = 10012, BJDC = 20011, TOTO = 1003;
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    static final String[][] COMPANIES = {{"1", "澳门"}, {"2", "皇冠"}, {"3", "立博"}, {"4", "威廉希尔"}};

    /** Match times count from here: startOffsetMinutes 0 is the minute the stand-in started (Store.started). */
    private final long base;

    private MatchHandlers(long base) {
        this.base = base;
    }

    static void register(Map<Integer, Api.Handler> handlers, HttpServer http, Store store) {
        MatchHandlers m = new MatchHandlers(store.started);
        handlers.put(40151, m::informationScores);
        handlers.put(40101, c -> m.liveScores(c, false));
        handlers.put(40111, c -> m.liveScores(c, true));
        handlers.put(40121, m::attentionScores);
        handlers.put(40131, m::schemeRecords);
        handlers.put(40141, m::schemeScores);
        handlers.put(40201, m::analysis);
        handlers.put(40211, c -> m.results(c, "history"));
        handlers.put(40221, c -> m.results(c, "home"));
        handlers.put(40231, c -> m.results(c, "guest"));
        handlers.put(40301, m::index);
        handlers.put(40311, m::indexChanges);
        handlers.put(40401, m::footballInfo);
        handlers.put(40411, m::basketballInfo);
        handlers.put(40901, m::analysisPage);
        handlers.put(90221, m::attention);
        handlers.put(30305, m::referenceData);
        // The change feeds that BaseData.matchScore.changeDataLinks point at.
        http.createContext("/match/footballChanges", ex -> m.feed(ex, store, FOOTBALL));
        http.createContext("/match/basketballChanges", ex -> m.feed(ex, store, BASKETBALL));
    }

    // ---- store access --------------------------------------------------------------------

    private static List<JsonObject> matches(Store store, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("matches")) {
            if (filter.test(e.getAsJsonObject())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** A match of matches, else one of the traditional pools' issues or of the competitive results (jjResults). */
    private JsonObject match(Api.Call c, int scheduleId) {
        JsonObject m = c.store.find("matches", "scheduleId", scheduleId);
        if (m == null) {
            m = poolMatch(c.store, scheduleId);
        }
        if (m == null) {
            m = resultMatch(c.store, scheduleId);
        }
        if (m == null) {
            throw new Api.Failure(Api.NO_RESULTS, "找不到该场比赛");
        }
        return m;
    }

    /** A football match of the traditional pools (traditionIssues), not started yet. */
    private static JsonObject poolMatch(Store store, int scheduleId) {
        for (JsonElement e : store.object("traditionIssues").getAsJsonArray("matches")) {
            if (i(e.getAsJsonObject(), "scheduleId") == scheduleId) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("sportType", FOOTBALL);
                return m;
            }
        }
        return null;
    }

    /** A result row of jjResults as a finished match: the sport of its lottery, its league by name, its scores and kickoff. */
    private JsonObject resultMatch(Store store, int scheduleId) {
        JsonObject r = store.find("jjResults", "scheduleId", scheduleId);
        if (r == null) {
            return null;
        }
        JsonObject m = new JsonObject();
        m.addProperty("scheduleId", scheduleId);
        m.addProperty("sportType", i(r, "lotteryType") == JCLQ ? BASKETBALL : FOOTBALL);
        m.add("leagueId", store.find("leagues", "name", s(r, "leagueName")).get("leagueId"));
        m.add("homeTeam", r.get("homeTeam"));
        m.add("guestTeam", r.get("guestTeam"));
        m.addProperty("state", -1);
        String[] score = s(r, "score").split(":"), half = s(r, "halfScore").split(":");
        m.addProperty("hScore", Integer.parseInt(score[0]));
        m.addProperty("gScore", Integer.parseInt(score[1]));
        m.addProperty("hHScore", Integer.parseInt(half[0]));
        m.addProperty("gHScore", Integer.parseInt(half[1]));
        try {
            m.addProperty("startOffsetMinutes", (format("yyyy-MM-dd HH:mm").parse(s(r, "startTime")).getTime() - base) / 60000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private static JsonObject league(Store store, JsonObject m) {
        return store.find("leagues", "leagueId", m.get("leagueId").getAsInt());
    }

    private static int i(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean b(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String s(JsonObject o, String field) {
        return CoreHandlers.text(o, field);
    }

    /** The request's own params, unwrapped from the paging envelope when there is one. */
    private static JsonObject params(Api.Call c) {
        JsonObject p = c.params();
        return p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
    }

    private static Integer paging(Api.Call c, String field) {
        JsonElement e = c.params().get(field);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static List<String> strings(JsonObject p, String field) {
        List<String> result = new ArrayList<>();
        if (p.has(field) && p.get(field).isJsonArray()) {
            p.getAsJsonArray(field).forEach(e -> result.add(e.getAsString()));
        }
        return p.has(field) && p.get(field).isJsonArray() ? result : null;
    }

    // ---- times and states ----------------------------------------------------------------

    private long start(JsonObject m) {
        return base + i(m, "startOffsetMinutes") * 60000L;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(ZONE);
        return f;
    }

    /** Days between today (GMT+8) and the match day; 0 is today. */
    private static int day(long time) {
        Calendar now = Calendar.getInstance(ZONE), then = Calendar.getInstance(ZONE);
        then.setTimeInMillis(time);
        for (Calendar cal : new Calendar[]{now, then}) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((then.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0);
    }

    private static String dayTitle(long time) {
        Calendar cal = Calendar.getInstance(ZONE);
        cal.setTimeInMillis(time);
        return format("MM月dd日").format(new Date(time)) + " 星期" + WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static boolean notStarted(JsonObject m) {
        return i(m, "state") == 0;
    }

    private static boolean finished(JsonObject m) {
        return i(m, "state") == -1;
    }

    /** Kickoff of the running period, from which the app counts the minutes it shows. */
    private long actualStart(JsonObject m) {
        return start(m) + (i(m, "sportType") == FOOTBALL && i(m, "state") == 3 ? 60 * 60000L : 0);
    }

    private String stateText(JsonObject m) {
        int state = i(m, "state");
        if (i(m, "sportType") == BASKETBALL) {
            String[] quarters = {"未开赛", "第一节", "第二节", "第三节", "第四节"};
            return state == -1 ? "完场" : state == 50 ? "中场" : state >= 0 && state <= 4 ? quarters[state] : "加时";
        }
        long minutes = (System.currentTimeMillis() - actualStart(m)) / 60000 + (state == 3 ? 46 : 0);
        switch (state) {
            case 0:
                return "未开赛";
            case 1:
                return "上半场 " + Math.min(minutes, 45) + "'";
            case 2:
                return "中场";
            case 3:
                return "下半场 " + Math.min(minutes, 90) + "'";
            case -1:
                return "完场";
            default:
                return "待定";
        }
    }

    // ---- score rows -------------------------------------------------------------------------

    private JsonObject scoreInfo(Store store, JsonObject m, String companyKey) {
        JsonObject league = league(store, m);
        JsonObject o = new JsonObject();
        o.addProperty("scheduleId", i(m, "scheduleId"));
        Calendar cal = Calendar.getInstance(ZONE);
        cal.setTimeInMillis(start(m));
        o.addProperty("matchNo", "周" + WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1] + String.format("%03d", i(m, "seq")));
        o.addProperty("matchName", s(league, "name"));
        o.addProperty("matchColor", s(league, "color"));
        o.addProperty("homeTeam", s(m, "homeTeam"));
        o.addProperty("guestTeam", s(m, "guestTeam"));
        o.addProperty("startTime", format("yyyy-MM-dd HH:mm:ss").format(new Date(start(m))));
        if (!notStarted(m)) {
            o.addProperty("actualStartTime", format("yyyy-MM-dd HH:mm:ss").format(new Date(actualStart(m))));
        }
        o.addProperty("state", i(m, "state"));
        o.addProperty("turned", false);
        for (String f : new String[]{"hScore", "gScore", "hHScore", "gHScore", "hRedCard", "gRedCard"}) {
            o.addProperty(f, i(m, f));
        }
        o.add("rf", m.get("rf"));
        o.add("zf", m.get("zf"));
        o.addProperty("sectionRemainTimeText", s(m, "remainTimeText"));
        o.addProperty("hasLive", b(m, "hasLive"));
        o.addProperty("hasCollect", b(m, "hasCollect"));
        o.addProperty("words", s(m, "words"));
        o.addProperty("groupTitle", dayTitle(start(m)));
        JsonArray odds = companyKey == null ? null : currentOdds(store, m, 1, companyKey);
        for (int k = 0; odds != null && k < odds.size() && k < 3; k++) {
            o.addProperty("odds" + (k + 1), odds.get(k).getAsString());
        }
        return o;
    }

    private static void sortByStart(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject m) -> i(m, "startOffsetMinutes")).thenComparingInt(m -> i(m, "scheduleId")));
    }

    /** League name, match count and the count as its only group, for the league filter. */
    private static JsonArray matchTypes(Store store, List<JsonObject> list) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : list) {
            counts.merge(s(league(store, m), "name"), 1, Integer::sum);
        }
        JsonArray types = new JsonArray();
        counts.forEach((name, amount) -> {
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("amount", amount);
            JsonArray group = new JsonArray();
            group.add(amount);
            t.add("amountGroup", group);
            types.add(t);
        });
        return types;
    }

    private static boolean inLeagues(Store store, JsonObject m, List<String> names) {
        return names == null || names.contains(s(league(store, m), "name"));
    }

    /**
     * The Score tab's page of a match: the day it starts on (0 is today), but a running match is on today's
     * page under its own day's heading, so that after midnight the matches still running stay in the first page.
     */
    private int scorePage(JsonObject m) {
        return notStarted(m) || finished(m) ? day(start(m)) : 0;
    }

    /** 40151: the Score tab, one day a page (today first), filtered by league names. */
    Api.Reply informationScores(Api.Call c) {
        JsonObject p = params(c);
        int sport = p.has("scoreType") ? p.get("scoreType").getAsInt() : FOOTBALL;
        List<String> names = strings(p, "matchNames");
        boolean before = c.params().has("isLoadBeforePage") && c.params().get("isLoadBeforePage").getAsBoolean();
        Integer pageIndex = paging(c, "pageIndex"), beforePage = paging(c, "beforePage");
        int page = before ? (beforePage == null ? -1 : beforePage) : (pageIndex == null ? 0 : pageIndex);

        List<JsonObject> ofSport = matches(c.store, m -> i(m, "sportType") == sport);
        TreeSet<Integer> days = new TreeSet<>();
        ofSport.forEach(m -> days.add(scorePage(m)));
        List<JsonObject> ofDay = matches(c.store, m -> i(m, "sportType") == sport && scorePage(m) == page);
        List<JsonObject> records = new ArrayList<>();
        ofDay.stream().filter(m -> inLeagues(c.store, m, names)).forEach(records::add);
        sortByStart(records);

        Integer earlier = days.lower(page), later = days.higher(page);
        JsonObject body = new JsonObject();
        JsonArray rows = new JsonArray();
        records.forEach(m -> rows.add(scoreInfo(c.store, m, null)));
        body.add("records", rows);
        // Loading one side keeps the client's cursor of the other side.
        Integer after = before ? pageIndex : later, prior = !before && pageIndex != null ? beforePage : earlier;
        body.addProperty("hasNext", after != null);
        body.addProperty("afterPage", after);
        body.addProperty("beforePage", prior);
        body.add("matchTypes", matchTypes(c.store, ofDay));
        JsonObject hot = new JsonObject();
        hot.addProperty("title", "热门赛事");
        JsonArray hotNames = new JsonArray();
        for (JsonElement e : c.store.list("leagues")) {
            JsonObject l = e.getAsJsonObject();
            if (i(l, "sportType") == sport && !b(l, "cup") && hotNames.size() < 5) {
                hotNames.add(s(l, "name"));
            }
        }
        hot.add("names", hotNames);
        body.add("hotMatches", hot);
        return Api.Reply.ok(body);
    }

    // ---- live score centre (by lottery type) -----------------------------------------------

    private static int sportOf(int lotteryType) {
        return lotteryType == JCLQ ? BASKETBALL : FOOTBALL;
    }

    private static boolean ofLottery(JsonObject m, int lotteryType) {
        for (JsonElement e : m.getAsJsonArray("lotteryTypes")) {
            if (e.getAsInt() == lotteryType) {
                return true;
            }
        }
        return false;
    }

    static JsonArray companies() {
        JsonArray list = new JsonArray();
        for (String[] company : COMPANIES) {
            JsonObject o = new JsonObject();
            o.addProperty("key", company[0]);
            o.addProperty("name", company[1]);
            list.add(o);
        }
        return list;
    }

    /** Betting schemes of the logged-in user (none without login), optionally of one lottery type. */
    private static List<JsonObject> schemes(Api.Call c, Integer lotteryType) {
        List<JsonObject> result = new ArrayList<>();
        Integer userId = c.session == null ? null : c.session.userId;
        for (JsonElement e : c.store.list("matchSchemes")) {
            JsonObject s = e.getAsJsonObject();
            if (userId != null && i(s, "userId") == userId && (lotteryType == null || i(s, "lotteryType") == lotteryType)) {
                result.add(s);
            }
        }
        return result;
    }

    private JsonObject liveScoreData(Api.Call c, List<JsonObject> records, List<JsonObject> all, int lotteryType, JsonObject p) {
        String companyKey = p.has("companyKey") && !p.get("companyKey").isJsonNull() ? p.get("companyKey").getAsString() : null;
        int pageIndex = paging(c, "pageIndex") == null ? 0 : paging(c, "pageIndex");
        JsonObject body = new JsonObject();
        JsonArray rows = new JsonArray();
        int from = pageIndex * PAGE_SIZE;
        for (int k = from; k < Math.min(records.size(), from + PAGE_SIZE); k++) {
            rows.add(scoreInfo(c.store, records.get(k), companyKey));
        }
        boolean more = records.size() > from + PAGE_SIZE;
        body.add("records", rows);
        body.addProperty("hasNext", more);
        body.addProperty("afterPage", more ? pageIndex + 1 : null);
        if (p.has("hasSchemeAmount") && p.get("hasSchemeAmount").getAsBoolean() && c.session != null && c.session.userId != null) {
            body.addProperty("schemeAmount", schemes(c, lotteryType).size());
        }
        body.add("matchTypes", matchTypes(c.store, all));
        body.addProperty("defaultCompanyKey", COMPANIES[0][0]);
        body.add("companies", companies());
        return body;
    }

    /** 40101 live scores (yesterday to tomorrow) and 40111 results of one day, of a lottery type. */
    Api.Reply liveScores(Api.Call c, boolean results) {
        JsonObject p = params(c);
        int lotteryType = p.get("lotteryType").getAsInt();
        List<String> names = strings(p, "matchNames");
        List<JsonObject> all = matches(c.store, m -> ofLottery(m, lotteryType)
                && (results ? finished(m) && day(start(m)) > -7 && day(start(m)) <= 0 : Math.abs(day(start(m))) <= 1 && !(finished(m) && day(start(m)) < 0)));
        TreeSet<Integer> days = new TreeSet<>();
        all.forEach(m -> days.add(Integer.parseInt(format("yyyyMMdd").format(new Date(start(m))))));
        Integer dateCode = results && p.has("matchDateCode") && !p.get("matchDateCode").isJsonNull() ? p.get("matchDateCode").getAsInt()
                : (days.isEmpty() ? null : days.last());
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject m : all) {
            if ((!results || dateCode != null && Integer.parseInt(format("yyyyMMdd").format(new Date(start(m)))) == dateCode) && inLeagues(c.store, m, names)) {
                chosen.add(m);
            }
        }
        sortByStart(chosen);
        JsonObject body = liveScoreData(c, chosen, all, lotteryType, p);
        if (results) {
            JsonArray dates = new JsonArray();
            for (Integer code : days.descendingSet()) {
                JsonObject d = new JsonObject();
                d.addProperty("code", code);
                d.addProperty("name", code.toString().substring(4, 6) + "-" + code.toString().substring(6));
                dates.add(d);
            }
            body.add("matchDates", dates);
            body.addProperty("currentMatchDateCode", dateCode == null ? 0 : dateCode);
        }
        return Api.Reply.ok(body);
    }

    /** 40121: the followed matches whose ids the app sends, of one lottery type. */
    Api.Reply attentionScores(Api.Call c) {
        JsonObject p = params(c);
        int lotteryType = p.get("lotteryType").getAsInt();
        List<String> ids = strings(p, "scheduleIds");
        List<JsonObject> chosen = matches(c.store, m -> ofLottery(m, lotteryType) && ids != null && ids.contains(String.valueOf(i(m, "scheduleId"))));
        sortByStart(chosen);
        return Api.Reply.ok(liveScoreData(c, chosen, chosen, lotteryType, p));
    }

    /** 90221: the full list of followed ids of a lottery type, kept for the device. */
    Api.Reply attention(Api.Call c) {
        JsonObject p = c.params();
        String key = c.session.deviceId + ":" + p.get("lotteryType").getAsInt();
        JsonArray ids = p.has("scheduleIds") && p.get("scheduleIds").isJsonArray() ? p.getAsJsonArray("scheduleIds") : new JsonArray();
        for (JsonElement id : ids) {
            match(c, id.getAsInt());
        }
        c.store.object("matchAttentions").add(key, ids);
        return new Api.Reply(Api.OK, ids.size() == 0 ? "已取消全部关注" : "已关注" + ids.size() + "场赛事", null);
    }

    /** 30305: one company's current odds for the matches of a lottery type. */
    Api.Reply referenceData(Api.Call c) {
        JsonObject p = c.params();
        String companyKey = p.get("companyKey").getAsString();
        int lotteryType = p.get("lotteryType").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject m : matches(c.store, m -> ofLottery(m, lotteryType))) {
            JsonArray odds = currentOdds(c.store, m, 1, companyKey);
            if (odds != null) {
                JsonObject o = new JsonObject();
                o.addProperty("scheduleId", i(m, "scheduleId"));
                for (int k = 0; k < odds.size() && k < 3; k++) {
                    o.addProperty("odds" + (k + 1), odds.get(k).getAsString());
                }
                list.add(o);
            }
        }
        return Api.Reply.ok(list);
    }

    // ---- betting schemes -----------------------------------------------------------------------

    private static String lotteryName(int lotteryType) {
        return lotteryType == JCLQ ? "竞彩篮球" : lotteryType == BJDC ? "北京单场" : lotteryType == TOTO ? "足彩" : "竞彩足球";
    }

    /** 40131: the user's schemes of a lottery type (login required). */
    Api.Reply schemeRecords(Api.Call c) {
        c.user();
        JsonObject p = params(c);
        int lotteryType = p.get("lotteryType").getAsInt();
        List<JsonObject> list = schemes(c, lotteryType);
        JsonObject body = new JsonObject();
        JsonArray rows = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("schemeId", i(s, "schemeId"));
            o.addProperty("lotteryName", lotteryName(i(s, "lotteryType")));
            o.addProperty("schemeInfo", s(s, "passText") + "，共" + s.getAsJsonArray("picks").size() + "场");
            o.addProperty("cost", i(s, "cost"));
            rows.add(o);
        }
        body.add("records", rows);
        body.addProperty("hasNext", false);
        body.addProperty("schemeAmount", list.size());
        return Api.Reply.ok(body);
    }

    /** 40141: the matches of one scheme with the user's picks and whether they won (login required). */
    Api.Reply schemeScores(Api.Call c) {
        c.user();
        JsonObject p = c.params();
        Integer lotteryType = p.has("lotteryType") && !p.get("lotteryType").isJsonNull() ? p.get("lotteryType").getAsInt() : null;
        JsonObject scheme = null;
        if (p.has("schemeId") && !p.get("schemeId").isJsonNull()) {
            for (JsonObject s : schemes(c, null)) {
                if (i(s, "schemeId") == p.get("schemeId").getAsInt()) {
                    scheme = s;
                }
            }
            if (scheme == null) {
                throw new Api.Failure(Api.NO_RESULTS, "找不到该方案");
            }
        } else {
            List<JsonObject> list = schemes(c, lotteryType);
            scheme = list.isEmpty() ? null : list.get(0);
        }
        int type = scheme != null ? i(scheme, "lotteryType") : lotteryType == null ? JCZQ : lotteryType;
        String companyKey = p.has("companyKey") && !p.get("companyKey").isJsonNull() ? p.get("companyKey").getAsString() : null;
        JsonObject body = new JsonObject();
        body.addProperty("lotteryType", type);
        body.addProperty("lotteryName", lotteryName(type));
        JsonArray rows = new JsonArray();
        for (JsonElement e : scheme == null ? new JsonArray() : scheme.getAsJsonArray("picks")) {
            JsonObject pick = e.getAsJsonObject();
            JsonObject m = match(c, i(pick, "scheduleId"));
            JsonObject row = scoreInfo(c.store, m, companyKey);
            JsonObject info = new JsonObject();
            info.addProperty("haveResult", finished(m));
            info.add("contents", contents(m, pick.getAsJsonArray("contents")));
            info.add("contents2", contents(m, pick.getAsJsonArray("contents2")));
            row.add("schemeInfo", info);
            rows.add(row);
        }
        body.add("matchs", rows);
        List<JsonObject> all = schemes(c, type);
        body.addProperty("schemeAmount", all.size());
        JsonArray codes = new JsonArray();
        for (JsonObject s : all) {
            JsonObject o = new JsonObject();
            o.addProperty("code", i(s, "schemeId"));
            o.addProperty("name", "方案" + i(s, "schemeId"));
            codes.add(o);
        }
        body.add("schemes", codes);
        if (scheme != null) {
            body.addProperty("defaultSchemeCode", i(scheme, "schemeId"));
        }
        body.addProperty("defaultCompanyKey", COMPANIES[0][0]);
        body.add("companies", companies());
        return Api.Reply.ok(body);
    }

    /** Picks as [text, outcome] where outcome 3/1/0 is a home win/draw/loss; a pick wins once the match ended so. */
    private static JsonArray contents(JsonObject m, JsonArray picks) {
        int h = i(m, "hScore"), g = i(m, "gScore");
        int outcome = h > g ? 3 : h == g ? 1 : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : picks == null ? new JsonArray() : picks) {
            JsonObject o = new JsonObject();
            o.addProperty("content", e.getAsJsonArray().get(0).getAsString());
            o.addProperty("won", finished(m) && e.getAsJsonArray().get(1).getAsInt() == outcome);
            list.add(o);
        }
        return list;
    }

    // ---- analysis page ---------------------------------------------------------------------

    private JsonObject analysisMatchInfo(Store store, JsonObject m) {
        JsonObject league = league(store, m);
        JsonObject o = new JsonObject();
        o.addProperty("startTime", format("yyyy-MM-dd HH:mm:ss").format(new Date(start(m))));
        o.addProperty("matchName", s(league, "name"));
        o.addProperty("matchColor", s(league, "color"));
        o.addProperty("homeTeam", s(m, "homeTeam"));
        o.addProperty("guestTeam", s(m, "guestTeam"));
        o.addProperty("state", i(m, "state"));
        boolean started = !notStarted(m);
        o.addProperty("started", started);
        if (started) {
            o.addProperty("hScore", i(m, "hScore"));
            o.addProperty("gScore", i(m, "gScore"));
            if (i(m, "sportType") == FOOTBALL && i(m, "state") != 1) {
                o.addProperty("hHScore", i(m, "hHScore"));
                o.addProperty("gHScore", i(m, "gHScore"));
            }
        }
        o.addProperty("stateText", stateText(m));
        o.addProperty("thirdPartyDataId", String.valueOf(i(m, "scheduleId")));
        return o;
    }

    private static JsonObject settingItem(int code, String name, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        if (url != null) {
            o.addProperty("url", url);
        }
        return o;
    }

    /** 40901: header data, the tabs (events, analysis, odds, experts, data pages) and the video entry. */
    Api.Reply analysisPage(Api.Call c) {
        JsonObject p = c.params();
        JsonObject m = match(c, p.get("scheduleId").getAsInt());
        boolean football = i(m, "sportType") == FOOTBALL;
        JsonArray items = new JsonArray();
        items.add(settingItem(1, football ? "赛况" : "统计", null));
        items.add(settingItem(2, "分析", null));
        items.add(settingItem(3, "指数", null));
        items.add(settingItem(6, "推荐", null));
        items.add(settingItem(4, "资料库", c.store.host + "/pages/" + (football ? "footballData" : "basketballData")));
        int defaultIndex = notStarted(m) ? 1 : 0;
        if (p.has("defaultCode") && !p.get("defaultCode").isJsonNull()) {
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getAsJsonObject().get("code").getAsInt() == p.get("defaultCode").getAsInt()) {
                    defaultIndex = k;
                }
            }
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("defaultIndex", defaultIndex);
        setting.add("items", items);
        JsonObject body = new JsonObject();
        body.add("matchInfo", analysisMatchInfo(c.store, m));
        body.add("setting", setting);
        if (m.has("video")) {
            JsonObject v = m.getAsJsonObject("video"), video = new JsonObject();
            video.add("word", v.get("word"));
            video.add("collectionUrl", v.get("collectionUrl"));
            JsonArray sources = new JsonArray();
            for (JsonElement e : v.has("liveSource") ? v.getAsJsonArray("liveSource") : new JsonArray()) {
                JsonObject source = new JsonObject();
                source.add("name", e.getAsJsonArray().get(0));
                source.add("url", e.getAsJsonArray().get(1));
                sources.add(source);
            }
            video.add("liveSource", sources);
            video.addProperty("tips", notStarted(m) ? "比赛开始后提供直播" : null);
            body.add("video", video);
        }
        return Api.Reply.ok(body);
    }

    private JsonObject withMatchInfo(Api.Call c, JsonObject m, JsonObject body) {
        if (c.params().has("hasMatchInfo") && c.params().get("hasMatchInfo").getAsBoolean()) {
            body.add("matchInfo", analysisMatchInfo(c.store, m));
        }
        return body;
    }

    private static JsonObject statistic(JsonArray row) {
        JsonObject o = new JsonObject();
        o.add("name", row.get(0));
        double home = Double.parseDouble(row.get(1).getAsString().replace("%", ""));
        double guest = Double.parseDouble(row.get(2).getAsString().replace("%", ""));
        double sum = home + guest == 0 ? 1 : home + guest;
        o.addProperty("homeRate", (float) (home * 100 / sum));
        o.addProperty("homeDataText", row.get(1).getAsString());
        o.addProperty("guestRate", (float) (guest * 100 / sum));
        o.addProperty("guestDataText", row.get(2).getAsString());
        return o;
    }

    private static JsonArray statistics(JsonObject m) {
        if (!m.has("statistics")) {
            return null;
        }
        JsonArray list = new JsonArray();
        m.getAsJsonArray("statistics").forEach(e -> list.add(statistic(e.getAsJsonArray())));
        return list;
    }

    /** 40401: goals, cards and substitutions by minute, team statistics and line-ups. */
    Api.Reply footballInfo(Api.Call c) {
        JsonObject m = match(c, c.params().get("scheduleId").getAsInt());
        JsonObject body = new JsonObject();
        if (m.has("events")) {
            JsonArray events = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("events")) {
                JsonArray ev = e.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("timeText", ev.get(0).getAsInt() + "'");
                o.add("type", ev.get(1));
                o.add("home", ev.get(2));
                o.add("name", ev.get(3));
                events.add(o);
            }
            body.add("matchEvent", events);
        }
        body.add("technicalStatistics", statistics(m));
        if (m.has("players")) {
            JsonObject players = new JsonObject();
            for (String side : new String[]{"home", "guest"}) {
                JsonArray list = new JsonArray();
                JsonArray names = m.getAsJsonObject("players").getAsJsonArray(side);
                for (int k = 0; k < names.size(); k++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("number", String.valueOf(k + 1));
                    o.add("name", names.get(k));
                    o.addProperty("reserve", k >= 11);
                    list.add(o);
                }
                players.add(side, list);
            }
            body.add("players", players);
        }
        return Api.Reply.ok(withMatchInfo(c, m, body));
    }

    /** 40411: points by quarter, team statistics and player statistics. */
    Api.Reply basketballInfo(Api.Call c) {
        JsonObject m = match(c, c.params().get("scheduleId").getAsInt());
        JsonObject body = new JsonObject();
        if (!notStarted(m) && m.has("quarters")) {
            JsonArray scores = new JsonArray();
            for (String side : new String[]{"home", "guest"}) {
                JsonObject o = new JsonObject();
                o.addProperty("home", side.equals("home"));
                JsonArray details = new JsonArray();
                int total = 0;
                for (JsonElement q : m.getAsJsonObject("quarters").getAsJsonArray(side)) {
                    details.add(q.getAsString());
                    total += q.getAsInt();
                }
                details.add("-");
                details.add(String.valueOf(total));
                o.add("details", details);
                scores.add(o);
            }
            body.add("scoreStatistics", scores);
        }
        body.add("technicalStatistics", statistics(m));
        if (m.has("playerStats")) {
            JsonObject data = new JsonObject();
            for (String side : new String[]{"home", "guest"}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : m.getAsJsonObject("playerStats").getAsJsonArray(side)) {
                    JsonArray row = e.getAsJsonArray();
                    JsonObject o = new JsonObject();
                    o.add("name", row.get(0));
                    JsonArray details = new JsonArray();
                    for (int k = 1; k < row.size() - 1; k++) {
                        details.add(row.get(k));
                    }
                    o.add("details", details);
                    o.add("playing", row.get(row.size() - 1));
                    list.add(o);
                }
                data.add(side, list);
            }
            body.add("playerData", data);
        }
        return Api.Reply.ok(withMatchInfo(c, m, body));
    }

    // ---- analysis tab: tables, results, future matches, tips --------------------------------

    private static JsonObject standing(JsonObject league, String team) {
        for (JsonElement e : league.getAsJsonArray("standings")) {
            if (team.equals(s(e.getAsJsonObject(), "team"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rank by points (football: 3 a win, 1 a draw) or by wins (basketball). */
    private static int rank(JsonObject league, String team, boolean football) {
        List<JsonObject> rows = new ArrayList<>();
        league.getAsJsonArray("standings").forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(Comparator.comparingInt((JsonObject r) -> -points(r.getAsJsonArray("total"), football)));
        for (int k = 0; k < rows.size(); k++) {
            if (team.equals(s(rows.get(k), "team"))) {
                return k + 1;
            }
        }
        return 0;
    }

    private static int points(JsonArray t, boolean football) {
        return football ? t.get(1).getAsInt() * 3 + t.get(2).getAsInt() : t.get(1).getAsInt();
    }

    private static JsonArray row(Object... cells) {
        JsonArray a = new JsonArray();
        for (Object cell : cells) {
            a.add(cell == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(cell)));
        }
        return a;
    }

    /** A team's table: total, home and away rows, as the scoreboard columns read them. */
    private static JsonObject scoreboard(JsonObject league, String team) {
        JsonObject st = standing(league, team);
        if (st == null) {
            return null;
        }
        boolean football = i(league, "sportType") == FOOTBALL;
        JsonArray details = new JsonArray();
        int rank = rank(league, team, football);
        String[][] parts = {{"总", "total"}, {"主", "home"}, {"客", "away"}};
        for (String[] part : parts) {
            JsonArray t = st.getAsJsonArray(part[1]);
            int p = t.get(0).getAsInt(), w = t.get(1).getAsInt();
            String pct = p == 0 ? "0%" : Math.round(w * 100.0 / p) + "%";
            if (football) {
                int gf = t.get(4).getAsInt(), ga = t.get(5).getAsInt();
                details.add(row(part[0], p, w, t.get(2), t.get(3), gf, ga, gf - ga, points(t, true), rank, pct));
            } else {
                int pf = t.get(3).getAsInt(), pa = t.get(4).getAsInt();
                details.add(row(part[0], p, w, t.get(2), pf, pa, pf - pa, rank, pct));
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("matchName", s(league, "name"));
        board.add("details", details);
        return board;
    }

    /** A cup's table, best first, as the leaderboard columns read it. */
    private static JsonObject leaderboard(JsonObject league) {
        List<JsonObject> rows = new ArrayList<>();
        league.getAsJsonArray("standings").forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(Comparator.comparingInt((JsonObject r) -> -points(r.getAsJsonArray("total"), true)));
        JsonArray details = new JsonArray();
        for (int k = 0; k < rows.size(); k++) {
            JsonArray t = rows.get(k).getAsJsonArray("total");
            int gf = t.get(4).getAsInt(), ga = t.get(5).getAsInt();
            details.add(row(k + 1, s(rows.get(k), "team"), t.get(0), t.get(1), t.get(2), t.get(3), gf, ga, gf - ga, points(t, true)));
        }
        JsonObject board = new JsonObject();
        board.addProperty("matchName", s(league, "name") + "小组赛");
        board.add("details", details);
        return board;
    }

    /** 1, 0 or -1: how the match ended for the team. */
    private static int result(JsonObject m, String team) {
        int diff = i(m, "hScore") - i(m, "gScore");
        return Integer.signum(team.equals(s(m, "homeTeam")) ? diff : -diff);
    }

    private static String letter(int result) {
        return result > 0 ? "W" : result == 0 ? "D" : "L";
    }

    /** Finished matches before this one, newest first: "history" of the two teams, or of one team ("home"/"guest"). */
    private List<JsonObject> pastMatches(Store store, JsonObject m, String kind, Map<String, Integer> filter) {
        String home = s(m, "homeTeam"), guest = s(m, "guestTeam");
        String team = kind.equals("guest") ? guest : home;
        boolean sameLeague = filter.getOrDefault("matchGame", 0) == 1, sameSide = filter.getOrDefault("matchTeam", 0) == 1;
        List<JsonObject> list = matches(store, o -> finished(o) && start(o) < start(m) && i(o, "sportType") == i(m, "sportType")
                && (!sameLeague || i(o, "leagueId") == i(m, "leagueId"))
                && (kind.equals("history")
                ? (s(o, "homeTeam").equals(home) && s(o, "guestTeam").equals(guest)) || (!sameSide && s(o, "homeTeam").equals(guest) && s(o, "guestTeam").equals(home))
                : (sameSide ? s(o, kind.equals("home") ? "homeTeam" : "guestTeam").equals(team) : s(o, "homeTeam").equals(team) || s(o, "guestTeam").equals(team))));
        sortByStart(list);
        List<JsonObject> newest = new ArrayList<>();
        for (int k = list.size() - 1; k >= 0 && newest.size() < 10; k--) {
            newest.add(list.get(k));
        }
        return newest;
    }

    private JsonObject resultData(Store store, JsonObject m, String kind, Map<String, Integer> filter) {
        String team = kind.equals("guest") ? s(m, "guestTeam") : s(m, "homeTeam");
        boolean football = i(m, "sportType") == FOOTBALL;
        int[] counts = new int[3];
        JsonArray details = new JsonArray();
        for (JsonObject o : pastMatches(store, m, kind, filter)) {
            int res = result(o, team);
            counts[1 - res]++;
            boolean home = team.equals(s(o, "homeTeam"));
            JsonObject d = new JsonObject();
            d.addProperty("dateText", format("yy-MM-dd").format(new Date(start(o))));
            d.addProperty("matchName", s(league(store, o), "name"));
            d.addProperty("homeTeam", s(o, "homeTeam"));
            d.addProperty("guestTeam", s(o, "guestTeam"));
            d.addProperty("scoreText", i(o, "hScore") + "-" + i(o, "gScore"));
            d.addProperty("result", res);
            d.addProperty("hScoreText", i(o, "hHScore") + "-" + i(o, "gHScore"));
            d.addProperty("hResult", Integer.signum((home ? 1 : -1) * (i(o, "hHScore") - i(o, "gHScore"))));
            if (!football) {
                double rf = o.get("rf").getAsDouble(), zf = o.get("zf").getAsDouble();
                int rfRes = (int) Math.signum((home ? 1 : -1) * (i(o, "hScore") + rf - i(o, "gScore")));
                int zfRes = (int) Math.signum(i(o, "hScore") + i(o, "gScore") - zf);
                d.addProperty("rfText", rfRes > 0 ? "赢" : "输");
                d.addProperty("rfResult", rfRes);
                d.addProperty("zfText", zfRes > 0 ? "大" : "小");
                d.addProperty("zfResult", zfRes);
            }
            d.addProperty("home", home);
            details.add(d);
        }
        JsonObject data = new JsonObject();
        int n = details.size();
        data.addProperty("summary", n == 0 ? "暂无交战记录" : "近" + n + "场 " + counts[0] + "胜" + (football ? counts[1] + "平" : "") + counts[2] + "负，胜率"
                + Math.round(counts[0] * 100.0 / n) + "%");
        data.add("details", details);
        return data;
    }

    private static Map<String, Integer> filter(JsonObject p) {
        Map<String, Integer> filter = new LinkedHashMap<>();
        for (String key : new String[]{"matchGame", "matchTeam"}) {
            if (p.has(key) && !p.get(key).isJsonNull()) {
                filter.put(key, p.get(key).getAsInt());
            }
        }
        return filter;
    }

    /** 40211 head-to-head, 40221 the home team's and 40231 the guest team's recent results, with the filters of the request. */
    Api.Reply results(Api.Call c, String kind) {
        JsonObject p = c.params();
        JsonObject m = match(c, p.get("scheduleId").getAsInt());
        return Api.Reply.ok(resultData(c.store, m, kind, filter(p)));
    }

    private JsonArray futureMatches(Store store, JsonObject m, String team) {
        List<JsonObject> list = matches(store, o -> notStarted(o) && start(o) > start(m) && i(o, "sportType") == i(m, "sportType")
                && (team.equals(s(o, "homeTeam")) || team.equals(s(o, "guestTeam"))));
        sortByStart(list);
        JsonArray result = new JsonArray();
        for (JsonObject o : list) {
            JsonObject f = new JsonObject();
            f.addProperty("dateText", format("MM-dd").format(new Date(start(o))));
            f.addProperty("matchName", s(league(store, o), "name"));
            f.addProperty("homeTeam", s(o, "homeTeam"));
            f.addProperty("guestTeam", s(o, "guestTeam"));
            f.addProperty("spanDays", Math.max(0, day(start(o)) - day(start(m))));
            f.addProperty("home", team.equals(s(o, "homeTeam")));
            result.add(f);
        }
        return result;
    }

    /** Recent trend (results) and route (results against the handicap) of a team, newest last. */
    private String[] form(Store store, JsonObject m, String team) {
        StringBuilder trend = new StringBuilder(), route = new StringBuilder();
        List<JsonObject> past = pastMatches(store, m, team.equals(s(m, "homeTeam")) ? "home" : "guest", new LinkedHashMap<>());
        for (int k = Math.min(past.size(), 6) - 1; k >= 0; k--) {
            JsonObject o = past.get(k);
            boolean home = team.equals(s(o, "homeTeam"));
            double rf = o.has("rf") ? o.get("rf").getAsDouble() : 0;
            trend.append(letter(result(o, team)));
            route.append(letter((int) Math.signum((home ? 1 : -1) * (i(o, "hScore") + rf - i(o, "gScore")))));
        }
        return new String[]{route.toString(), trend.toString()};
    }

    private static JsonObject layOff(JsonObject league, String team) {
        JsonObject st = league == null ? null : standing(league, team);
        if (st == null || !st.has("injuries")) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("injuries")) {
            JsonArray a = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("dateText", "近期");
            o.add("player", a.get(0));
            o.add("position", a.get(1));
            o.add("reason", a.get(2));
            o.add("remark", a.get(3));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", team);
        data.add("layOff", list);
        return data;
    }

    /** 40201: tables, head-to-head and recent results, future matches, tips and injuries. */
    Api.Reply analysis(Api.Call c) {
        JsonObject m = match(c, c.params().get("scheduleId").getAsInt());
        JsonObject league = league(c.store, m);
        String home = s(m, "homeTeam"), guest = s(m, "guestTeam");
        JsonObject body = new JsonObject();
        if (b(league, "cup")) {
            body.add("leaderboard", leaderboard(league));
        } else {
            body.add("homeScoreboard", scoreboard(league, home));
            body.add("guestScoreboard", scoreboard(league, guest));
        }
        body.add("historyMatch", resultData(c.store, m, "history", new LinkedHashMap<>()));
        body.add("homeMatch", resultData(c.store, m, "home", new LinkedHashMap<>()));
        body.add("guestMatch", resultData(c.store, m, "guest", new LinkedHashMap<>()));
        body.add("homeFutureMatch", futureMatches(c.store, m, home));
        body.add("guestFutureMatch", futureMatches(c.store, m, guest));
        String[] homeForm = form(c.store, m, home), guestForm = form(c.store, m, guest);
        JsonObject tips = new JsonObject();
        JsonArray details = new JsonArray();
        details.add(row(home, homeForm[0], homeForm[1]));
        details.add(row(guest, guestForm[0], guestForm[1]));
        long homeWins = homeForm[1].chars().filter(ch -> ch == 'W').count(), guestWins = guestForm[1].chars().filter(ch -> ch == 'W').count();
        tips.addProperty("desc", homeWins == guestWins ? "两队近期状态接近，可关注平局。"
                : (homeWins > guestWins ? home : guest) + "近期状态更好，近" + Math.max(homeForm[1].length(), guestForm[1].length()) + "场赢下"
                + Math.max(homeWins, guestWins) + "场，推荐看好" + (homeWins > guestWins ? "主队" : "客队") + "。");
        tips.add("details", details);
        body.add("recommendation", tips);
        body.add("homeLayOff", layOff(league, home));
        body.add("guestLayOff", layOff(league, guest));
        return Api.Reply.ok(withMatchInfo(c, m, body));
    }

    // ---- odds ------------------------------------------------------------------------------

    private static JsonObject oddsOf(Store store, JsonObject m, int code, String companyCode) {
        JsonObject entry = store.find("matchOdds", "scheduleId", i(m, "scheduleId"));
        if (entry == null) {
            return null;
        }
        for (JsonElement o : entry.getAsJsonArray("odds")) {
            if (i(o.getAsJsonObject(), "code") != code) {
                continue;
            }
            for (JsonElement company : o.getAsJsonObject().getAsJsonArray("companies")) {
                if (companyCode.equals(s(company.getAsJsonObject(), "companyCode"))) {
                    return company.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The company's latest values of one odds kind (a change of the past counts, later ones not yet). */
    private JsonArray currentOdds(Store store, JsonObject m, int code, String companyCode) {
        JsonObject company = oddsOf(store, m, code, companyCode);
        if (company == null) {
            return null;
        }
        JsonArray current = company.getAsJsonArray("initial");
        long now = System.currentTimeMillis();
        for (JsonElement e : company.getAsJsonArray("changes")) {
            JsonArray change = e.getAsJsonArray();
            if (start(m) - change.get(0).getAsLong() * 60000L <= now) {
                JsonArray values = new JsonArray();
                for (int k = 1; k < change.size(); k++) {
                    values.add(change.get(k));
                }
                current = values;
            }
        }
        JsonArray text = new JsonArray();
        current.forEach(v -> text.add(v.getAsString()));
        return text;
    }

    /** "value;1" rising or "value;-1" falling against the previous values. */
    private static JsonArray marked(JsonArray values, JsonArray previous) {
        JsonArray list = new JsonArray();
        for (int k = 0; k < values.size(); k++) {
            double v = values.get(k).getAsDouble(), before = previous.get(k).getAsDouble();
            list.add(values.get(k).getAsString() + (v > before ? ";1" : v < before ? ";-1" : ""));
        }
        return list;
    }

    /** 40301: per odds kind, each company's opening and current values and their average. */
    Api.Reply index(Api.Call c) {
        JsonObject m = match(c, c.params().get("scheduleId").getAsInt());
        JsonObject entry = c.store.find("matchOdds", "scheduleId", i(m, "scheduleId"));
        JsonArray odds = new JsonArray();
        for (JsonElement e : entry == null ? new JsonArray() : entry.getAsJsonArray("odds")) {
            int code = i(e.getAsJsonObject(), "code");
            JsonArray details = new JsonArray();
            double[] sumInitial = null, sumCurrent = null;
            int n = 0;
            for (JsonElement ce : e.getAsJsonObject().getAsJsonArray("companies")) {
                JsonObject company = ce.getAsJsonObject();
                JsonArray initial = company.getAsJsonArray("initial"), current = currentOdds(c.store, m, code, s(company, "companyCode"));
                JsonObject d = new JsonObject();
                d.add("companyCode", company.get("companyCode"));
                d.add("name", company.get("name"));
                JsonArray initialText = new JsonArray();
                initial.forEach(v -> initialText.add(v.getAsString()));
                d.add("initial", initialText);
                d.add("current", marked(current, initial));
                d.addProperty("average", false);
                details.add(d);
                if (sumInitial == null) {
                    sumInitial = new double[initial.size()];
                    sumCurrent = new double[initial.size()];
                }
                for (int k = 0; k < initial.size(); k++) {
                    sumInitial[k] += initial.get(k).getAsDouble();
                    sumCurrent[k] += current.get(k).getAsDouble();
                }
                n++;
            }
            if (n > 0) {
                JsonObject avg = new JsonObject();
                avg.addProperty("companyCode", "avg");
                avg.addProperty("name", "平均");
                JsonArray ai = new JsonArray(), ac = new JsonArray();
                for (int k = 0; k < sumInitial.length; k++) {
                    ai.add(String.format(Locale.ROOT, "%.2f", sumInitial[k] / n));
                    ac.add(String.format(Locale.ROOT, "%.2f", sumCurrent[k] / n));
                }
                avg.add("initial", ai);
                avg.add("current", marked(ac, ai));
                avg.addProperty("average", true);
                details.add(avg);
            }
            JsonObject info = new JsonObject();
            info.addProperty("code", code);
            info.add("details", details);
            odds.add(info);
        }
        JsonObject body = new JsonObject();
        body.add("odds", odds);
        return Api.Reply.ok(withMatchInfo(c, m, body));
    }

    /** 40311: a company's changes of one odds kind that already happened, newest first. */
    Api.Reply indexChanges(Api.Call c) {
        JsonObject p = c.params();
        JsonObject m = match(c, p.get("scheduleId").getAsInt());
        JsonObject company = oddsOf(c.store, m, p.get("code").getAsInt(), p.get("companyCode").getAsString());
        JsonArray details = new JsonArray();
        if (company != null) {
            JsonArray previous = company.getAsJsonArray("initial");
            List<JsonObject> rows = new ArrayList<>();
            rows.add(changeRow("初盘", format("MM-dd HH:mm").format(new Date(start(m) - 24 * 3600000L)), previous, previous));
            for (JsonElement e : company.getAsJsonArray("changes")) {
                JsonArray change = e.getAsJsonArray();
                long at = start(m) - change.get(0).getAsLong() * 60000L;
                if (at > System.currentTimeMillis()) {
                    break;
                }
                JsonArray values = new JsonArray();
                for (int k = 1; k < change.size(); k++) {
                    values.add(change.get(k));
                }
                rows.add(changeRow("赛前" + (change.get(0).getAsInt() >= 60 ? change.get(0).getAsInt() / 60 + "小时" : change.get(0).getAsInt() + "分"),
                        format("MM-dd HH:mm").format(new Date(at)), values, previous));
                previous = values;
            }
            for (int k = rows.size() - 1; k >= 0; k--) {
                details.add(rows.get(k));
            }
        }
        JsonObject body = new JsonObject();
        body.add("details", details);
        return Api.Reply.ok(body);
    }

    /** One value a trend column, then the time column. */
    private static JsonObject changeRow(String label, String time, JsonArray values, JsonArray previous) {
        JsonArray groups = new JsonArray();
        for (JsonElement v : marked(values, previous)) {
            JsonArray group = new JsonArray();
            group.add(v);
            groups.add(group);
        }
        JsonArray timeGroup = new JsonArray();
        timeGroup.add(time);
        groups.add(timeGroup);
        JsonObject o = new JsonObject();
        o.addProperty("dateText", label);
        o.add("details", groups);
        return o;
    }

    // ---- live change feeds -----------------------------------------------------------------

    /** Plain text, records split by "!", fields by "^", of the sport's matches around now. */
    void feed(HttpExchange ex, Store store, int sport) throws IOException {
        StringBuilder text = new StringBuilder();
        SimpleDateFormat time = format("yyyyMMddHHmmss");
        synchronized (store) {
            List<JsonObject> list = matches(store, m -> i(m, "sportType") == sport
                    && Math.abs(System.currentTimeMillis() - start(m)) < 12 * 3600000L);
            sortByStart(list);
            for (JsonObject m : list) {
                if (text.length() > 0) {
                    text.append('!');
                }
                if (sport == FOOTBALL) {
                    text.append(i(m, "scheduleId")).append('^').append(i(m, "state")).append('^').append(time.format(new Date(start(m))))
                            .append('^').append(notStarted(m) ? "" : time.format(new Date(actualStart(m))))
                            .append('^').append(i(m, "hScore")).append('^').append(i(m, "gScore"))
                            .append('^').append(i(m, "hHScore")).append('^').append(i(m, "gHScore"))
                            .append('^').append(i(m, "hRedCard")).append('^').append(i(m, "gRedCard"));
                } else {
                    text.append(i(m, "scheduleId")).append('^').append(i(m, "state")).append('^')
                            .append(s(m, "remainTimeText") == null ? "" : s(m, "remainTimeText"))
                            .append('^').append(i(m, "hScore")).append('^').append(i(m, "gScore"));
                }
            }
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        ApiServer.log("change feed " + (sport == FOOTBALL ? "football" : "basketball") + " -> " + data.length + " bytes");
    }
}
