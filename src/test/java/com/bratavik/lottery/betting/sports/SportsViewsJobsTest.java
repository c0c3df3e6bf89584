/*
 * Exercises the Jczq match filter, the probability forecast list and the mixed and 2-choose-1
 * option pop-ups under Robolectric, with an ApiServer set up around each test. Pages are reached
 * either by launching intents from the app's factory methods or by launching the intent a page
 * asked to start; filter results are handed back with receiveResult so the calling list reloads.
 * Waits run inside CoreTests.waitUntil and idle the main looper in 20 or 50 ms steps until the
 * expected rows or texts appear. Dialogs are found by tag through nested fragment managers with
 * find, and forecast rows are recognised by the probability item icon they carry.
 */
package com.bratavik.lottery.betting.sports;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.betting.sports.jj.jczq.pages.JczqSelectionFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.pages.LeaveConfirmFragment;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.pair.BlankPair;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.recommend.RecommendTests;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The sports jobs of the match filter, the probability list and the option pop-ups (SPORT-5, 13, 14). */
@RunWith(RobolectricTestRunner.class)
public class SportsViewsJobsTest {
    /**
     * Assigned before each test and stopped after it.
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

    /**
     * Each name is passed as both of the first two MatchFilterInfo fields, with 3 and null passed
     * as they are; the tests expect getKey to give back the name.
     */
    private static ArrayList<MatchFilterInfo> leagues(String... names) {
        ArrayList<MatchFilterInfo> infos = new ArrayList<>();
        for (String name : names) {
            infos.add(new MatchFilterInfo(name, name, 3, null));
        }
        return infos;
    }

    /** The filter page as a betting list opens it: every league, award and odd type picked, hot matches on. */
    private static Activity openFilter() throws Exception {
        // The same list is passed as the offered and the selected leagues, and the two odd types
        // likewise, so everything starts picked, with award index 0 and both boolean flags set.
        ArrayList<MatchFilterInfo> all = leagues("英超", "意甲", "日职", "德甲");
        Intent intent = MatchFilterFragment.newIntentWithAward("赛事", all, all, "奖金", new String[]{"全部", "1.5以下"}, 0,
                "亚盘", new String[]{"平手", "半球"}, new String[]{"平手", "半球"}, true, true);
        return launch(intent);
    }

