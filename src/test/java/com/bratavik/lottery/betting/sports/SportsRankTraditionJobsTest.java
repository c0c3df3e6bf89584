/*
 * Drives the champion and traditional-pool betting pages under Robolectric against an ApiServer
 * set up before each test, tapping views by their shown text and asserting on texts, toasts,
 * dialogs and started activities. Each test launches a betting activity, waits until server data
 * shows, picks options, and then launches by hand the activity the page asked to start, which is
 * the confirm or details page. CoreTests.record wraps the server so a test can assert which of the
 * listed request codes were called and in what order. Purchases go through logIn and end at the
 * dialog tagged RECHARGE or SUCCESS, depending on the balance a test writes into the server's user
 * store.
 */
package com.bratavik.lottery.betting.sports;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.dialog;
import static com.bratavik.lottery.results.Pages.logIn;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapNth;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jc.rank.views.JcRankBettingActivity;
import com.bratavik.lottery.betting.sports.tradition.views.TraditionSportsBettingActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.results.Pages;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The champion and traditional-pool betting jobs (SPORT-11, SPORT-12), opened as the app's openBetting opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SportsRankTraditionJobsTest {
    /**
     * Assigned before each test and stopped after it; tests that fund the test user change that
     * user's record in this server's store.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Pages.start();
    }

    @After
    public void stopServer() throws Exception {
        Pages.end();
        server.stop();
    }

    /** The champion confirm page with France and Brazil picked on the issue on sale. */
    private static Activity confirmChampions() throws Exception {
        Activity page = launch(JcRankBettingActivity.createIntent());
        // Taps look views up by their text, so nothing is tapped until the team list from the
        // server has appeared.
        waitUntil(() -> texts(page).contains("法国"));
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("竞彩冠军", "2026世界杯冠军", "5.50", "巴西")));
        // Confirming with nothing picked must only raise the toast and start no activity;
        // otherwise the getNextStartedActivity call below would return the wrong intent.
        tap(page.getWindow().getDecorView(), "确定");
        assertEquals("您还没有选择任何队伍", ShadowToast.getTextOfLatestToast());

        tap(page.getWindow().getDecorView(), "法国");
        tap(page.getWindow().getDecorView(), "巴西");
        tap(page.getWindow().getDecorView(), "确定");
        // Robolectric only records the start request, so the confirm page is launched from the
        // recorded intent.
        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        // The range is derived from the odds at the 2-yuan stake, for example 5.50 x 2 = 11.00;
        // waiting on it ensures the estimate has come back before the page is returned.
        waitUntil(() -> texts(confirm).toString().contains("11.00~13.00"));
        assertTrue(texts(confirm).toString(), texts(confirm).toString().contains("11.00~13.00"));
        return confirm;
    }

    /** SPORT-11: champion bets are estimated by the server and bought from the wallet, which the stand-in leaves empty. */
    @Test
    public void sport11_championBetEndsAtRecharge() throws Exception {
        // Only these two codes are recorded, and the final assertion expects exactly one call of
        // each, 30303 first.
        List<Integer> calls = CoreTests.record(server, 30303, 30201);
        Activity confirm = confirmChampions();
        // Two teams give two bets, and at 2 yuan each the total is 4 yuan at the default multiple.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("法国", "巴西", "11.00元", "13.00元", "2注 共4元")));

        tap(confirm.getWindow().getDecorView(), "立即投注");
        // logIn is driven after the bet tap, and the recharge dialog is only expected once it is
        // done.
        logIn(confirm, "zhangsan", "zs123456");

        DialogFragment recharge = dialog(confirm, "RECHARGE");
        assertTrue(texts(recharge.getDialog().getWindow().getDecorView()).contains("您的账户余额不足，请先充值"));
        assertEquals(Arrays.asList(30303, 30201), calls);
    }

    /** Removing a chosen team recounts and asks for a new estimate; removing the last one leaves the page. */
    @Test
    public void championRemoveTeams() throws Exception {
        Activity confirm = confirmChampions();
        // Idles the looper first, so calls made while the page opens have run before recording
        // starts and are not in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Integer> calls = CoreTests.record(server, 30303);
        // Removes the first chosen team, which is the first "×" on the page.
        tapNth(confirm.getWindow().getDecorView(), "×", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits for both a new 30303 call and the disappearance of the two-team range, because the
        // recount and the new estimate arrive separately.
        waitUntil(() -> !calls.isEmpty() && !texts(confirm).toString().contains("11.00~"));
        // One team left means 1 bet at 2 yuan.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("巴西", "1注 共2元")));
        assertFalse(texts(confirm).contains("法国"));
        assertEquals(Arrays.asList(30303), calls);

        // This removal takes the last team, so the page shows the toast and finishes instead of
        // estimating again.
        tapNth(confirm.getWindow().getDecorView(), "×", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("至少选择1个队伍", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }

    /** A funded wallet (test code) pays teams x multiple x 2, the cost the server checks against the scheme. */
    @Test
    public void championBetCostFollowsTheMultiple() throws Exception {
        // The user record in the server store is changed in place, so the balance read at the end
        // reflects the purchase.
        JsonObject zhangsan = server.getStore().find("users", "userName", "zhangsan");
        zhangsan.addProperty("balance", 50);
        Activity confirm = confirmChampions();
        ((EditText) confirm.findViewById(R.id.betting_edit_text_multiple)).setText("3");
        CoreTests.idle();
        // With 2 teams and a multiple of 3 the cost is 2 x 3 x 2 = 12 yuan, and the low end of the
        // range scales the same way: 11.00 x 3 = 33.00.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("2注 共12元", "33.00元")));

        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");
        dialog(confirm, "SUCCESS");
        // 50 - 12 = 38 left after the purchase.
        assertEquals(38, zhangsan.get("balance").getAsInt());
    }

    /** Another champion issue from the drop-down reloads its teams and drops the picks made on the first. */
    @Test
    public void championIssueSwitch() throws Exception {
        // Expects two 30121 calls, one when the page opens and one when the issue is switched.
        List<Integer> calls = CoreTests.record(server, 30121);
        Activity page = launch(JcRankBettingActivity.createIntent());
        waitUntil(() -> texts(page).contains("法国"));
        // Picking a team before the switch lets the empty-selection toast below show that the pick
        // was dropped.
        tap(page.getWindow().getDecorView(), "法国");
        tap(page.getWindow().getDecorView(), "2026世界杯冠军");
        // Tapping the issue title opens a popup window, and its content view holds the issue names
        // in order.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("2026世界杯冠军", "欧冠冠军"), texts(popup));
        tap(popup, "欧冠冠军");
        waitUntil(() -> texts(page).contains("曼城"));
        assertFalse(texts(page).contains("法国"));

        tap(page.getWindow().getDecorView(), "确定");
        assertEquals("您还没有选择任何队伍", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(30121, 30121), calls);
    }

    /** SPORT-12: a Goal4 pick of every team's goals is confirmed and bought from the empty wallet. */
    @Test
    public void sport12_traditionBetEndsAtRecharge() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30111, 30201);
        Activity page = launch(TraditionSportsBettingActivity.createIntent(LotteryType.Goal4.getId()));
        waitUntil(() -> texts(page).contains("曼联"));
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("四场进球", "26061期")));
        // tapNth taps the n-th "1" on the page, so each of the 8 goal slots gets one pick (four
        // matches with two teams each), giving 1 x 1 x ... = 1 bet.
        for (int n = 0; n < 8; n++) {
            tapNth(page.getWindow().getDecorView(), "1", n);
        }
        tap(page.getWindow().getDecorView(), "确定");

        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(confirm).contains("1注 共2元"));
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("26061期", "莱比锡", "1注 共2元")));
        // the team names stand whole in the row's 22dp team line
        TextView team = (TextView) Pages.findText(confirm.getWindow().getDecorView(), "莱比锡");
        // The team TextView must be at least as tall as its text layout, so the name is not
        // clipped in the row.
        assertTrue(team.getHeight() + " < " + team.getLayout().getHeight(), team.getHeight() >= team.getLayout().getHeight());
        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");

        // The wallet has no balance here, so the purchase ends at the recharge dialog.
        dialog(confirm, "RECHARGE");
        assertEquals(Arrays.asList(30111, 30201), calls);
    }

    /**
     * SPORT-12: a 六场半全场 scheme bought from the wallet (funded here by test code) shows on its details page (the
     * betting records' openSchemeDetails) each match with its half-time and full-time picks while the issue is on sale, with
     * no result yet.
     */
    @Test
    public void sport12_boughtPoolSchemeShowsItsPicksBeforeTheDraw() throws Exception {
        server.getStore().find("users", "userName", "zhangsan").addProperty("balance", 100);
        Activity page = launch(TraditionSportsBettingActivity.createIntent(LotteryType.Toto6.getId()));
        waitUntil(() -> texts(page).contains("阿森纳"));
        // Twelve slots, a half-time and a full-time pick for each of six matches: slot 1 gets the
        // second "0  负" and every other slot the n-th "3  胜", so the first match is picked as half
        // 3, full 0.
        for (int n = 0; n < 12; n++) {
            tapNth(page.getWindow().getDecorView(), n == 1 ? "0  负" : "3  胜", n);
        }
        tap(page.getWindow().getDecorView(), "确定");
        // buyAndOpenScheme confirms at the 1 bet / 2 yuan cost, buys, and returns the scheme
        // details page that lists the given team.
        Activity details = Pages.buyAndOpenScheme(page, "1注 共2元", "阿森纳");
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("六场半全场", "状态\n等待开奖", "中奖\n未开奖", "曼城", "未开赛", "阿森纳", "马德里竞技", "塞维利亚")));
        // The slice runs from just after "阿森纳" to two texts past "巴塞罗那", covering the first
        // match's picks (3, then 0 from slot 1) and a later match's 3 and 3.
        assertEquals(Arrays.asList("半场：3", "全场：0", "2", "皇家马德里", "未开赛", "巴塞罗那", "半场：3", "全场：3"),
                shown.subList(shown.indexOf("阿森纳") + 1, shown.indexOf("巴塞罗那") + 3));
    }

    /** The header's odds button reaches the match list (CompanyPopupEvent), which then shows the picked company's odds. */
    @Test
    public void traditionCompanyOdds() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30305);
        Activity page = launch(TraditionSportsBettingActivity.createIntent(LotteryType.Toto14.getId()));
        waitUntil(() -> texts(page).contains("阿森纳"));
        // With the default company, 1.51 and 5.12 are shown and 5.17 is not; the assertions after
        // the switch check the reverse.
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("26187期", "1.51", "5.12")));
        assertFalse(texts(page).contains("5.17"));

        tap(page.getWindow().getDecorView(), "赔率");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The company popup lists four companies in this order.
        assertEquals(Arrays.asList("澳门", "皇冠", "立博", "威廉希尔"), texts(popup));
        tap(popup, "立博");
        waitUntil(() -> texts(page).contains("5.17"));
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("3.78", "5.17")));
        assertFalse(texts(page).contains("5.12"));
        // One 30305 call serves the company switch.
        assertEquals(Arrays.asList(30305), calls);
    }

    /** SPORT-7: a match row of the 任选9 page opens that match's analysis, which shows it. */
    @Test
    public void sport7_poolMatchOpensItsAnalysis() throws Exception {
        Activity page = launch(TraditionSportsBettingActivity.createIntent(LotteryType.Toto9.getId()));
        waitUntil(() -> texts(page).contains("阿森纳"));
        tap(page.getWindow().getDecorView(), "阿森纳");

        // Pages.next gives the activity started by the row tap; 7001 is the schedule id expected
        // for that match.
        AnalysisActivity analysis = (AnalysisActivity) Pages.next(page);
        assertEquals(7001, analysis.getScheduleId());
        waitUntil(() -> texts(analysis).contains("积分排行"));
        Pages.draw(analysis.getWindow().getDecorView());
        assertTrue(texts(analysis).toString(), texts(analysis).containsAll(Arrays.asList("曼城", "未开赛", "阿森纳", "积分排行")));
    }

    /** Toto9 (its own tab, not Toto14's) needs nine picked matches before it confirms. */
    @Test
    public void toto9NeedsNineMatches() throws Exception {
        Activity page = launch(TraditionSportsBettingActivity.createIntent(LotteryType.Toto9.getId()));
        waitUntil(() -> texts(page).contains("阿森纳"));
        assertTrue(texts(page).toString(), texts(page).contains("任选9场"));
        // Only one match is picked against the nine required, so confirming must raise the toast
        // and start no activity.
        tapNth(page.getWindow().getDecorView(), "3  胜", 0);
        tap(page.getWindow().getDecorView(), "确定");

        assertEquals("请至少选择9场比赛", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
