// Stand-in for the app's API server: handlers of the sports betting API codes (30101 sales lists of Jczq, Jclq and Bjdc, 30111 traditional pools, 30121 champion bets, 30301/30303 prize estimates, 30305 company odds, 40911 forecasts) and the check of sports scheme contents that 30201 runs; every odds value is computed from the match's handicap and goal line in matches.json and traditionIssues.json, and from jcRank.json.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Protocol ids, one set for the app's enums, the base data and this stand-in: play types are the codes of
 * core.config (Jczq Toto 0, HToto 1, Score 2, Goals 3, HfToto 4, Mix 5; Jclq WinLose 0, HWinLose 1, BigSmall 2,
 * WinGoals 3, Mix 4; Bjdc Toto 0, Goals 1, OddEven 2, Score 3, HfToto 4, HWinLose 5; JcRank Champion 0), and an
 * option's id is its declaration index in its enum, which is also its index in the play type's odds array.
 * Goals are modelled as Poisson counts (expected goals from zf and rf), basketball margins and totals as normal.
 */
final class SportsHandlers {
    static final int JCZQ = 10011, JCLQ = 10012, JC_RANK = 10013, BJDC = 20011, TOTO14 = 10031, TOTO9 = 10032,
            TOTO6 = 10033, GOAL4 = 10034, PAGE_SIZE = 20;
    /** Sales close this long before kick-off. */
    static final long CLOSE_MILLIS = 10 * 60000L;
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");
    static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /** The odds companies of matchOdds.json, with the share of the stakes each pays back. */
    static final double[] COMPANY_RETURN = {0.89, 0.92, 0.90, 0.91};
    static final String[] FIVE_LEAGUES = {"英超", "西甲", "德甲", "意甲", "法甲", "欧冠"};
    static final String[] JCZQ_SCORES = ("0:0,0:1,0:2,0:3,1:0,1:1,1:2,1:3,2:0,2:1,2:2,2:3,3:0,3:1,3:2,3:3,4:0,4:1,4:2,"
            + "0:4,1:4,2:4,5:0,5:1,5:2,0:5,1:5,2:5,W,D,L").split(",");
    static final String[] BJDC_SCORES = "0:0,0:1,0:2,0:3,1:0,1:1,1:2,1:3,2:0,2:1,2:2,2:3,3:0,3:1,3:2,3:3,4:0,4:1,4:2,0:4,1:4,2:4,W,D,L"
            .split(",");
    static final String[] AWARDS = {"全部", "1.5以下", "1.5-2.0", "2.0以上"};
    static final String[] ODD_TYPES = {"主让", "平手", "主受让"};
    /** The sizes of the combinations that each "m串n" pass of more than one part is made of. */
    static final Map<String, int[]> MULTIPLE_PASSES = new HashMap<>();

    static {
        String table = "P2_3:1,2 P3_3:2 P3_4:2,3 P3_6:1,2 P3_7:1,2,3 P4_4:3 P4_5:3,4 P4_6:2 P4_10:1,2 P4_11:2,3,4 "
                + "P4_14:1,2,3 P4_15:1,2,3,4 P5_5:4 P5_6:4,5 P5_10:2 P5_15:1,2 P5_16:3,4,5 P5_20:2,3 P5_25:1,2,3 "
                + "P5_26:2,3,4,5 P5_30:1,2,3,4 P5_31:1,2,3,4,5 P6_6:5 P6_7:5,6 P6_15:2 P6_20:3 P6_21:1,2 P6_22:4,5,6 "
                + "P6_35:2,3 P6_41:1,2,3 P6_42:3,4,5,6 P6_50:2,3,4 P6_56:1,2,3,4 P6_57:2,3,4,5,6 P6_62:1,2,3,4,5 "
                + "P6_63:1,2,3,4,5,6 P7_7:6 P7_8:6,7 P7_21:5 P7_35:4 P7_120:2,3,4,5,6,7 P7_127:1,2,3,4,5,6,7 P8_8:7 "
                + "P8_9:7,8 P8_28:6 P8_56:5 P8_70:4 P8_247:2,3,4,5,6,7,8 P8_255:1,2,3,4,5,6,7,8";
        for (String entry : table.split(" ")) {
            String[] parts = entry.split(":");
            MULTIPLE_PASSES.put(parts[0], Arrays.stream(parts[1].split(",")).mapToInt(Integer::parseInt).toArray());
        }
    }

    /** Match times count from the same moment as MatchHandlers': the minute the stand-in started (Store.started). */
    private final long base;
    private final Api.Handler matchOdds;

    private SportsHandlers(long base, Api.Handler matchOdds) {
        this.base = base;
        this.matchOdds = matchOdds;
    }

    /** The handlers of each server's store, for the scheme checks that 30201 runs. */
    private static final Map<Store, SportsHandlers> BY_STORE = new java.util.WeakHashMap<>();

    /** Registered after MatchHandlers: 30305 answers from its odds table first. */
    static void register(Map<Integer, Api.Handler> handlers, Store store) {
        SportsHandlers s = new SportsHandlers(store.started, handlers.get(30305));
        synchronized (BY_STORE) {
            BY_STORE.put(store, s);
        }
        handlers.put(30101, s::salesData);
        handlers.put(30111, s::traditionSalesData);
        handlers.put(30121, s::rankSalesData);
        handlers.put(30301, s::prizeEstimate);
        handlers.put(30303, s::rankPrizeEstimate);
        handlers.put(30305, c -> Api.Reply.ok(s.referenceData(c.store, c.params())));
        handlers.put(40911, s::probability);
    }

    private static SportsHandlers of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    static boolean isSports(int lotteryType) {
        return lotteryType == JCZQ || lotteryType == JCLQ || lotteryType == BJDC || isRank(lotteryType) || isTradition(lotteryType);
    }

    static boolean isRank(int lotteryType) {
        return lotteryType == JC_RANK;
    }

