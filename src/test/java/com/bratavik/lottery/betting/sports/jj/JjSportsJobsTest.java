package com.bratavik.lottery.betting.sports.jj;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapNth;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.member.MemberTests;
import com.bratavik.lottery.recommend.views.RecommendListFragment;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.results.views.ResultsPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The Jczq, Jclq and Bjdc betting pages (SPORT-1..4, 6..8), opened as the app's openBetting opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class JjSportsJobsTest {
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

    private static Activity open(LotteryType type, Integer category, String shown) throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(type.getId(), null, category));
        waitUntil(() -> texts(page).contains(shown));
        return page;
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The confirm page that the betting page asked for, with its selection. */
    private static Intent confirmRequest(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BettingConfirmActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int selectedMatches(Intent confirm) {
        Bundle args = confirm.getBundleExtra(BettingConfirmActivity.EXTRA_FRAGMENT_ARGS);
        args.setClassLoader(BaseHasDanSelection.class.getClassLoader());
        return ((BaseHasDanSelection<?, ?>) args.getParcelable("SELECTION")).getCount();
    }

    private static String confirmPage(Intent confirm) {
        String name = confirm.getStringExtra(BettingConfirmActivity.EXTRA_FRAGMENT_NAME);
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Opens the confirm page, waits for shown, lets it draw and taps its first 胆, which is then checked. */
    private static void assertFirstDanTakes(Intent confirm, String shown) throws Exception {
        Activity confirmPage = launch(confirm);
        waitUntil(() -> texts(confirmPage).contains(shown));
        Pages.draw(root(confirmPage));
        tapNth(root(confirmPage), "胆", 0);
        assertTrue(((Checkable) Pages.findText(root(confirmPage), "胆")).isChecked());
    }

    /** SPORT-1: the header title opens the category grid; a picked category retitles the page and is remembered. */
    @Test
    public void sport1_pickCategory() throws Exception {
        Activity page = open(LotteryType.Jczq, null, "利物浦");
        assertTrue(texts(page).toString(), texts(page).contains("竞足-胜平负"));

        tap(root(page), "竞足-胜平负");
        assertEquals(Arrays.asList("胜平负/让球胜平负", "混合过关", "单关固赔", "2选1", "半全场", "进球数", "比分"), texts(popup()));
        tap(popup(), "2选1");
        waitUntil(() -> texts(page).contains("竞足-2选1"));

        Activity again = open(LotteryType.Jczq, null, "利物浦");
        assertTrue(texts(again).toString(), texts(again).contains("竞足-2选1"));
        tap(root(again), "返回");
        assertTrue(again.isFinishing());
    }

    /** A lottery that has no page here closes the screen with a message. */
    @Test
    public void otherLotteryClosesWithMessage() throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Toto14.getId(), null, null));
        assertEquals(page.getString(JjBettingResources.Strings.betting_error_lottery_betting_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** SPORT-2: Jczq rows come from 30101; a match with no single sale needs a second one before the confirm page. */
    @Test
    public void sport2_jczqOptions() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30101);
        Activity page = open(LotteryType.Jczq, 0, "利物浦");
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("切尔西", "胜  5.12", "+1")));
        assertTrue(texts(page).toString(), texts(page).toString().matches("(?s).*周[一二三四五六日]002.*"));

        tapNth(root(page), "胜  5.12", 1);
        tap(root(page), "确定");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2"));
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        tapNth(root(page), "负  5.12", 0);
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("JczqTotoOption2", confirmPage(confirm));
        assertEquals(2, selectedMatches(confirm));
        assertEquals(Arrays.asList(30101), calls);
    }

    /** One Jczq match whose picked play types all sell singly goes to the single confirm page alone. */
    @Test
    public void singleSaleMatchConfirmsAlone() throws Exception {
        Activity page = open(LotteryType.Jczq, 0, "利物浦");
        tapNth(root(page), "胜  5.12", 0);
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("SingleFragment", confirmPage(confirm));
        assertEquals(1, selectedMatches(confirm));
    }

    /** A second tap on a picked option takes it back; clear drops every pick. */
    @Test
    public void optionsToggleAndClear() throws Exception {
        Activity page = open(LotteryType.Jczq, 0, "利物浦");
        tapNth(root(page), "胜  5.12", 1);
        tapNth(root(page), "负  5.12", 0);
        tapNth(root(page), "负  5.12", 0);
        tap(root(page), "确定");
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        tapNth(root(page), "负  5.12", 0);
        tap(root(page), "清空");
        tap(root(page), "确定");
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    /** SPORT-3: Jclq win/lose and handicap rows; two matches go to the confirm page, whose handicap pick and pop-up read 主胜/主负 with the handicap. */
    @Test
    public void sport3_jclqOptions() throws Exception {
        Activity page = open(LotteryType.Jclq, null, "波士顿凯尔特人");
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("篮彩-胜负", "主胜  2.20", "主负  1.74", "+2.5")));
        tap(root(page), "主胜  2.20");
        tap(root(page), "主负  1.88");
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("WinLoseAndHWinLoseCategory", confirmPage(confirm));
        assertEquals(2, selectedMatches(confirm));

        Activity confirmPage = launch(confirm);
        waitUntil(() -> texts(confirmPage).contains("1注 共2元"));
        Pages.draw(root(confirmPage));
        assertTrue(texts(confirmPage).toString(), texts(confirmPage).containsAll(Arrays.asList("主胜\n2.20", "让\n分", "主负(-5.5)\n1.88")));
        tap(root(confirmPage), "主负(-5.5)\n1.88");
        View mix = Pages.dialog(confirmPage, "MIX_OPTION").getDialog().getWindow().getDecorView();
        assertTrue(texts(mix).toString(), texts(mix).containsAll(Arrays.asList("让\n分", "主胜  1.69", "-5.5", "主负  1.88")));
    }

    /** SPORT-4: Bjdc win/draw/lose rows; two matches go to the confirm page. */
    @Test
    public void sport4_bjdcOptions() throws Exception {
        Activity page = open(LotteryType.Bjdc, null, "利物浦");
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("北单-胜平负", "胜  1.58", "平  2.51")));
        tapNth(root(page), "胜  1.58", 0);
        tapNth(root(page), "平  2.51", 1);
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("TotoMixOptionFragment", confirmPage(confirm));
        assertEquals(2, selectedMatches(confirm));
    }

    /** SPORT-4 in the row-layout edition (LOTTERY_IS_ROW_LAYOUT_ENABLED): the confirm page's rows bind, and a row's 胆 marks its match. */
    @Test
    public void sport4_bjdcRowLayoutDan() throws Exception {
        MemberTests.flag("LOTTERY_IS_ROW_LAYOUT_ENABLED");
        Activity page = open(LotteryType.Bjdc, null, "利物浦");
        tapNth(root(page), "胜  1.58", 0);
        tapNth(root(page), "平  2.51", 1);
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("TotoRow", confirmPage(confirm));

        assertFirstDanTakes(confirm, "2串1");
    }

    /** SPORT-9 in the basic-pass-pages edition (LOTTERY_USES_BASIC_PASS_PAGES): 进球数's confirm page takes a dan on a row's 胆. */
    @Test
    public void sport9_jczqGoalsPassPageDan() throws Exception {
        MemberTests.flag("LOTTERY_USES_BASIC_PASS_PAGES");
        Activity page = open(LotteryType.Jczq, 11, "利物浦");
        tapNth(root(page), "1  4.34", 0);
        tapNth(root(page), "1  4.34", 1);
        tap(root(page), "确定");
        Intent confirm = confirmRequest(page);
        assertEquals("JczqGoalsPassPage", confirmPage(confirm));

        assertFirstDanTakes(confirm, "利物浦");
    }

    /** SPORT-6: the odds button lists the companies; a picked one loads its odds (30305) into every row and is kept for the next visit. */
    @Test
    public void sport6_referenceOddsCompany() throws Exception {
        Activity page = open(LotteryType.Jczq, 0, "利物浦");
        List<Integer> calls = CoreTests.record(server, 30305);
        assertTrue(texts(page).containsAll(Arrays.asList("2.99", "3.29", "2.7")));
        tap(root(page), "赔率");
        assertEquals(Arrays.asList("澳门", "皇冠", "立博", "威廉希尔"), texts(popup()));
        tap(popup(), "皇冠");
        waitUntil(() -> !texts(page).contains("2.99") && texts(page).containsAll(Arrays.asList("2.87", "3.1", "3.46")),
                () -> "皇冠's odds in " + texts(page));
        assertEquals(Arrays.asList(30305), calls);

        Activity again = open(LotteryType.Jczq, 0, "利物浦");
        assertTrue(texts(again).toString(), texts(again).containsAll(Arrays.asList("2.87", "3.1", "3.46")));
    }

    /** SPORT-7: the teams of a row open that match's analysis. */
    @Test
    public void sport7_openAnalysis() throws Exception {
        Activity page = open(LotteryType.Jczq, 0, "利物浦");
        tap(root(page), "利物浦");

        AnalysisActivity analysis = (AnalysisActivity) Pages.next(page);
        assertEquals(SportType.Football, analysis.getSportType());
        JsonObject match = server.getStore().find("matches", "scheduleId", analysis.getScheduleId());
        assertEquals("利物浦", match.get("homeTeam").getAsString());
        assertEquals("切尔西", match.get("guestTeam").getAsString());
    }

    /** SPORT-8: help, live scores, results and recommend open their pages for the page's lottery; on 360dp the bar shows each link on one line. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void sport8_sideLinks() throws Exception {
        Activity page = open(LotteryType.Jclq, null, "波士顿凯尔特人");
        assertEquals(1, ((TextView) Pages.findText(root(page), "玩法说明")).getLineCount());
        assertEquals(1, ((TextView) Pages.findText(root(page), "比分直播")).getLineCount());

        tap(root(page), "玩法说明");
        Intent help = shadowOf(page).getNextStartedActivity();
        assertTrue(help.getExtras().toString(), help.getExtras().toString().contains(LotteryType.Jclq.getName() + "玩法介绍"));
        tap(root(page), "比分直播");
        Intent scores = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), Pages.screen(scores));
        assertEquals(ChannelType.Score.getId(), scores.getIntExtra("KEY_TAB_ITEM", 0));
        assertEquals(LotteryType.Jclq.getId(), scores.getIntExtra("LOTTERY_TYPE", 0));
        tap(root(page), "开奖");
        assertEquals(ResultsPagerFragment.class.getName(), Pages.screen(shadowOf(page).getNextStartedActivity()));
        tap(root(page), "推荐");
        assertEquals(RecommendListFragment.class.getName(), Pages.screen(shadowOf(page).getNextStartedActivity()));
    }
}