    /**
     * Collects getKey of each selected league, in the order the result returns them.
     */
    private static List<Object> keys(MatchFilterFragment.FilterResult result) {
        List<Object> keys = new ArrayList<>();
        for (MatchFilterInfo info : result.getMatches()) {
            keys.add(info.getKey());
        }
        return keys;
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void sport5_filterMatches() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30101);
        FragmentActivity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, null));
        // Each check idles the looper 50 ms so the 30101 answer is delivered and rows can be laid
        // out.
        CoreTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(page).containsAll(Arrays.asList("利物浦", "拜仁慕尼黑"));
        });

        // the header's filter opens the filter page with the leagues, awards and odd types of the list's 30101 answer
        tap(page.getWindow().getDecorView(), "筛选");
        // The filter is started for a result, and the request is kept so its result can be handed
        // back to the list later.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity filter = launch(request.intent);
        View root = filter.getWindow().getDecorView();
        // These leagues and odd types come from the list's 30101 answer rather than a fixed list,
        // for example "欧冠" and "五大联赛".
        assertTrue(texts(filter).containsAll(Arrays.asList("英超", "欧冠", "五大联赛", "1.5以下", "平手", "只看热门赛事")));
        // "反选" clears the picks, and then only "欧冠" and the three odd types are picked again.
        tap(root, "反选");
        tap(root, "欧冠");
        for (String odd : new String[]{"主让", "平手", "主受让"}) {
            tap(root, odd);
        }
        tap(root, "确定");
        // parseResult reads the intent the filter page set as its result.
        MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(shadowOf(filter).getResultIntent());
        assertEquals(Arrays.asList("欧冠"), keys(result));
        assertEquals(Integer.valueOf(0), result.getSelectedAward());
        assertEquals(Arrays.asList("主让", "平手", "主受让"), result.getSelectedOdds());

        // the list reloads with the chosen league only
        shadowOf(page).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        CoreTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // More than one recorded call means the list made a second 30101 request after the
            // first load.
            return calls.size() > 1 && texts(page).contains("拜仁慕尼黑");
        });
        assertTrue(texts(page).toString(), texts(page).contains("拜仁慕尼黑"));
        assertFalse(texts(page).contains("利物浦"));
    }

    @Test
    public void filterNeedsALeagueAndAnOddType() throws Exception {
        Activity page = openFilter();
        View root = page.getWindow().getDecorView();

        // Inverting the full selection leaves no league and no odd type picked, so confirming only
        // raises the league toast and the page stays open.
        tap(root, "反选");
        tap(root, "确定");
        assertEquals("请至少选择1个联赛", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // With a league picked, the next missing piece is an odd type, which gives the second
        // toast.
        tap(root, "日职");
        tap(root, "确定");
        assertEquals("请至少选择1个亚盘类型", ShadowToast.getTextOfLatestToast());

        // "全选" picks every league and odd type again.
        tap(root, "全选");
        tap(root, "确定");
        MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(shadowOf(page).getResultIntent());
        // "日职", picked first, comes ahead of the other leagues, which follow in the order they
        // were given.
        assertEquals(Arrays.asList("日职", "英超", "意甲", "德甲"), keys(result));
        assertEquals(Arrays.asList("平手", "半球"), result.getSelectedOdds());
    }

    /**
     * The forecast list of Jczq win/draw/lose (base data's first forecast entry), with the fragment the
     * probability activity of the main module puts in its container, logged in as a user who may bet.
     */
    private static SingleFragmentActivity openForecasts() throws Exception {
        // Logging in before launch means the later purchase needs no login step.
        RecommendTests.login("zhangsan", "zs123456");
        // The fragment arguments are taken from newInstance(Jczq, 0), so the host builds the same
        // fragment the list would get.
        Intent intent = SingleFragmentActivity.newIntent("竞彩足球胜平负", JczqSelectionFragment.class,
                JczqSelectionFragment.newInstance(LotteryType.Jczq.getId(), 0).getArguments());
        SingleFragmentActivity page = launch(intent);
        rows(page, 2);
        return page;
    }

    /** The list's rows once at least the given number are laid out (lets the frames run). */
    private static RecyclerView rows(Activity page, int atLeast) {
        RecyclerView list = page.findViewById(R.id.bratavik_ui_recycler_view);
        CoreTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The atLeast-th child must carry the item icon, so children that are not match rows
            // do not count toward the total.
            return list.getChildCount() >= atLeast && list.getChildAt(atLeast - 1).findViewById(R.id.betting_sports_probability_item_icon) != null;
        });
        return list;
    }

    private static void pick(RecyclerView list, int row) {
        // Clicks the row's icon to toggle its selection, then idles so the hint updates.
        list.getChildAt(row).findViewById(R.id.betting_sports_probability_item_icon).performClick();
        CoreTests.idle();
    }

    private static String hint(Activity page) {
        return ((TextView) page.findViewById(R.id.betting_sports_probability_selected_list)).getText().toString();
    }

    @Test
    public void sport13_pickForecastsAndBet() throws Exception {
        SingleFragmentActivity page = openForecasts();
        RecyclerView list = rows(page, 2);
        // The hint asks for at least 2 matches until two are picked, and then counts them.
        assertEquals("至少选择2场赛事", hint(page));
        pick(list, 0);
        pick(list, 1);
        assertEquals("已选择2场赛事", hint(page));

        // the hint opens the chosen matches; the dialog's confirm goes on to the confirm page
        page.findViewById(R.id.betting_sports_probability_selected_list).performClick();
        CoreTests.idle();
        View dialog = page.getSupportFragmentManager().findFragmentByTag("DialogTypeProbabilityConfirm").getView();
        assertTrue(texts(dialog).contains("已选择2场赛事"));
        dialog.findViewById(R.id.betting_sports_probability_confirm_submit).performClick();
        CoreTests.idle();

        // The confirm page is started for a result; its intent names the fragment to host and
        // carries the two picked matches in its args bundle.
        Intent confirm = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BettingConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(LeaveConfirmFragment.class.getName(), confirm.getStringExtra(BettingConfirmActivity.EXTRA_FRAGMENT_NAME));
        ArrayList<SportsBettingSalesDataItem> matches = confirm.getBundleExtra(BettingConfirmActivity.EXTRA_FRAGMENT_ARGS).getParcelableArrayList("MATCH_SELECTED_LIST");
        assertEquals(2, matches.size());

        // J9 from here: the stand-in's empty wallet ends the purchase at the recharge offer
        List<Integer> calls = CoreTests.record(server, 30301, 30201);
        FragmentActivity confirmPage = launch(confirm);
        // Two picked matches are bet together as "2串1".
        CoreTests.waitUntil(() -> texts(confirmPage).contains("2串1"));
        tap(confirmPage.getWindow().getDecorView(), "立即投注");
        // find searches the activity's manager and the child managers of its fragments, so the
        // recharge dialog is found wherever it is attached.
        CoreTests.waitUntil(() -> find(confirmPage.getSupportFragmentManager(), "RECHARGE") != null);
        DialogFragment recharge = (DialogFragment) find(confirmPage.getSupportFragmentManager(), "RECHARGE");
        assertTrue(texts(recharge.getDialog().getWindow().getDecorView()).contains("您的账户余额不足，请先充值"));
        assertEquals(Arrays.asList(30301, 30201), calls);
    }

    @Test
    public void forecastsNeedTwoMatchesAndFilterByLeague() throws Exception {
        SingleFragmentActivity page = openForecasts();
        // Before any pick, tapping the hint only raises the no-selection toast.
        page.findViewById(R.id.betting_sports_probability_selected_list).performClick();
        assertEquals(page.getString(R.string.betting_sports_error_dialog_match_type_selected_null), ShadowToast.getTextOfLatestToast());
        RecyclerView list = rows(page, 2);
        pick(list, 0);
        pick(list, 1);

        // a match removed in the chosen-matches dialog is dropped from the list's selection too
        page.findViewById(R.id.betting_sports_probability_selected_list).performClick();
        CoreTests.idle();
        View dialog = find(page.getSupportFragmentManager(), "DialogTypeProbabilityConfirm").getView();
        // Deleting the first match in the dialog leaves one, so the dialog falls back to the "at
        // least 2" hint.
        dialog.findViewById(R.id.betting_sports_probability_dialog_item_del).performClick();
        CoreTests.idle();
        assertTrue(texts(dialog).contains("至少选择2场赛事"));
        dialog.findViewById(R.id.betting_sports_probability_confirm_close).performClick();
        CoreTests.idle();
        // The list's own hint shows the same count after the dialog closes, so its selection has
        // shrunk too.
        assertEquals("至少选择2场赛事", hint(page));
        tap(page.getWindow().getDecorView(), "确定");
        // The toast is the not-enough message formatted with the required 2.
        assertEquals(page.getString(R.string.betting_sports_error_betting_selected_match_not_enough, 2), ShadowToast.getTextOfLatestToast());

        // the filter button of the host posts a BlankPair; the filter page offers the list's leagues
        page.getEventSubject().onNext(BlankPair.create());
        ShadowActivity.IntentForResult filter = shadowOf(page).getNextStartedActivityForResult();
        Activity filterPage = launch(filter.intent);
        List<String> before = rowTexts(page);
        // The league is the first space-separated word of the last row's joined texts, which
        // assumes the league is the first text in a row.
        String league = before.get(before.size() - 1).split(" ")[0];
        assertTrue(texts(filterPage).contains(league));
        tap(filterPage.getWindow().getDecorView(), "反选");
        tap(filterPage.getWindow().getDecorView(), league);
        tap(filterPage.getWindow().getDecorView(), "确定");
        shadowOf(page).receiveResult(filter.intent, shadowOf(filterPage).getResultCode(), shadowOf(filterPage).getResultIntent());
        // The non-empty check is needed because allMatch is true for an empty list, which would
        // end the wait before the reload.
        CoreTests.waitUntil(() -> !rowTexts(page).isEmpty() && rowTexts(page).stream().allMatch(t -> t.contains(league)));
        assertTrue(league + " " + rowTexts(page), rowTexts(page).stream().allMatch(t -> t.contains(league)));
    }

    /** The fragment under the tag, in the manager or one of its fragments' own. */
    private static Fragment find(FragmentManager manager, String tag) {
        // Depth-first: each fragment is checked by tag, then only added fragments have their child
        // managers searched; the first match wins, and null means no fragment anywhere has the
        // tag.
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = tag.equals(fragment.getTag()) ? fragment : fragment.isAdded() ? find(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> rowTexts(Activity page) {
        // Waits until at least one match row is laid out before reading.
        RecyclerView list = rows(page, 1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.betting_sports_probability_item_icon) != null) {
                // Joins a row's texts with spaces, so callers can split out its first text.
                rows.add(String.join(" ", texts(list.getChildAt(i))));
            }
        }
        return rows;
    }

    /** The Jczq mixed-pass page (category 2) with the pop-up of the first match's every play type. */
    private static FragmentActivity openMixDialog() throws Exception {
        // Category 2 opens the mixed-pass page.
        FragmentActivity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 2));
        CoreTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(page).contains("更多");
        });
        // Taps the first "更多", which belongs to the first match.
        Pages.tapNth(page.getWindow().getDecorView(), "更多", 0);
        return page;
    }

    private static View mixDialog(FragmentActivity page) {
        DialogFragment dialog = (DialogFragment) find(page.getSupportFragmentManager(), "MIX_OPTION");
        // Returns null when there is no fragment or its Dialog is gone; the tests use this to
        // prove the popup has closed.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void sport14_editOneMatchInThePopup() throws Exception {
        FragmentActivity page = openMixDialog();
        View dialog = mixDialog(page);
        // The popup shows the score, goal and half/full options of one match together.
        assertTrue(texts(dialog).containsAll(Arrays.asList("1:0\n13.55", "胜其他\n559.36", "7+\n63.05", "负负  2.41", "确定")));

        tap(dialog, "1:0\n13.55");
        tap(dialog, "2\n3.47");
        tap(dialog, "确定");
        // Confirming closes the popup and writes the two picks back to the page, which shows the
        // selected count of 2.
        assertEquals(null, mixDialog(page));
        assertTrue(texts(page).contains(page.getString(R.string.betting_option_mix_mini_selected, 2)));

        // the pop-up opens again on the page's selection
        Pages.tapNth(page.getWindow().getDecorView(), page.getString(R.string.betting_option_mix_mini_selected, 2), 0);
        assertTrue(((CheckedTextView) Pages.findText(mixDialog(page), "1:0\n13.55")).isChecked());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void mixPopupCancelKeepsTheSelection() throws Exception {
        FragmentActivity page = openMixDialog();
        tap(mixDialog(page), "1:0\n13.55");
        // Cancel closes the popup without writing back, so neither the page count nor the reopened
        // popup keeps the pick.
        tap(mixDialog(page), "取消");
        assertEquals(null, mixDialog(page));
        assertFalse(texts(page).contains(page.getString(R.string.betting_option_mix_mini_selected, 1)));

        Pages.tapNth(page.getWindow().getDecorView(), "更多", 0);
        assertFalse(((CheckedTextView) Pages.findText(mixDialog(page), "1:0\n13.55")).isChecked());
    }

    /** SPORT-14, the 2-choose-1 pop-up: a match of the Jczq 2选1 confirm page (category 3) gets its other option. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void sport14_twoOnePopupOnTheConfirmPage() throws Exception {
        // Category 3 opens the 2-choose-1 page.
        FragmentActivity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 3));
        CoreTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(page).contains("主不败  2.16");
        });
        // One option is picked on each of two tapNth index-0 labels, which confirms as 1 bet at 2
        // yuan.
        Pages.tapNth(page.getWindow().getDecorView(), "主不败  2.16", 0);
        Pages.tapNth(page.getWindow().getDecorView(), "客不败  2.16", 0);
        tap(page.getWindow().getDecorView(), "确定");
        FragmentActivity confirm = launch(shadowOf(page).getNextStartedActivity());
        CoreTests.waitUntil(() -> texts(confirm).contains("1注 共2元"));

        // Clicking a match's content on the confirm page opens the same MIX_OPTION popup, which
        // offers that match's other option at 2.70.
        confirm.findViewById(R.id.betting_sports_item_content).performClick();
        CoreTests.idle();
        assertTrue(texts(mixDialog(confirm)).containsAll(Arrays.asList("主不败  2.16", "客不败  2.70", "确定")));
        tap(mixDialog(confirm), "客不败  2.70");
        tap(mixDialog(confirm), "确定");
        // Adding the second option to one match doubles the bets from 1 to 2, and the cost from 2
        // to 4 yuan at 2 yuan each.
        CoreTests.waitUntil(() -> texts(confirm).contains("2注 共4元"));
        // The confirm page shows each option with its odds on a new line, not after spaces as in
        // the popup.
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("主不败\n2.16", "客不败\n2.70", "2注 共4元")));
    }
}