    static boolean isTradition(int lotteryType) {
        return lotteryType >= TOTO14 && lotteryType <= GOAL4;
    }

    // ---------------------------------------------------------------- helpers

    private static int i(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double d(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String s(JsonObject o, String field) {
        return CoreHandlers.text(o, field);
    }

    private static boolean has(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    private static JsonObject pagingParams(Api.Call c) {
        JsonObject p = c.params();
        return p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
    }

    private static List<String> strings(JsonObject p, String field) {
        if (!has(p, field) || !p.get(field).isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        p.getAsJsonArray(field).forEach(e -> list.add(e.getAsString()));
        return list;
    }

    private static float round2(double v) {
        return Math.round(v * 100) / 100f;
    }

    private long start(JsonObject m) {
        return base + m.get("startOffsetMinutes").getAsLong() * 60000L;
    }

    private long endSale(JsonObject m) {
        return start(m) - CLOSE_MILLIS;
    }

    private static Calendar calendar(long millis) {
        Calendar cal = Calendar.getInstance(ZONE);
        cal.setTimeInMillis(millis);
        return cal;
    }

    private static String format(String pattern, long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
        f.setTimeZone(ZONE);
        return f.format(new java.util.Date(millis));
    }

    private static JsonObject league(Store store, JsonObject m) {
        return store.find("leagues", "leagueId", i(m, "leagueId"));
    }

    static boolean football(JsonObject m) {
        return !m.has("sportType") || i(m, "sportType") == 1;
    }

    // ---------------------------------------------------------------- the odds model

    private static double poisson(double lambda, int k) {
        double p = Math.exp(-lambda);
        for (int n = 1; n <= k; n++) {
            p *= lambda / n;
        }
        return p;
    }

    /** P(first-half score, full-time score): [h1][g1][h][g] with up to 6 goals a half. */
    static double[][][][] scores(JsonObject m) {
        double zf = d(m, "zf"), rf = d(m, "rf");
        double home = Math.max(0.3, zf / 2 - rf * 0.45), guest = Math.max(0.3, zf / 2 + rf * 0.45);
        double[][][][] p = new double[7][7][13][13];
        for (int h1 = 0; h1 < 7; h1++) {
            for (int g1 = 0; g1 < 7; g1++) {
                double first = poisson(home * 0.45, h1) * poisson(guest * 0.45, g1);
                for (int h2 = 0; h2 < 7; h2++) {
                    for (int g2 = 0; g2 < 7; g2++) {
                        p[h1][g1][h1 + h2][g1 + g2] += first * poisson(home * 0.55, h2) * poisson(guest * 0.55, g2);
                    }
                }
            }
        }
        return p;
    }

    /** 0 home win, 1 draw, 2 guest win. */
    private static int result(double diff) {
        return diff > 0 ? 0 : diff == 0 ? 1 : 2;
    }

    /** The probability of each option of a football play type. */
    static double[] footballChances(JsonObject m, int lotteryType, int playType) {
        double[][][][] p = scores(m);
        double rf = d(m, "rf");
        boolean bjdc = lotteryType == BJDC;
        String[] scoreNames = bjdc ? BJDC_SCORES : JCZQ_SCORES;
        int kind = bjdc ? new int[]{0, 3, 5, 2, 4, 6}[playType] : playType;
        int size = new int[]{3, 3, scoreNames.length, 8, 9, 4, 2}[kind];
        double[] chances = new double[size];
        for (int h1 = 0; h1 < 7; h1++) {
            for (int g1 = 0; g1 < 7; g1++) {
                for (int h = h1; h < 13; h++) {
                    for (int g = g1; g < 13; g++) {
                        double v = p[h1][g1][h][g];
                        if (v == 0) {
                            continue;
                        }
                        switch (kind) {
                            case 0: // toto; Bjdc's is played with the handicap
                                chances[result(h - g + (bjdc ? rf : 0))] += v;
                                break;
                            case 1: // handicap toto
                                chances[result(h - g + rf)] += v;
                                break;
                            case 2: // score
                                int index = Arrays.asList(scoreNames).indexOf(h + ":" + g);
                                chances[index >= 0 ? index : scoreNames.length - 3 + result(h - g)] += v;
                                break;
                            case 3: // total goals
                                chances[Math.min(7, h + g)] += v;
                                break;
                            case 4: // half time and full time
                                chances[result(h1 - g1) * 3 + result(h - g)] += v;
                                break;
                            case 5: // over/under 3 goals, odd/even
                                chances[(h + g >= 3 ? 0 : 2) + ((h + g) % 2 == 1 ? 0 : 1)] += v;
                                break;
                            default: // win/lose with a half goal less for the home side
                                chances[h - g + rf > 0 ? 0 : 1] += v;
                        }
                    }
                }
            }
        }
        return chances;
    }

    private static double phi(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double y = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * y;
        return x >= 0 ? 1 - tail : tail;
    }

    /** The probability of each option of a basketball play type (home margin ~ N(-rf, 12), total ~ N(zf, 16)). */
    static double[] basketballChances(JsonObject m, int playType) {
        double rf = d(m, "rf"), zf = d(m, "zf"), mean = -rf * 1.15, sd = 12;
        switch (playType) {
            case 0:
                return new double[]{1 - phi((0 - mean) / sd), phi((0 - mean) / sd)};
            case 1:
                return new double[]{1 - phi((-rf - mean) / sd), phi((-rf - mean) / sd)};
            case 2:
                return new double[]{0.5 + (mean > 0 ? 0.03 : -0.03), 0.5 - (mean > 0 ? 0.03 : -0.03)};
            default:
                double[] chances = new double[12];
                for (int k = 0; k < 6; k++) {
                    double low = k * 5 + 0.5, high = k == 5 ? 999 : k * 5 + 5.5;
                    chances[k] = phi((high - mean) / sd) - phi((low - mean) / sd);
                    chances[6 + k] = phi((-low - mean) / sd) - phi((-high - mean) / sd);
                }
                return chances;
        }
    }

    /** The odds the lottery pays: a share of the stakes over the chance (Bjdc's SP values pay back less). */
    static float[] odds(JsonObject m, int lotteryType, int playType) {
        double[] chances = lotteryType == JCLQ ? basketballChances(m, playType) : footballChances(m, lotteryType, playType);
        double payBack = lotteryType == BJDC ? 0.65 : 0.89;
        float[] odds = new float[chances.length];
        for (int k = 0; k < chances.length; k++) {
            odds[k] = round2(Math.min(999, Math.max(1.01, payBack / Math.max(chances[k], 1e-4))));
        }
        return odds;
    }

    static int playTypeCount(int lotteryType) {
        return lotteryType == JCZQ ? 5 : lotteryType == JCLQ ? 4 : 6;
    }

    static boolean single(JsonObject m, int lotteryType, int playType) {
        return lotteryType == BJDC || playType > 1 || i(m, "seq") % 2 == 0;
    }

    // ---------------------------------------------------------------- matches on sale

    /** The Jczq/Jclq/Bjdc matches still on sale, by kick-off. */
    List<JsonObject> onSale(Store store, int lotteryType) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : store.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            boolean of = false;
            for (JsonElement t : m.getAsJsonArray("lotteryTypes")) {
                of |= t.getAsInt() == lotteryType;
            }
            if (of && endSale(m) > now && (lotteryType == JCLQ) != football(m)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(start(a), start(b)));
        return list;
    }

    private JsonObject traditionData(Store store) {
        return store.object("traditionIssues");
    }

    /** The open issues of a traditional pool, the earliest first. */
    List<JsonObject> openIssues(Store store, int lotteryType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : traditionData(store).getAsJsonArray("issues")) {
            JsonObject issue = e.getAsJsonObject();
            boolean of = false;
            for (JsonElement t : issue.getAsJsonArray("lotteryTypes")) {
                of |= t.getAsInt() == lotteryType;
            }
            if (of && base + issue.get("endSaleOffsetMinutes").getAsLong() * 60000L > System.currentTimeMillis()) {
                list.add(issue);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("endSaleOffsetMinutes").getAsLong(), b.get("endSaleOffsetMinutes").getAsLong()));
        return list;
    }

    /** The matches of one issue of a traditional pool (open or closed), none for an issue that it has not. */
    static List<JsonObject> issueMatches(Store store, int lotteryType, int issueId) {
        SportsHandlers instance = of(store);
        for (JsonElement e : instance.traditionData(store).getAsJsonArray("issues")) {
            JsonObject issue = e.getAsJsonObject();
            for (JsonElement t : issue.getAsJsonArray("lotteryTypes")) {
                if (t.getAsInt() == lotteryType && i(issue, "issueId") == issueId) {
                    return instance.issueMatches(store, issue);
                }
            }
        }
        return new ArrayList<>();
    }

    List<JsonObject> issueMatches(Store store, JsonObject issue) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : issue.getAsJsonArray("scheduleIds")) {
            for (JsonElement e : traditionData(store).getAsJsonArray("matches")) {
                if (i(e.getAsJsonObject(), "scheduleId") == id.getAsInt()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The matches that a company's odds can be asked for: those on sale, or every match of the open issues. */
    private List<JsonObject> referenceMatches(Store store, int lotteryType) {
        if (!isTradition(lotteryType)) {
            return onSale(store, lotteryType);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject issue : openIssues(store, lotteryType)) {
            list.addAll(issueMatches(store, issue));
        }
        return list;
    }

    /** 30305: one company's odds (odds1..3): the odds table's (every match it has), then those computed for the other matches on sale. */
    JsonArray referenceData(Store store, JsonObject p) {
        String companyKey = has(p, "companyKey") ? p.get("companyKey").getAsString() : MatchHandlers.COMPANIES[0][0];
        int company = -1;
        for (int k = 0; k < MatchHandlers.COMPANIES.length; k++) {
            company = MatchHandlers.COMPANIES[k][0].equals(companyKey) ? k : company;
        }
        if (company < 0) {
            throw new Api.Failure(Api.BAD_ARGS, "没有这家公司的赔率");
        }
        int lotteryType = p.get("lotteryType").getAsInt();
        Map<Integer, JsonObject> byMatch = new LinkedHashMap<>();
        if (matchOdds != null && !isTradition(lotteryType)) {
            JsonObject q = new JsonObject();
            q.addProperty("companyKey", companyKey);
            q.addProperty("lotteryType", lotteryType);
            try {
                Object body = matchOdds.handle(new Api.Call(30305, null, q.toString(), store, null)).body;
                for (JsonElement e : (JsonArray) body) {
                    byMatch.put(i(e.getAsJsonObject(), "scheduleId"), e.getAsJsonObject());
                }
            } catch (Exception e) {
                throw new Api.Failure(Api.ERROR, e.getMessage());
            }
        }
        JsonArray list = new JsonArray();
        byMatch.values().forEach(list::add);
        for (JsonObject m : referenceMatches(store, lotteryType)) {
            JsonObject o = byMatch.get(i(m, "scheduleId"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("scheduleId", i(m, "scheduleId"));
                double[] chances = football(m) ? footballChances(m, JCZQ, 0) : basketballChances(m, 0);
                for (int k = 0; k < chances.length; k++) {
                    o.addProperty("odds" + (k + 1), String.format("%.2f", COMPANY_RETURN[company] / chances[k]));
                }
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject referenceOf(JsonArray reference, JsonObject m) {
        for (JsonElement e : reference) {
            if (i(e.getAsJsonObject(), "scheduleId") == i(m, "scheduleId")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the betting rows tell of a match: injuries and form, as many lines as base data's matchNews allows. */
    private JsonArray matchNews(Store store, JsonObject m, int lotteryType, Integer bettingCategory) {
        JsonArray news = new JsonArray();
        JsonObject config = null;
        JsonObject newsConfig = store.object("basedata").getAsJsonObject("bettingNewsConfig");
        for (JsonElement e : newsConfig == null ? new JsonArray() : newsConfig.getAsJsonArray("matchNews")) {
            config = i(e.getAsJsonObject(), "lotteryType") == lotteryType ? e.getAsJsonObject() : config;
        }
        if (config == null) {
            return news;
        }
        JsonArray details = config.getAsJsonArray("details");
        for (JsonElement e : config.getAsJsonArray("bettingCategories")) {
            if (bettingCategory != null && i(e.getAsJsonObject(), "bettingCategory") == bettingCategory) {
                details = e.getAsJsonObject().getAsJsonArray("details");
            }
        }
        JsonObject league = league(store, m);
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            JsonArray lines = new JsonArray();
            for (String side : new String[]{"homeTeam", "guestTeam"}) {
                JsonObject row = null;
                for (JsonElement r : league == null || !league.has("standings") ? new JsonArray() : league.getAsJsonArray("standings")) {
                    row = s(r.getAsJsonObject(), "team").equals(s(m, side)) ? r.getAsJsonObject() : row;
                }
                if (row == null) {
                    continue;
                }
                if ("伤停".equals(s(detail, "name"))) {
                    for (JsonElement injury : row.has("injuries") ? row.getAsJsonArray("injuries") : new JsonArray()) {
                        JsonArray x = injury.getAsJsonArray();
                        lines.add(s(m, side) + " " + x.get(0).getAsString() + "（" + x.get(1).getAsString() + "）" + x.get(2).getAsString());
                    }
                } else {
                    JsonArray t = row.getAsJsonArray("total");
                    lines.add(String.format("%s 近%d场%d胜%d平%d负，进%d球失%d球", s(m, side), t.get(0).getAsInt(), t.get(1).getAsInt(),
                            t.get(2).getAsInt(), t.get(3).getAsInt(), t.get(4).getAsInt(), t.get(5).getAsInt()));
                }
            }
            JsonArray kept = new JsonArray();
            for (int k = 0; k < i(detail, "amount"); k++) {
                kept.add(k < lines.size() ? lines.get(k) : new JsonPrimitive(""));
            }
            JsonObject item = new JsonObject();
            item.add("details", kept);
            news.add(item);
        }
        return news;
    }

    private static String oddType(JsonObject m) {
        double rf = d(m, "rf");
        return ODD_TYPES[rf < 0 ? 0 : rf == 0 ? 1 : 2];
    }

    private static int award(float lowest) {
        return lowest < 1.5 ? 1 : lowest <= 2.0 ? 2 : 3;
    }

    private String matchNo(JsonObject m, int lotteryType) {
        return lotteryType == BJDC ? String.valueOf(i(m, "seq"))
                : "周" + WEEK[calendar(start(m)).get(Calendar.DAY_OF_WEEK) - 1] + String.format("%03d", i(m, "seq"));
    }

    /** One betting row: the match, its sale deadline, the odds of each play type and the asked company's odds. */
    private JsonObject salesItem(Store store, JsonObject m, int lotteryType, Integer bettingCategory, JsonArray reference) {
        JsonObject league = league(store, m);
        JsonObject o = new JsonObject();
        o.addProperty("scheduleId", i(m, "scheduleId"));
        o.add("matchInfoUrl", JsonNull.INSTANCE);
        o.addProperty("matchId", i(m, "scheduleId"));
        o.addProperty("matchDateText", format("yyyy-MM-dd", start(m)) + " 星期" + WEEK[calendar(start(m)).get(Calendar.DAY_OF_WEEK) - 1]);
        o.addProperty("matchNo", matchNo(m, lotteryType));
        o.addProperty("matchName", league == null ? "" : s(league, "name"));
        o.addProperty("matchColor", league == null ? "#888888" : s(league, "color"));
        o.addProperty("homeTeam", s(m, "homeTeam"));
        o.addProperty("guestTeam", s(m, "guestTeam"));
        o.addProperty("rf", d(m, "rf"));
        o.addProperty("zf", d(m, "zf"));
        o.addProperty("endSaleTimeText", format("MM-dd HH:mm", endSale(m)));
        o.addProperty("endSaleTime", ResultsBettingHandlers.dateTime(endSale(m)));
        JsonArray oddsList = new JsonArray();
        for (int playType = 0; playType < playTypeCount(lotteryType); playType++) {
            JsonObject odds = new JsonObject();
            odds.addProperty("playType", playType);
            JsonArray values = new JsonArray();
            for (float v : odds(m, lotteryType, playType)) {
                values.add(v);
            }
            odds.add("odds", values);
            odds.addProperty("isHasSingle", single(m, lotteryType, playType));
            oddsList.add(odds);
        }
        o.add("oddsList", oddsList);
        o.add("matchNews", matchNews(store, m, lotteryType, bettingCategory));
        JsonObject ref = referenceOf(reference, m);
        for (int k = 1; k <= 3; k++) {
            o.add("odds" + k, ref == null || !ref.has("odds" + k) ? JsonNull.INSTANCE : ref.get("odds" + k));
        }
        return o;
    }

    /**
     * 30101: the matches on sale of Jczq, Jclq or Bjdc, filtered by league names, handicap kinds, the lowest
     * toto odds (award) and hot leagues, with the filter choices counted over all matches on sale.
     * The single category lists only the matches that sell single bets.
     */
    Api.Reply salesData(Api.Call c) {
        JsonObject p = pagingParams(c);
        int lotteryType = p.get("lotteryType").getAsInt();
        if (lotteryType != JCZQ && lotteryType != JCLQ && lotteryType != BJDC) {
            throw new Api.Failure(Api.BAD_ARGS, "不支持的彩种");
        }
        Integer category = has(p, "bettingCategory") ? Integer.valueOf(p.get("bettingCategory").getAsInt()) : null;
        List<String> names = strings(p, "matchNames"), oddTypes = strings(p, "oddTypes");
        int awardIndex = has(p, "awardIndex") ? p.get("awardIndex").getAsInt() : 0;
        boolean hotOnly = has(p, "isShowHotOnly") && p.get("isShowHotOnly").getAsBoolean();
        String companyKey = has(p, "companyKey") ? p.get("companyKey").getAsString() : MatchHandlers.COMPANIES[0][0];
        JsonObject refParams = new JsonObject();
        refParams.addProperty("companyKey", companyKey);
        refParams.addProperty("lotteryType", lotteryType);
        JsonArray reference = referenceData(c.store, refParams);
        Map<String, Integer> leagues = new LinkedHashMap<>();
        List<JsonObject> kept = new ArrayList<>();
        boolean singleOnly = category != null && category == (lotteryType == JCLQ ? 2 : 1);
        for (JsonObject m : onSale(c.store, lotteryType)) {
            JsonObject league = league(c.store, m);
            String name = league == null ? "" : s(league, "name");
            leagues.merge(name, 1, Integer::sum);
            float[] toto = odds(m, lotteryType, 0);
            float lowest = Float.MAX_VALUE;
            for (float v : toto) {
                lowest = Math.min(lowest, v);
            }
            boolean anySingle = false;
            for (int playType = 0; playType < playTypeCount(lotteryType); playType++) {
                anySingle |= single(m, lotteryType, playType);
            }
            if ((names == null || names.contains(name)) && (oddTypes == null || oddTypes.contains(oddType(m)))
                    && (awardIndex <= 0 || award(lowest) == awardIndex) && (!hotOnly || Arrays.asList(FIVE_LEAGUES).contains(name))
                    && (!singleOnly || anySingle)) {
                kept.add(m);
            }
        }
        int page = c.params().has("pageIndex") && !c.params().get("pageIndex").isJsonNull() ? c.params().get("pageIndex").getAsInt() : 1;
        page = Math.max(page, 1);
        JsonArray records = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < kept.size() && k < page * PAGE_SIZE; k++) {
            records.add(salesItem(c.store, kept.get(k), lotteryType, category, reference));
        }
        JsonObject body = new JsonObject();
        body.add("records", records);
        body.addProperty("hasNext", kept.size() > page * PAGE_SIZE);
        body.addProperty("emptyTips", "暂无在售赛事");
        JsonObject matchType = new JsonObject();
        matchType.addProperty("name", "赛事");
        JsonArray content = new JsonArray();
        leagues.forEach((name, amount) -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", name);
            info.addProperty("amount", amount);
            JsonArray group = new JsonArray();
            group.add(amount);
            info.add("amountGroup", group);
            content.add(info);
        });
        matchType.add("content", content);
        body.add("matchType", matchType);
        if (lotteryType != JCLQ) {
            JsonObject awardType = new JsonObject();
            awardType.addProperty("name", "奖金范围");
            awardType.add("content", ApiServer.GSON.toJsonTree(AWARDS));
            awardType.addProperty("defaultIndex", 0);
            body.add("awardType", awardType);
            JsonObject oddType = new JsonObject();
            oddType.addProperty("name", "让球");
            oddType.add("content", ApiServer.GSON.toJsonTree(ODD_TYPES));
            body.add("oddType", oddType);
        }
        body.addProperty("defaultCompanyKey", companyKey);
        body.add("companies", MatchHandlers.companies());
        return Api.Reply.ok(body);
    }

    private JsonObject issueInfo(JsonObject issue) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(issue, "issueId"));
        o.addProperty("name", s(issue, "name"));
        o.addProperty("endSaleTime", ResultsBettingHandlers.dateTime(base + issue.get("endSaleOffsetMinutes").getAsLong() * 60000L));
        return o;
    }

    /** 30111: the open issues of a traditional pool and the matches of the asked one (else the earliest). */
    Api.Reply traditionSalesData(Api.Call c) {
        JsonObject p = c.params();
        int lotteryType = p.get("lotteryType").getAsInt();
        if (!isTradition(lotteryType)) {
            throw new Api.Failure(Api.BAD_ARGS, "不支持的彩种");
        }
        List<JsonObject> issues = openIssues(c.store, lotteryType);
        int current = issues.isEmpty() ? -1 : 0;
        for (int k = 0; k < issues.size(); k++) {
            current = has(p, "issueId") && i(issues.get(k), "issueId") == p.get("issueId").getAsInt() ? k : current;
        }
        String companyKey = has(p, "companyKey") ? p.get("companyKey").getAsString() : MatchHandlers.COMPANIES[0][0];
        JsonObject refParams = new JsonObject();
        refParams.addProperty("companyKey", companyKey);
        refParams.addProperty("lotteryType", lotteryType);
        JsonArray reference = referenceData(c.store, refParams);
        JsonObject body = new JsonObject();
        JsonArray issueList = new JsonArray();
        issues.forEach(issue -> issueList.add(issueInfo(issue)));
        body.add("issues", issueList);
        JsonArray matchs = new JsonArray();
        if (current >= 0) {
            body.addProperty("currentIssueIndex", current);
            int no = 0;
            for (JsonObject m : issueMatches(c.store, issues.get(current))) {
                JsonObject league = league(c.store, m);
                JsonObject o = new JsonObject();
                o.addProperty("scheduleId", i(m, "scheduleId"));
                o.add("matchInfoUrl", JsonNull.INSTANCE);
                o.addProperty("matchId", ++no);
                o.addProperty("matchNo", String.valueOf(no));
                o.addProperty("matchTimeText", format("MM-dd HH:mm", start(m)));
                o.addProperty("matchName", league == null ? "" : s(league, "name"));
                o.addProperty("matchColor", league == null ? "#888888" : s(league, "color"));
                o.addProperty("homeTeam", s(m, "homeTeam"));
                o.addProperty("guestTeam", s(m, "guestTeam"));
                o.add("matchNews", matchNews(c.store, m, JCZQ, null));
                JsonObject ref = referenceOf(reference, m);
                for (int k = 1; k <= 3; k++) {
                    o.add("odds" + k, ref == null ? JsonNull.INSTANCE : ref.get("odds" + k));
                }
                matchs.add(o);
            }
        }
        body.add("matchs", matchs);
        body.addProperty("defaultCompanyKey", companyKey);
        body.add("companies", MatchHandlers.companies());
        return Api.Reply.ok(body);
    }

    private List<JsonObject> rankIssues(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.object("jcRank").getAsJsonArray("issues")) {
            if (base + e.getAsJsonObject().get("endSaleOffsetMinutes").getAsLong() * 60000L > System.currentTimeMillis()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject rankIssue(Store store, int id) {
        for (JsonObject issue : rankIssues(store)) {
            if (i(issue, "id") == id) {
                return issue;
            }
        }
        throw new Api.Failure(Api.BAD_ARGS, "该期已截止销售");
    }

    /** 30121: the champion issues on sale and the teams of the asked one (else the first). */
    Api.Reply rankSalesData(Api.Call c) {
        JsonObject p = c.params();
        List<JsonObject> issues = rankIssues(c.store);
        JsonObject current = has(p, "id") ? rankIssue(c.store, p.get("id").getAsInt()) : issues.isEmpty() ? null : issues.get(0);
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject issue : issues) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(issue, "id"));
            o.addProperty("playType", i(issue, "playType"));
            o.addProperty("name", s(issue, "name"));
            o.addProperty("endSaleTime", ResultsBettingHandlers.dateTime(base + issue.get("endSaleOffsetMinutes").getAsLong() * 60000L));
            list.add(o);
            if (issue == current) {
                body.add("currentIssue", o);
            }
        }
        body.add("salesIssues", list);
        body.add("teams", current == null ? new JsonArray() : current.getAsJsonArray("teams"));
        return Api.Reply.ok(body);
    }

    // ---------------------------------------------------------------- scheme contents, prize estimates

    /** One selected match of a scheme: its option odds (each weighted by the option's multiple) and dan flag. */
    static final class Pick {
        final List<Float> odds = new ArrayList<>();
        final List<Integer> weights = new ArrayList<>();
        boolean dan;

        int count() {
            return weights.stream().mapToInt(Integer::intValue).sum();
        }
    }

    /** Parses "0,3" (options of the scheme's play type) or "3|2,5|1#2_0#1" (options with multiples, by play type). */
    List<Pick> picks(Store store, int lotteryType, int playType, JsonArray contents) {
        Map<Integer, JsonObject> matches = new HashMap<>();
        for (JsonObject m : onSale(store, lotteryType)) {
            matches.put(i(m, "scheduleId"), m);
        }
        List<Pick> picks = new ArrayList<>();
        for (JsonElement e : contents) {
            JsonObject content = e.getAsJsonObject();
            JsonObject m = matches.get(i(content, "matchId"));
            if (m == null) {
                throw new Api.Failure(Api.BAD_ARGS, "所选赛事已截止销售");
            }
            Pick pick = new Pick();
            pick.dan = content.has("dan") && content.get("dan").getAsBoolean();
            try {
                for (String group : s(content, "content").split("_")) {
                    String[] parts = group.split("#");
                    int type = parts.length > 1 ? Integer.parseInt(parts[1]) : playType;
                    float[] odds = odds(m, lotteryType, type);
                    for (String option : parts[0].split(",")) {
                        String[] idAndMultiple = option.split("\\|");
                        pick.odds.add(odds[Integer.parseInt(idAndMultiple[0])]);
                        pick.weights.add(idAndMultiple.length > 1 ? Integer.parseInt(idAndMultiple[1]) : 1);
                    }
                }
            } catch (RuntimeException ex) {
                throw new Api.Failure(Api.BAD_ARGS, "投注内容不正确");
            }
            picks.add(pick);
        }
        if (picks.isEmpty()) {
            throw new Api.Failure(Api.BAD_ARGS, "请至少选择1场赛事");
        }
        return picks;
    }

    /** Every k-combination of indices 0..n-1 that holds all the dan indices. */
    static List<int[]> combinations(int n, int k, List<Integer> dans) {
        List<int[]> all = new ArrayList<>();
        for (int[] combo : ResultsBettingHandlers.combinations(n, k)) {
            boolean ok = true;
            for (int dan : dans) {
                ok &= Arrays.stream(combo).anyMatch(x -> x == dan);
            }
            if (ok) {
                all.add(combo);
            }
        }
        return all;
    }

    /** The bet combinations of the pass modes: "Pm_1" is every m-match combination, "Pm_n" splits each m-match group. */
    static List<int[]> bets(List<Pick> picks, List<String> passModes) {
        if (passModes == null || passModes.isEmpty()) {
            throw new Api.Failure(Api.BAD_ARGS, "请选择过关方式");
        }
        List<Integer> dans = new ArrayList<>();
        for (int k = 0; k < picks.size(); k++) {
            if (picks.get(k).dan) {
                dans.add(k);
            }
        }
        List<int[]> bets = new ArrayList<>();
        for (String mode : passModes) {
            String[] mn = mode.substring(1).split("_");
            int m = Integer.parseInt(mn[0]);
            if (m > picks.size() || !mode.startsWith("P")) {
                throw new Api.Failure(Api.BAD_ARGS, "过关方式不正确");
            }
            int[] sizes = "1".equals(mn[1]) ? new int[]{m} : MULTIPLE_PASSES.get(mode);
            if (sizes == null) {
                throw new Api.Failure(Api.BAD_ARGS, "过关方式不正确");
            }
            for (int[] group : combinations(picks.size(), m, dans)) {
                for (int size : sizes) {
                    for (int[] sub : ResultsBettingHandlers.combinations(m, size)) {
                        int[] bet = new int[size];
                        for (int k = 0; k < size; k++) {
                            bet[k] = group[sub[k]];
                        }
                        bets.add(bet);
                    }
                }
            }
        }
        return bets;
    }

    static int units(List<Pick> picks, List<int[]> bets) {
        int units = 0;
        for (int[] bet : bets) {
            int product = 1;
            for (int k : bet) {
                product *= picks.get(k).count();
            }
            units += product;
        }
        return units;
    }

    /** The least a winning scheme pays (its cheapest bet with the lowest odds) and the most (every best option wins), per multiple. */
    static float[] prizeRange(List<Pick> picks, List<int[]> bets) {
        double min = Double.MAX_VALUE, max = 0;
        for (int[] bet : bets) {
            double low = 2, high = 2;
            for (int k : bet) {
                Pick pick = picks.get(k);
                double lowest = Double.MAX_VALUE, highest = 0;
                for (int o = 0; o < pick.odds.size(); o++) {
                    lowest = Math.min(lowest, pick.odds.get(o) * pick.weights.get(o));
                    highest = Math.max(highest, pick.odds.get(o) * pick.weights.get(o));
                }
                low *= lowest;
                high *= highest;
            }
            min = Math.min(min, low);
            max += high;
        }
        return new float[]{round2(min), round2(max)};
    }

    /** 30301: the prize range of a Jczq/Jclq/Bjdc selection. */
    Api.Reply prizeEstimate(Api.Call c) {
        JsonObject p = c.params();
        int lotteryType = p.get("lotteryType").getAsInt();
        List<Pick> picks = picks(c.store, lotteryType, i(p, "playType"), p.getAsJsonArray("contents"));
        List<int[]> bets = bets(picks, strings(p, "passModes"));
        float[] range = prizeRange(picks, bets);
        JsonObject body = new JsonObject();
        body.addProperty("min", range[0]);
        body.addProperty("max", range[1]);
        body.addProperty("tips", "共" + units(picks, bets) + "注，奖金按当前赔率计算，以出票时赔率为准");
        return Api.Reply.ok(body);
    }

    private static List<JsonObject> rankTeams(JsonObject issue, JsonArray ids) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject team = null;
            for (JsonElement t : issue.getAsJsonArray("teams")) {
                team = s(t.getAsJsonObject(), "id").equals(id.getAsString()) ? t.getAsJsonObject() : team;
            }
            if (team == null || (team.has("disable") && team.get("disable").getAsBoolean())) {
                throw new Api.Failure(Api.BAD_ARGS, "所选球队不可投注");
            }
            teams.add(team);
        }
        if (teams.isEmpty()) {
            throw new Api.Failure(Api.BAD_ARGS, "请至少选择1支球队");
        }
        return teams;
    }

    /** 30303: the prize of one winning team (only one can win), per multiple. */
    Api.Reply rankPrizeEstimate(Api.Call c) {
        JsonObject p = c.params();
        List<JsonObject> teams = rankTeams(rankIssue(c.store, i(p, "issueId")), p.getAsJsonArray("contents"));
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject team : teams) {
            min = Math.min(min, d(team, "odds") * 2);
            max = Math.max(max, d(team, "odds") * 2);
        }
        JsonObject body = new JsonObject();
        body.addProperty("min", round2(min));
        body.addProperty("max", round2(max));
        return Api.Reply.ok(body);
    }

    /**
     * 30201's check of a sports scheme: the matches, teams or issue still on sale, options and pass modes that
     * exist, and a cost of units x multiple x 2 (a bonus-optimized scheme costs what its optimization says).
     */
    static void checkScheme(Store store, JsonObject content) {
        SportsHandlers s = of(store);
        int lotteryType = i(content, "lotteryType");
        int multiple = Math.max(1, i(content, "multiple"));
        int units;
        if (isRank(lotteryType)) {
            units = rankTeams(s.rankIssue(store, i(content, "issueId")), content.getAsJsonArray("contents")).size();
        } else if (isTradition(lotteryType)) {
            boolean open = false;
            for (JsonObject issue : s.openIssues(store, lotteryType)) {
                open |= i(issue, "issueId") == i(content, "issueId");
            }
            if (!open || s(content, "content").isEmpty()) {
                throw new Api.Failure(Api.BAD_ARGS, open ? "投注内容不正确" : "该期已截止销售");
            }
            return;
        } else {
            List<Pick> picks = s.picks(store, lotteryType, i(content, "playType"), content.getAsJsonArray("contents"));
            units = units(picks, bets(picks, strings(content, "passModes")));
            if (has(content, "bonusOptimize")) {
                // "matchId_playType_option,...*multiple" per bet, ";" between bets: one entry per bet of the scheme.
                JsonObject optimize = content.getAsJsonObject("bonusOptimize");
                String[] bets = s(optimize, "contents").split(";");
                int multiples = 0;
                try {
                    for (String bet : bets) {
                        multiples += Integer.parseInt(bet.substring(bet.lastIndexOf('*') + 1));
                    }
                } catch (RuntimeException e) {
                    multiples = -1;
                }
                if (bets.length != units || multiples * 2 != i(content, "cost") || i(optimize, "cost") != i(content, "cost")) {
                    throw new Api.Failure(Api.BAD_ARGS, "奖金优化方案不正确");
                }
                return;
            }
        }
        if (i(content, "cost") != units * multiple * 2) {
            throw new Api.Failure(Api.BAD_ARGS, "方案金额与注数不符");
        }
    }

    static final String[] WDL = {"胜", "平", "负"};

    /** The words of an option, as the betting records show a pick. */
    static String optionName(int lotteryType, int playType, int id) {
        if (lotteryType == JCLQ) {
            String[][] names = {{"主胜", "主负"}, {"让分主胜", "让分主负"}, {"大分", "小分"}};
            return playType < 3 ? names[playType][id] : (id < 6 ? "主胜" : "客胜") + new String[]{"1-5", "6-10", "11-15", "16-20", "21-25", "26+"}[id % 6];
        }
        int kind = lotteryType == BJDC ? new int[]{0, 3, 5, 2, 4, 6}[playType] : playType;
        String[] scores = lotteryType == BJDC ? BJDC_SCORES : JCZQ_SCORES;
        switch (kind) {
            case 0:
                return WDL[id];
            case 1:
                return "让" + WDL[id];
            case 2:
                return scores[id].contains(":") ? scores[id] : WDL["WDL".indexOf(scores[id])] + "其他";
            case 3:
                return id == 7 ? "7+" : String.valueOf(id);
            case 4:
                return WDL[id / 3] + WDL[id % 3];
            case 5:
                return new String[]{"上单", "上双", "下单", "下双"}[id];
            default:
                return WDL[id * 2];
        }
    }

    /** What the betting records (21421, 21431) show of a sports scheme that 30201 accepted. */
    static void describe(Store store, JsonObject content, JsonObject scheme) {
        SportsHandlers instance = of(store);
        int lotteryType = i(content, "lotteryType");
        scheme.addProperty("multiple", Math.max(1, i(content, "multiple")));
        if (isTradition(lotteryType)) {
            // A match of Toto6 (half, full) and Goal4 (home, guest goals) has two sections; its ids count from 0 in each.
            int parts = lotteryType == TOTO6 || lotteryType == GOAL4 ? 2 : 1;
            String[] sections = s(content, "content").split("_");
            StringBuilder text = new StringBuilder();
            for (int k = 0; k < sections.length; k++) {
                String picks = lotteryType != GOAL4 ? sections[k].replace("0", "3").replace("2", "0") : sections[k];
                text.append(k == 0 ? "" : k % parts == 0 ? "," : "_").append(picks.replace(",", ""));
            }
            scheme.addProperty("issue", String.valueOf(i(content, "issueId")));
            scheme.addProperty("ztContent", text.toString());
            return;
        }
        JsonArray rows = new JsonArray();
        if (isRank(lotteryType)) {
            for (JsonObject team : rankTeams(instance.rankIssue(store, i(content, "issueId")), content.getAsJsonArray("contents"))) {
                JsonObject row = new JsonObject();
                row.addProperty("matchNo", s(team, "name"));
                row.addProperty("choice", "冠军 " + s(team, "odds"));
                rows.add(row);
            }
            scheme.addProperty("passModeText", "单关");
        } else {
            StringBuilder passes = new StringBuilder();
            for (String mode : strings(content, "passModes")) {
                passes.append(passes.length() > 0 ? "," : "").append(mode.substring(1).replace("_", "串"));
            }
            scheme.addProperty("passModeText", passes.toString().replace("1串1", "单关"));
            for (JsonElement e : content.getAsJsonArray("contents")) {
                JsonObject m = null;
                for (JsonObject sale : instance.onSale(store, lotteryType)) {
                    m = i(sale, "scheduleId") == i(e.getAsJsonObject(), "matchId") ? sale : m;
                }
                StringBuilder choice = new StringBuilder();
                for (String group : s(e.getAsJsonObject(), "content").split("_")) {
                    String[] parts = group.split("#");
                    int type = parts.length > 1 ? Integer.parseInt(parts[1]) : i(content, "playType");
                    for (String option : parts[0].split(",")) {
                        choice.append(choice.length() > 0 ? "," : "").append(optionName(lotteryType, type, Integer.parseInt(option.split("\\|")[0])));
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("matchNo", instance.matchNo(m, lotteryType));
                row.addProperty("homeTeam", s(m, "homeTeam"));
                row.addProperty("guestTeam", s(m, "guestTeam"));
                row.addProperty("choice", choice.toString());
                rows.add(row);
            }
        }
        scheme.add("jjContents", rows);
    }

    /** 40911: the forecast of each match on sale for one play type: its odds and the likeliest option(s). */
    Api.Reply probability(Api.Call c) {
        JsonObject p = pagingParams(c);
        int lotteryType = p.get("lotteryType").getAsInt();
        int playType = has(p, "playType") ? p.get("playType").getAsInt() : 0;
        List<String> names = strings(p, "matchNames");
        Map<String, Integer> leagues = new LinkedHashMap<>();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject m : onSale(c.store, lotteryType)) {
            JsonObject league = league(c.store, m);
            String name = league == null ? "" : s(league, "name");
            leagues.merge(name, 1, Integer::sum);
            if (names == null || names.contains(name)) {
                kept.add(m);
            }
        }
        int page = c.params().has("pageIndex") && !c.params().get("pageIndex").isJsonNull() ? Math.max(1, c.params().get("pageIndex").getAsInt()) : 1;
        JsonArray records = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < kept.size() && k < page * PAGE_SIZE; k++) {
            JsonObject m = kept.get(k);
            JsonObject o = salesItem(c.store, m, lotteryType, null, new JsonArray());
            double[] chances = lotteryType == JCLQ ? basketballChances(m, playType) : footballChances(m, lotteryType, playType);
            int best = 0, second = -1;
            for (int o2 = 1; o2 < chances.length; o2++) {
                if (chances[o2] > chances[best]) {
                    second = best;
                    best = o2;
                } else if (second < 0 || chances[o2] > chances[second]) {
                    second = o2;
                }
            }
            JsonArray forecast = new JsonArray();
            forecast.add(best);
            if (second >= 0 && chances[best] - chances[second] < 0.1) {
                forecast.add(second);
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"scheduleId", "matchInfoUrl", "matchId", "matchDateText", "matchNo", "matchName",
                    "matchColor", "homeTeam", "guestTeam", "rf", "endSaleTimeText", "endSaleTime"}) {
                item.add(field, o.get(field));
            }
            item.add("odds", ApiServer.GSON.toJsonTree(odds(m, lotteryType, playType)));
            item.add("forecast", forecast);
            records.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("records", records);
        body.addProperty("hasNext", kept.size() > page * PAGE_SIZE);
        JsonArray matchTypes = new JsonArray();
        leagues.forEach((name, amount) -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", name);
            info.addProperty("amount", amount);
            matchTypes.add(info);
        });
        body.add("matchTypes", matchTypes);
        return Api.Reply.ok(body);
    }
}
