package com.bratavik.lottery.match;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.record;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchResetEvent;
import com.bratavik.lottery.match.model.MatchViewEvent;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.match.views.information.ScoreInformationFragment;
import com.bratavik.lottery.match.views.score.AttentionScoreListFragment;
import com.bratavik.lottery.match.views.score.SchemeScoreActivity;
import com.bratavik.lottery.match.views.score.ScoreFragment;
import com.bratavik.lottery.match.views.score.ScoreResultFragment;
import com.bratavik.lottery.match.views.score.ScoreSchemeRecordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import rx.subjects.PublishSubject;

/** The match jobs (MATCH-1..14) and their rules through the app's own screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = CoreTests.start();
        // The score pages release the reminder players when they pause; a test ends without pausing.
        ScoreItemBinder.releaseSoundPlayers();
        // The reminder sounds are the app's raw files; Robolectric plays a file it was told about.
        for (int sound : new int[]{R.raw.match_score_football_goal, R.raw.match_score_football_red_card, R.raw.match_score_basketball_goal}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The innermost visible view under root that shows the text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? root : null;
    }

    /** Waits until the page shows the text and returns its view. */
    static View waitFor(Activity page, String text) {
        waitUntil(() -> find(page.getWindow().getDecorView(), text) != null, () -> text + " in " + texts(page));
        return find(page.getWindow().getDecorView(), text);
    }

    /** Lets the looper's clock run on (timers, delayed loads) and waits for the answers. */
    static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The Score tab's row that shows the text. */
    static View scoreRow(Activity page, String text) {
        View row = waitFor(page, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static Intent nextStarted(Activity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    /** MATCH-1: the Score tab lists today's football matches, applies the live change feed and reminds of a goal, switches to basketball and opens a match. */
    @Test
    public void match1_scoreTabListsLiveScores() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("比分", ScoreInformationFragment.class, null));
        waitFor(page, "皇家马德里");
        assertTrue(texts(scoreRow(page, "皇家马德里")).contains("2 - 1"));
        // The day's heading pinned at the top covers its group row exactly, so it shows once.
        View pinned = ((ViewGroup) page.findViewById(R.id.bratavik_ui_recycler_suspend_bar_container)).getChildAt(0);
        assertEquals(((ViewGroup) page.findViewById(R.id.bratavik_ui_recycler_view)).getChildAt(0).getHeight(), pinned.getHeight());

        synchronized (server.getStore()) {
            server.getStore().find("matches", "scheduleId", 1069).addProperty("hScore", 3);
        }
        // The change feed is polled every 5 s while a match on the list is running.
        waitUntil(() -> {
            advance(5);
            return ShadowToast.getLatestToast() != null;
        }, () -> "the goal reminder");
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("皇家马德里"));
        assertTrue(texts(scoreRow(page, "皇家马德里")).contains("3 - 1"));

        waitFor(page, "篮球").performClick();
        waitFor(page, "洛杉矶湖人");
        assertFalse(texts(page).contains("皇家马德里"));
        scoreRow(page, "洛杉矶湖人").performClick();
        Intent opened = nextStarted(page);
        assertEquals(AnalysisActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1076, opened.getIntExtra("SCHEDULE_ID", 0));
    }

    /** MATCH-2: the league filter narrows the Score tab to the leagues ticked; it refuses an empty choice. */
    @Test
    public void match2_leagueFilter() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("比分", ScoreInformationFragment.class, null));
        waitFor(page, "曼城");
        page.findViewById(R.id.information_score_header_filter).performClick();
        Intent filterIntent = nextStarted(page);
        Activity filter = launch(filterIntent);
        waitFor(filter, "反选").performClick();
        waitFor(filter, "确定").performClick();
        assertEquals("请至少选择1个联赛", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        clickable(waitFor(filter, "西甲")).performClick();
        waitFor(filter, "确定").performClick();
        assertTrue(filter.isFinishing());
        shadowOf(page).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // the old rows may go before the filtered ones come
        waitUntil(() -> !texts(page).contains("曼城") && texts(page).contains("皇家马德里"));
        assertFalse(texts(page).contains("曼城"));
        assertTrue(texts(page).contains("皇家马德里"));
    }

    /** MATCH-3: the analysis page shows the match header and the configured tabs, refreshes, and opens a chosen live video source. */
    @Test
    public void match3_analysisPageHeaderTabsAndVideo() throws Exception {
        List<Integer> calls = record(server, 40901);
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 1067, null));
        waitFor(page, "阿森纳");
        for (String text : new String[]{"曼城", "赛况", "分析", "指数", "推荐", "资料库"}) {
            assertTrue(text, texts(page).contains(text));
        }
        page.findViewById(R.id.match_analysis_refresh).performClick();
        waitUntil(() -> calls.size() == 2);
        assertEquals(2, calls.size());

        waitFor(page, "直播").performClick();
        CoreTests.idle();
        View sheet = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("AnalysisActivity_VIDEO")).getDialog().getWindow().getDecorView();
        clickable(find(sheet, "高清直播")).performClick();
        CoreTests.idle();
        Intent video = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // the source is a page of the stand-in, at its port
        assertEquals(server.getStore().host + "/pages/live/2", video.getDataString());
        try (java.io.InputStream in = new java.net.URL(video.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("高清直播"));
        }
    }

    /** MATCH-4: a running football match opens on its events, statistics and line-ups. */
    @Test
    public void match4_footballEventsStatisticsLineups() throws Exception {
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 1067, null));
        waitFor(page, "赛事事件");
        for (String text : new String[]{"哈兰德", "23'", "赛事统计", "控球率", "61%", "赛事阵容", "埃德森", "替补"}) {
            assertTrue(text, texts(page).contains(text));
        }
    }

    /** MATCH-5: a running basketball match opens on its quarters, team and player statistics. */
    @Test
    public void match5_basketballQuartersAndPlayers() throws Exception {
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Basketball, 1076, null));
        waitFor(page, "比分统计");
        for (String text : new String[]{"技术统计", "球员数据", "詹姆斯", "库里", "三分命中率"}) {
            assertTrue(text, texts(page).contains(text));
        }
    }

    /** MATCH-6: the analysis tab shows standings, head-to-head and recent form; a filter reloads its section. */
    @Test
    public void match6_standingsHeadToHeadForm() throws Exception {
        List<Integer> calls = record(server, 40211);
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 9001, null));
        waitFor(page, "积分排行");
        for (String text : new String[]{"曼城（英超）", "阿森纳（英超）", "历史交锋", "近2场 2胜0平0负，胜率100%"}) {
            assertTrue(text, texts(page).contains(text));
        }
        waitFor(page, "同主客").performClick();
        waitFor(page, "近1场 1胜0平0负，胜率100%");
        assertEquals(1, calls.size());
    }

    /** MATCH-7: the odds tab lists the companies' odds; a company's row opens its change history. */
    @Test
    public void match7_oddsIndexAndHistory() throws Exception {
        List<Integer> calls = record(server, 40311);
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 1069, null));
        clickable(waitFor(page, "指数")).performClick();
        advance(1);
        clickable(waitFor(page, "皇冠")).performClick();
        waitFor(page, "赛前1小时");
        assertEquals(1, calls.size());
    }

    /** The nearest view from v up that reacts to a click. */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** MATCH-8: a tab with a URL shows that web page; (MATCH-3) the header's 集锦 opens the highlights, a stand-in page. */
    @Test
    public void match8_webAnalysisTab() throws Exception {
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 1069, null));
        clickable(waitFor(page, "资料库")).performClick();
        advance(1);
        waitUntil(() -> webUrl(page) != null);
        assertTrue(webUrl(page), webUrl(page).startsWith(server.getStore().host + "/pages/footballData"));

        waitFor(page, "集锦").performClick();
        assertEquals(server.getStore().host + "/pages/highlights/3", nextStarted(page).getDataString());
    }

    static String webUrl(Activity page) {
        View web = page.findViewById(com.bratavik.android.ui.UiResources.Ids.bratavik_ui_web_view);
        return web == null ? null : shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
    }

    /** The lottery-app score centre (main's ScoreMainFragment hosts it; nothing opens that page in this app). */
    static Activity scoreCentre() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("比分", ScoreFragment.class, ScoreFragment.createArguments(ScoreLotteryType.Jczq.getId(), null)));
        waitFor(page, "皇家马德里");
        return page;
    }

    /** The row of the score centre's list that shows the text. */
    static View row(Activity page, String text) {
        return row(waitFor(page, text));
    }

    static View row(View row) {
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static View popup() {
        advance(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** MATCH-9: the live column of the score centre lists the lottery's matches with their numbers; a row opens the match. */
    @Test
    public void match9_liveScoreCentre() throws Exception {
        Activity page = scoreCentre();
        for (String text : new String[]{"即时", "赛果", "关注", "方案直播", "巴塞罗那", "半:1-1"}) {
            assertTrue(text, texts(page).contains(text));
        }
        // the number's weekday is the match day's, which follows the clock
        assertTrue(texts(page).toString(), texts(page).toString().matches("(?s).*周[一二三四五六日]003.*"));
        row(page, "皇家马德里").performClick();
        Intent opened = nextStarted(page);
        assertEquals(AnalysisActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1069, opened.getIntExtra("SCHEDULE_ID", 0));
    }

    /** MATCH-9: a home goal lights its row on the live column (the guest score, unchanged, must not put it out), in football and basketball. */
    @Test
    public void match9_homeGoalLightsItsRow() throws Exception {
        Activity page = scoreCentre();
        Activity basketball = launch(SingleFragmentActivity.newIntent("比分", ScoreFragment.class, ScoreFragment.createArguments(ScoreLotteryType.Jclq.getId(), null)));
        waitFor(basketball, "洛杉矶湖人");
        Object[][] goals = {{page, 1069, "皇家马德里", 3}, {basketball, 1076, "洛杉矶湖人", 78}};
        for (Object[] goal : goals) {
            Activity list = (Activity) goal[0];
            String home = (String) goal[2];
            synchronized (server.getStore()) {
                server.getStore().find("matches", "scheduleId", goal[1]).addProperty("hScore", (Integer) goal[3]);
            }
            // the change feeds are polled every 5 s while a match on the list is running
            waitUntil(() -> {
                advance(5);
                return ((TextView) row(list, home).findViewById(R.id.match_score_home_score)).getText().toString().equals(goal[3].toString());
            }, () -> home + " scores " + goal[3]);
            android.graphics.drawable.Drawable lit = row(list, home).getBackground();
            assertTrue(home + ": " + lit, lit instanceof android.graphics.drawable.ColorDrawable);
            assertEquals(page.getResources().getColor(R.color.match_text_remarkable), ((android.graphics.drawable.ColorDrawable) lit).getColor());
        }
    }

    /** MATCH-10: the results column shows the finished matches of a day; another day is chosen from the date header. */
    @Test
    public void match10_resultsByDate() throws Exception {
        List<Integer> calls = record(server, 40111);
        Activity page = scoreCentre();
        clickable(waitFor(page, "赛果")).performClick();
        waitFor(page, "日期：");
        clickable(waitFor(page, "日期：")).performClick();
        List<String> dates = texts(popup());
        assertTrue(dates.size() > 1);
        clickable(find(popup(), dates.get(1))).performClick();
        waitFor(page, dates.get(1));
        assertFalse(texts(page).contains(dates.get(0)));
        waitUntil(() -> calls.size() == 2);
        assertEquals(2, calls.size());
    }

    /** MATCH-12: the star of a row follows the match on the server and on the device, and a second tap unfollows it. */
    @Test
    public void match12_followFromARow() throws Exception {
        List<Integer> calls = record(server, 90221);
        Activity page = scoreCentre();
        row(page, "皇家马德里").findViewById(R.id.match_score_match_attention_click).performClick();
        waitUntil(() -> AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).contains(1069));
        assertTrue(AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).contains(1069));
        row(page, "皇家马德里").findViewById(R.id.match_score_match_attention_click).performClick();
        waitUntil(() -> !AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).contains(1069));
        assertEquals(2, calls.size());
    }

    /** The ids of the lottery type that the server keeps as followed (for any device). */
    java.util.Set<Integer> followedOnServer(ScoreLotteryType type) {
        java.util.Set<Integer> ids = new java.util.TreeSet<>();
        synchronized (server.getStore()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : server.getStore().object("matchAttentions").entrySet()) {
                if (e.getKey().endsWith(":" + type.getId())) {
                    e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
                }
            }
        }
        return ids;
    }

    /**
     * MATCH-12/11: a second star tapped before the first one's answer came keeps the first follow on the server,
     * and no loading dialog stays; deleting the day's group on one score centre hides both matches on another.
     */
    @Test
    public void match12_secondFollowBeforeTheFirstAnswerThenTheirGroupDeleted() throws Exception {
        synchronized (server.getStore()) {
            // 皇家马德里's kickoff, so that both matches are in one day's group at any hour
            server.getStore().find("matches", "scheduleId", 1071).addProperty("startOffsetMinutes", -80);
        }
        Activity page = scoreCentre();
        View first = row(page, "皇家马德里").findViewById(R.id.match_score_match_attention_click);
        View second = row(page, "上海海港").findViewById(R.id.match_score_match_attention_click);
        first.performClick();
        // the server has the first follow; its answer waits on the main looper, which does not run here
        long end = System.currentTimeMillis() + 10000;
        while (!followedOnServer(ScoreLotteryType.Jczq).contains(1069) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(followedOnServer(ScoreLotteryType.Jczq).contains(1069));
        second.performClick();
        waitUntil(() -> AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).size() == 2);
        advance(1);
        assertEquals("[1069, 1071]", followedOnServer(ScoreLotteryType.Jczq).toString());
        assertEquals("[1069, 1071]", new java.util.TreeSet<>(AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq)).toString());
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        Activity other = scoreCentre();
        View[] lists = new View[2];
        Activity[] pages = {page, other};
        for (int k = 0; k < 2; k++) {
            clickable(waitFor(pages[k], "关注")).performClick();
            advance(1);
            View list = lists[k] = column(pages[k], AttentionScoreListFragment.class).getView();
            waitUntil(() -> find(list, "皇家马德里") != null && find(list, "上海海港") != null);
        }
        deleteFollowedGroup(column(page, AttentionScoreListFragment.class), lists[0]);
        assertEquals("[]", followedOnServer(ScoreLotteryType.Jczq).toString());
        for (View list : lists) {
            assertEquals(null, find(list, "皇家马德里"));
            assertEquals(null, find(list, "上海海港"));
        }
    }

    /** MATCH-11: the followed column lists the followed matches; deleting a league group unfollows its matches after a confirmation. */
    @Test
    public void match11_followedMatchesAndUnfollowAGroup() throws Exception {
        List<Integer> calls = record(server, 40121, 90221);
        Activity page = scoreCentre();
        row(page, "皇家马德里").findViewById(R.id.match_score_match_attention_click).performClick();
        waitUntil(() -> AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).contains(1069));
        clickable(waitFor(page, "关注")).performClick();
        waitUntil(() -> calls.contains(40121));
        advance(1);
        Fragment followed = column(page, AttentionScoreListFragment.class);
        View list = followed.getView();
        waitUntil(() -> find(list, "皇家马德里") != null);
        assertNotNull(find(list, "皇家马德里"));
        assertTrue(texts(list).toString(), texts(list).contains("巴塞罗那"));

        deleteFollowedGroup(followed, list);
        assertTrue(AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).isEmpty());
        assertEquals(null, find(list, "皇家马德里"));
    }

    /** Deletes a league group of the followed column through its confirmation; waits until no Jczq match is followed. */
    static void deleteFollowedGroup(Fragment followed, View list) {
        list.findViewById(R.id.match_expandable_list_delete).performClick();
        CoreTests.idle();
        View confirm = ((android.support.v4.app.DialogFragment) followed.getFragmentManager().findFragmentByTag("DELETE_ATTENTION"))
                .getDialog().getWindow().getDecorView();
        clickable(find(confirm, "确定")).performClick();
        waitUntil(() -> AttentionMatchManager.getInstance().getAttention(ScoreLotteryType.Jczq).isEmpty());
        advance(1);
    }

    /** The score centre's column of that class. */
    static Fragment column(Activity page, Class<? extends Fragment> type) {
        Fragment column = null;
        for (Fragment f : ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            column = type.isInstance(f) ? f : column;
        }
        return column;
    }

    /** MATCH-13: the host's filter buttons narrow the live list to chosen leagues and fill the rows with a company's odds. */
    @Test
    public void match13_leagueFilterAndReferenceOdds() throws Exception {
        List<Integer> calls = record(server, 30305);
        Activity page = scoreCentre();
        PublishSubject<BusEvent> events = ((com.bratavik.android.ui.views.BaseActivity) page).getEventSubject();
        events.onNext(MatchResetEvent.create());
        Intent filterIntent = nextStarted(page);
        Activity filter = launch(filterIntent);
        waitFor(filter, "反选").performClick();
        clickable(waitFor(filter, "西甲")).performClick();
        waitFor(filter, "确定").performClick();
        assertTrue(filter.isFinishing());
        shadowOf(page).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> !texts(page).contains("拜仁慕尼黑") && texts(page).contains("皇家马德里"));
        assertFalse(texts(page).contains("拜仁慕尼黑"));
        assertTrue(texts(page).contains("巴塞罗那"));

        events.onNext(MatchViewEvent.of(page.findViewById(R.id.match_score_pager)));
        assertEquals("[澳门, 皇冠, 立博, 威廉希尔]", texts(popup()).toString());
        clickable(find(popup(), "皇冠")).performClick();
        waitFor(page, "3.79");
        assertEquals(1, calls.size());
    }

    /** MATCH-14: a betting scheme's page asks for login, then shows the scheme's matches with the user's picks. */
    @Test
    public void match14_schemeLiveScores() throws Exception {
        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSchemeScore(880001));
        waitFor(page, "登录后查看您的方案直播");
        waitFor(page, "登录").performClick();
        Intent loginIntent = nextStarted(page);
        Activity login = launch(loginIntent);
        ((android.widget.EditText) login.findViewById(R.id.member_username)).setText("zhangsan");
        ((android.widget.EditText) login.findViewById(R.id.member_password)).setText("zs123456");
        login.findViewById(R.id.member_login).performClick();
        waitUntil(login::isFinishing);
        shadowOf(page).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(page, "皇家马德里");
        for (String text : new String[]{"方案详情", "曼城", "阿森纳", "巴塞罗那"}) {
            assertTrue(text, texts(page).contains(text));
        }
        assertFalse(texts(page).contains("登录后查看您的方案直播"));
    }

    /**
     * MATCH-15: the betting-scheme records list (no caller in the app) is a column of the score centre, its
     * host: logged out it asks for a login, then lists the user's schemes of the centre's lottery (40131)
     * and a scheme opens its live scores.
     */
    @Test
    public void match15_schemeRecords() throws Exception {
        List<Integer> calls = record(server, 40131);
        Activity page = scoreCentre();
        ScoreFragment centre = (ScoreFragment) ((SingleFragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        android.widget.FrameLayout column = new android.widget.FrameLayout(page);
        column.setId(View.generateViewId());
        ((ViewGroup) centre.getView()).addView(column, 0, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        centre.getChildFragmentManager().beginTransaction().add(column.getId(), ScoreSchemeRecordsFragment.newInstance()).commitNow();
        clickable(waitFor(page, "方案直播")).performClick();
        waitUntil(() -> texts(column).contains("登录后查看您的方案"));
        assertTrue(calls.isEmpty());

        clickable(find(column, "登录")).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity login = launch(request.intent);
        ((android.widget.EditText) login.findViewById(R.id.member_username)).setText("zhangsan");
        ((android.widget.EditText) login.findViewById(R.id.member_password)).setText("zs123456");
        login.findViewById(R.id.member_login).performClick();
        waitUntil(login::isFinishing);
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitUntil(() -> texts(column).contains("方案编号：880001"));
        assertTrue(texts(column).toString(), texts(column).containsAll(java.util.Arrays.asList("竞彩足球", "2串1 5倍，共2场", "\uffe520")));
        assertFalse(texts(column).contains("方案编号：880002"));
        assertEquals(java.util.Arrays.asList(40131), calls);

        View row = find(column, "方案编号：880001");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent opened = nextStarted(page);
        assertEquals(SchemeScoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SchemeScoreActivity.newIntent(880001).toUri(0), opened.toUri(0));
    }

    /** Rules: a finished match can't be followed from its row; a match the server doesn't know shows the failure state, whose button loads again. */
    @Test
    public void rules_finishedMatchNotFollowedAndFailedAnalysisReloads() throws Exception {
        List<Integer> calls = record(server, 90221, 40901);
        Activity centre = scoreCentre();
        // the latest finished match (拜仁慕尼黑, 200 minutes ago) is on the results column's first day at any hour
        clickable(waitFor(centre, "赛果")).performClick();
        waitUntil(() -> column(centre, ScoreResultFragment.class) != null && find(column(centre, ScoreResultFragment.class).getView(), "拜仁慕尼黑") != null);
        View finished = row(find(column(centre, ScoreResultFragment.class).getView(), "拜仁慕尼黑")).findViewById(R.id.match_score_match_attention_click);
        assertEquals(View.GONE, finished.getVisibility());
        finished.performClick();
        advance(1);
        assertFalse(calls.contains(90221));

        Activity page = launch(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.Football, 4242, null));
        View reload = waitFor(page, "重新加载");
        assertEquals(1, calls.size());
        clickable(reload).performClick();
        waitUntil(() -> calls.size() == 2);
        assertEquals(2, calls.size());
    }
}
