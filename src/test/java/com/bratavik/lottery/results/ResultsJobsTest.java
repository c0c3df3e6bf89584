package com.bratavik.lottery.results;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.find;
import static com.bratavik.lottery.results.Pages.next;
import static com.bratavik.lottery.results.Pages.arguments;
import static com.bratavik.lottery.results.Pages.screen;
import static com.bratavik.lottery.results.Pages.shares;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapRow;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.results.views.DigitResultListFragment;
import com.bratavik.lottery.results.views.JjResultListFragment;
import com.bratavik.lottery.results.views.ResultsActivity;
import com.bratavik.lottery.results.views.ResultsListFragment2;
import com.bratavik.lottery.results.views.ResultsPagerFragment;
import com.bratavik.lottery.results.views.ShareWebFragment;
import com.bratavik.lottery.results.views.ZcResultListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The results jobs (RES-1..7) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResultsJobsTest {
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

    /** RES-1: the results pager (the app's openLotteryResult) opens on the hot tab and lists the latest draws; a digit row opens its past draws. */
    @Test
    public void res1_latestResultsByCategory() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("开奖", ResultsPagerFragment.class, null));
        waitUntil(() -> texts(page).contains("双色球"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("热门", "双色球", "大乐透", "竞彩足球", "2:0", "14场")));
        assertFalse(shown.contains("暂无开奖结果"));

        tapRow(page, "双色球");
        Activity draws = next(page);
        waitUntil(() -> texts(draws).size() > 8);
        assertTrue(texts(draws).contains("双色球"));
    }

    /** RES-2: past draws of one digit lottery, newest first; a row opens the draw's detail page (openDrawDetails). */
    @Test
    public void res2_pastDrawsOfOneDigitLottery() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("大乐透", DigitResultListFragment.class, DigitResultListFragment.createArgs(LotteryType.SuperLotto.getId())));
        waitUntil(() -> texts(page).contains("第2026145期"));
        List<String> shown = texts(page);
        assertTrue(shown.indexOf("第2026146期") < shown.indexOf("第2026145期"));

        tapRow(page, "第2026145期");

        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWebFragment.class.getName(), screen(detail));
        assertEquals("大乐透开奖详情", detail.getStringExtra("BaseFragmentActivity_TITLE"));
        assertTrue(arguments(detail).getString("WebFragment_WEB_URL").contains("2026145"));
    }

    /** RES-3: past draws of one traditional football lottery, a result per match; a row opens the draw's detail page. */
    @Test
    public void res3_pastDrawsOfOneFootballLottery() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("14场", ZcResultListFragment.class, ZcResultListFragment.createArgs(LotteryType.Toto14.getId())));
        waitUntil(() -> texts(page).contains("第26182期"));
        List<String> shown = texts(page);
        assertEquals(15, shown.indexOf("第26182期") - shown.indexOf("第26183期"));

        tapRow(page, "第26182期");

        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWebFragment.class.getName(), screen(detail));
        assertEquals(LotteryType.Toto14.getName() + "开奖详情", detail.getStringExtra("BaseFragmentActivity_TITLE"));
        assertTrue(arguments(detail).getString("WebFragment_WEB_URL").contains("10057182"));
    }

    /**
     * RES-4: competitive-sports results by match date; favourites ask for login first; a match opens its analysis,
     * which shows the result; a basketball score and its half-time score stand on one line in their cell.
     */
    @Test
    public void res4_matchResultsByDateFavouritesAndAnalysis() throws Exception {
        List<Integer> calls = CoreTests.record(server, 50101);
        SingleFragmentActivity page = launch(SingleFragmentActivity.newIntent("竞彩足球", JjResultListFragment.class, JjResultListFragment.createArguments(LotteryType.Jczq.getId())));
        waitUntil(() -> texts(page).contains("尤文"));

        page.findViewById(R.id.result_header_date).performClick();
        CoreTests.idle();
        DialogFragment dates = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_FILTER");
        tap(dates.getDialog().getWindow().getDecorView(), "12月14日 周日");
        waitUntil(() -> texts(page).contains("勒沃库森"));
        assertFalse(texts(page).contains("尤文"));

        page.findViewById(R.id.result_header_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        tap(page.getWindow().getDecorView(), "勒沃库森");
        Activity analysis = next(page);
        assertTrue(analysis instanceof AnalysisActivity);
        assertEquals(SportType.Football, ((AnalysisActivity) analysis).getSportType());
        assertEquals(5001, ((AnalysisActivity) analysis).getScheduleId());
        assertEquals(2, calls.size());
        waitUntil(() -> texts(analysis).contains("完场"));
        Pages.draw(analysis.getWindow().getDecorView());
        assertTrue(texts(analysis).toString(), texts(analysis).containsAll(Arrays.asList("勒沃库森", "2", "完场", "0", "半场 2-0", "曼联")));

        SingleFragmentActivity basketball = launch(SingleFragmentActivity.newIntent("竞彩篮球", JjResultListFragment.class, JjResultListFragment.createArguments(LotteryType.Jclq.getId())));
        waitUntil(() -> texts(basketball).contains("121:105(57:47)"));
        Pages.draw(basketball.getWindow().getDecorView());
        assertEquals(1, ((TextView) Pages.findText(basketball.getWindow().getDecorView(), "121:105(57:47)")).getLineCount());
    }

    /** RES-4: the date and favourites buttons stand in the title bar beside the title, not over it. */
    @Test
    public void res4_theDateAndFavouritesStandBesideTheTitle() throws Exception {
        SingleFragmentActivity page = launch(SingleFragmentActivity.newIntent("竞彩足球", JjResultListFragment.class, JjResultListFragment.createArguments(LotteryType.Jczq.getId())));
        int[] title = new int[2];
        int[] date = new int[2];
        page.findViewById(R.id.bratavik_ui_page_header_title).getLocationInWindow(title);
        page.findViewById(R.id.result_header_date).getLocationInWindow(date);
        assertTrue(title[0] + page.findViewById(R.id.bratavik_ui_page_header_title).getWidth() <= date[0]);
    }

    /** RES-5: the draw detail page (openDrawDetails) shows the page and shares its title and address. */
    @Test
    public void res5_drawDetailPageShares() throws Exception {
        String url = server.getStore().host + "/pages/release";
        SingleFragmentActivity page = launch(SingleFragmentActivity.newIntent("大乐透开奖详情", ShareWebFragment.class, ShareWebFragment.createArguments("大乐透开奖详情", url)));
        find(page.getWindow().getDecorView(), ImageButton.class).performClick();
        CoreTests.idle();

        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SHARE");
        find(sheet.getDialog().getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        CoreTests.idle();

        assertEquals(1, shares().size());
        assertTrue(shares().get(0), shares().get(0).startsWith("share to WEIXIN from SingleFragmentActivity: "));
        assertTrue(shares().get(0), shares().get(0).contains("{url=" + url + ", title=大乐透开奖详情,"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** RES-6: the per-lottery results screen (betting menu's results) shows the latest issue opened with its prizes and sales. */
    @Test
    public void res6_perLotteryResultsScreen() throws Exception {
        Activity page = launch(ResultsActivity.createIntent(LotteryType.DcBall.getId(), null));
        waitUntil(() -> texts(page).contains("一等奖"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("双色球开奖", "第2026145期", "六等奖", "奖池滚存")));
    }

    /** RES-6: the 胜负彩 and 四场进球 results open their latest issue with every match of it (14 and 4 rows), prizes and sales; 四场进球 heads its goal columns. */
    @Test
    public void res6_poolResultsShowEveryMatch() throws Exception {
        for (LotteryType type : Arrays.asList(LotteryType.Toto14, LotteryType.Goal4)) {
            ResultsActivity page = launch(ResultsActivity.createIntent(type.getId(), null));
            waitUntil(() -> texts(page).contains("一等奖"));
            Pages.draw(page.getWindow().getDecorView());
            Fragment issues = page.getSupportFragmentManager().findFragmentById(R.id.results_container);
            ListView matches = issues.getChildFragmentManager().findFragmentByTag("PRE_DETAIL_TAG0").getView().findViewById(R.id.core_list_content);
            int count = type == LotteryType.Toto14 ? 14 : 4;
            assertEquals(count, matches.getAdapter().getCount());
            assertEquals(count, matches.getChildCount());
            assertTrue(texts(page).toString(), texts(matches.getChildAt(count - 1)).contains(String.valueOf(count)));
            if (type == LotteryType.Goal4) {
                // the columns between the teams hold the home and the guest goals, the last two their drawn results (彩果), and are headed so
                assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("主进球", "客进球", "主彩果", "客彩果")));
            }
        }
    }

    /** RES-7: the simple results list (no caller in the app) lists each lottery's latest draw; a row opens the results (openLotteryResult). */
    @Test
    public void res7_simpleResultsList() throws Exception {
        Activity page = launch(SingleFragmentActivity.newIntent("开奖", ResultsListFragment2.class, null));
        waitUntil(() -> texts(page).contains("第2026146期 12-14"));
        assertTrue(texts(page).containsAll(Arrays.asList("双色球", "大乐透", "福彩3D")));

        tapRow(page, "大乐透");

        assertEquals(ResultsPagerFragment.class.getName(), screen(shadowOf(page).getNextStartedActivity()));
    }
}
