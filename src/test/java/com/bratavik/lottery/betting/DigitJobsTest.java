package com.bratavik.lottery.betting;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.dialog;
import static com.bratavik.lottery.results.Pages.logIn;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapNth;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.betting.ui.dialogs.MoreFunctionDialog;
import com.bratavik.lottery.betting.ui.dialogs.ShareBuyDialog;
import com.bratavik.lottery.betting.views.LotteryDetailsActivity;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.digit.quick.DigitQuickBettingActivity;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.results.Pages;
import com.bratavik.lottery.results.views.ResultsPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/** The digit betting jobs (DIGIT-1..11) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DigitJobsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Pages.start();
        // Retry delays run on the main looper, whose clock the tests move; countdowns tick in real time.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> AndroidSchedulers.mainThread());
    }

    @After
    public void stopServer() throws Exception {
        Pages.end();
        RxJavaHooks.reset();
        server.stop();
    }

    /** Moves the clock on by the time, running what falls due. */
    private static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }



    /** Picks 7 red numbers and a blue one on the double-ball betting page. */
    private static Activity pickDcBall() throws Exception {
        Activity page = launch(DigitGeneralBettingActivity.newIntent(LotteryType.DcBall.getId(), null));
        waitUntil(() -> texts(page).contains("33"));
        View root = page.getWindow().getDecorView();
        for (String red : new String[]{"01", "05", "09", "13", "17", "21", "25"}) {
            tapNth(root, red, 0);
        }
        tapNth(root, "16", 1);
        return page;
    }

    /** The confirm page that the betting page's confirm opens, with the picked numbers. */
    private static Activity confirmDcBall() throws Exception {
        Activity page = pickDcBall();
        tap(page.getWindow().getDecorView(), "确定");
        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(confirm).contains("第146期 截止时间"));
        return confirm;
    }

    /** DIGIT-1: the betting page of a general digit lottery (the app's openBetting) counts the picked numbers and opens the confirm page with them. */
    @Test
    public void digit1_pickNumbersForAGeneralDigitLottery() throws Exception {
        Activity empty = launch(DigitGeneralBettingActivity.newIntent(LotteryType.DcBall.getId(), null));
        waitUntil(() -> texts(empty).contains("33"));
        tap(empty.getWindow().getDecorView(), "确定");
        assertEquals("红球不能少于6个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        Activity page = pickDcBall();
        assertTrue(texts(page).toString(), texts(page).contains("共7注 14元"));

        tap(page.getWindow().getDecorView(), "确定");

        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        assertTrue(texts(confirm).toString(), texts(confirm).contains("01 05 09 13 17 21 25\n16"));
    }

    /** DIGIT-1: the picked entries of 双色球 (one play type) stay when the betting page is recreated. */
    @Test
    public void digit1_pickedEntriesSurviveRecreation() throws Exception {
        ActivityController<DigitGeneralBettingActivity> page = Robolectric.buildActivity(DigitGeneralBettingActivity.class,
                DigitGeneralBettingActivity.newIntent(LotteryType.DcBall.getId(), null)).setup();
        waitUntil(() -> texts(page.get()).contains("33"));
        View root = page.get().getWindow().getDecorView();
        for (String red : new String[]{"01", "05", "09", "13", "17", "21"}) {
            tapNth(root, red, 0);
        }
        tapNth(root, "16", 1);
        tap(root, "确定");
        page.recreate();
        CoreTests.idle();
        assertEquals("1", ((TextView) page.get().findViewById(R.id.betting_digit_options_contents_count)).getText().toString());
    }

    /** DIGIT-4: buying for yourself asks for login, sends the scheme and, with the stand-in's empty wallet, ends at the recharge offer. */
    @Test
    public void digit4_buyForYourselfEndsAtRecharge() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30201);
        Activity confirm = confirmDcBall();

        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");

        DialogFragment recharge = dialog(confirm, "RECHARGE");
        assertTrue(texts(recharge.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("您的账户余额不足，请先充值", "去充值")));
        assertEquals(Arrays.asList(30201), calls);
    }

    /** DIGIT-4: a user whose ID number is empty is led from the recharge offer to the identity page. */
    @Test
    public void digit4_rechargeAsksForTheMissingIdNumber() throws Exception {
        server.getStore().find("users", "userName", "zhangsan").addProperty("idNumber", "");
        Activity confirm = confirmDcBall();
        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");
        tap(dialog(confirm, "RECHARGE").getDialog().getWindow().getDecorView(), "去充值");
        tap(dialog(confirm, "IDENTITY_AUTHENTICATION_FOR_RECHARGE").getDialog().getWindow().getDecorView(), "确定");
        ShadowActivity.IntentForResult identity = shadowOf(confirm).getNextStartedActivityForResult();
        assertNotNull("no identity page", identity);
        assertEquals("个人信息验证", String.valueOf(identity.intent.getExtras().get("BaseFragmentActivity_TITLE")));
    }

    /**
     * DIGIT-4 and DIGIT-9: a scheme bought from the wallet (funded here by test code) shows on its details page the
     * numbers that were picked, as the seeded schemes show theirs.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void digit4_digit9_boughtSchemeShowsThePickedNumbers() throws Exception {
        server.getStore().find("users", "userName", "zhangsan").addProperty("balance", 100);
        Activity page = launch(DigitGeneralBettingActivity.newIntent(LotteryType.DcBall.getId(), null));
        waitUntil(() -> texts(page).contains("33"));
        View root = page.getWindow().getDecorView();
        for (String red : new String[]{"03", "09", "14", "21", "28", "33"}) {
            tapNth(root, red, 0);
        }
        tapNth(root, "06", 1);
        tapNth(root, "11", 1);
        tap(root, "确定");
        Activity details = Pages.buyAndOpenScheme(page, "第146期 截止时间", "投注号码");
        assertTrue(texts(details).toString(), texts(details).contains("03,09,14,21,28,33+06,11"));
    }

    /**
     * DIGIT-2: the quick lotteries' betting pages (openBetting of a quick type) count the picks of their play types
     * and confirm them; (DIGIT-3) 快3 和值's miss counts show whole under each number and its prize; 三号投注's
     * 三同号通选 and 三连号通选 show their prize lines whole.
     */
    @Test
    public void digit2_pickNumbersForQuickLotteries() throws Exception {
        Activity fast3 = launch(DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), null));
        waitUntil(() -> texts(fast3).contains("快3-和值投注"));
        assertTrue(texts(fast3).containsAll(Arrays.asList("猜开奖号码之和，奖金9至80元", "奖80元")));
        RectDigitOptionView four = Pages.find(fast3.getWindow().getDecorView(), RectDigitOptionView.class);
        TextView missOfFour = four.findViewById(R.id.betting_digit_option_rect_miss_text);
        waitUntil(() -> missOfFour.length() > 0);
        Pages.draw(fast3.getWindow().getDecorView());
        assertTrue(missOfFour.getHeight() + " px", missOfFour.getHeight() >= missOfFour.getLineHeight() && missOfFour.getBottom() <= four.getHeight());
        tapNth(fast3.getWindow().getDecorView(), "4", 0);
        tapNth(fast3.getWindow().getDecorView(), "17", 0);
        assertTrue(texts(fast3).contains("共2注 4元，若中奖，盈利76元"));
        Activity three = launch(DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), K3Categories.ThreeNum.getId()));
        for (String prize : new String[]{"111至666任一开出即中40元", "123、234、345、456任一开出即中10元"}) {
            waitUntil(() -> Pages.findText(three.getWindow().getDecorView(), prize) != null);
            TextView line = (TextView) Pages.findText(three.getWindow().getDecorView(), prize);
            assertTrue(prize + ": " + line.getHeight() + " px", line.getHeight() >= line.getLayout().getHeight());
        }

        Activity gd11c5 = launch(DigitQuickBettingActivity.createIntent(LotteryType.Gd11C5.getId(), null));
        waitUntil(() -> texts(gd11c5).contains("广东11选5-任选一"));
        tapNth(gd11c5.getWindow().getDecorView(), "02", 0);
        tapNth(gd11c5.getWindow().getDecorView(), "03", 0);
        tapNth(gd11c5.getWindow().getDecorView(), "11", 0);
        assertTrue(texts(gd11c5).contains("共3注 6元，若中奖，盈利7元"));
        tap(gd11c5.getWindow().getDecorView(), "确定");
        Activity confirm = launch(shadowOf(gd11c5).getNextStartedActivity());
        waitUntil(() -> texts(confirm).contains("第07期 截止时间"));
        assertTrue(texts(confirm).containsAll(Arrays.asList("02 03 11", "任选一 3注")));
    }

    /**
     * DIGIT-3: the issue panel counts down to the deadline, then shows the next issue, asks for the closed
     * issue's numbers again 30 s after the stand-in answered 901 (not drawn yet), shows them once drawn and
     * then loads the missing counts.
     */
    @Test
    public void digit3_issuePanelFollowsTheDeadlineAndTheDraw() throws Exception {
        JsonObject schedule = server.getStore().find("saleSchedules", "lotteryType", LotteryType.Gd11C5.getId());
        schedule.addProperty("deadline", System.currentTimeMillis() + 2500);
        List<Integer> calls = CoreTests.record(server, 30151, 30311, 30321);
        Activity page = launch(DigitQuickBettingActivity.createIntent(LotteryType.Gd11C5.getId(), null));
        TextView issue = page.findViewById(R.id.betting_digit_current_issue);
        TextView remain = page.findViewById(R.id.betting_digit_remain_time);
        TextView prev = page.findViewById(R.id.betting_digit_prev_issue);
        waitUntil(() -> calls.contains(30321));
        assertEquals("第07期 截止时间", issue.getText().toString());
        String left = remain.getText().toString();
        waitUntil(() -> !left.contentEquals(remain.getText()));
        assertEquals(Arrays.asList(30151, 30321), calls);

        waitUntil(() -> "本期已截止".contentEquals(remain.getText()));
        assertEquals("本期已截止", remain.getText().toString());
        advance(Duration.ofSeconds(5));
        // 901: the numbers are not drawn yet; the missing counts reload, the numbers are asked for again in 30 s.
        waitUntil(() -> calls.size() == 5);
        assertEquals(Arrays.asList(30151, 30321, 30151, 30311, 30321), calls);
        assertEquals("第08期 截止时间", issue.getText().toString());
        assertEquals("第07期开奖", prev.getText().toString());

        server.getStore().find("draws", "issue", "20261215-07").addProperty("drawTime", System.currentTimeMillis());
        advance(Duration.ofSeconds(30));
        waitUntil(() -> calls.size() == 7);
        assertEquals(Arrays.asList(30311, 30321), calls.subList(5, 7));
        assertEquals(Arrays.asList("09", "07", "05", "03", "01"), texts(page.findViewById(R.id.betting_digit_prev_results)));
        TextView missOf01 = Pages.find(page.getWindow().getDecorView(), DigitOptionView.class).findViewById(R.id.betting_digit_option_miss_text);
        waitUntil(() -> missOf01.getText().length() > 0);
        assertTrue(missOf01.getText().toString().matches("\\d+"));
    }

    /** DIGIT-3: the issue panels of 双色球 and 大乐透 show the jackpot that the issue on sale plays for. */
    @Test
    public void digit3_jackpotOfTheIssueOnSale() throws Exception {
        for (LotteryType type : new LotteryType[]{LotteryType.DcBall, LotteryType.SuperLotto}) {
            Activity page = launch(DigitGeneralBettingActivity.newIntent(type.getId(), null));
            TextView pool = page.findViewById(R.id.betting_digit_bonus_pool);
            waitUntil(() -> pool.length() > 0);
            assertEquals(type == LotteryType.DcBall ? "15.61亿" : "13.31亿", pool.getText().toString());
            assertEquals("奖池滚存：", ((TextView) page.findViewById(R.id.betting_digit_prev_issue)).getText().toString());
        }
    }

    /** DIGIT-5: a share-buy asks for the buyer's own share and guarantee, sends the scheme and ends at the recharge offer. */
    @Test
    public void digit5_startAShareBuy() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30201);
        Activity confirm = confirmDcBall();
        tap(confirm.getWindow().getDecorView(), "发起合买");
        logIn(confirm, "zhangsan", "zs123456");

        ShareBuyDialog share = (ShareBuyDialog) dialog(confirm, "SHARE");
        View body = share.getDialog().getWindow().getDecorView();
        EditText buyCost = body.findViewById(R.id.betting_dialog_share_buy_buy_cost);
        assertFalse(share.getPositiveButton().isEnabled());
        buyCost.setText("4");
        ((EditText) body.findViewById(R.id.betting_dialog_share_buy_guarantee_cost)).setText("2");
        CoreTests.idle();
        share.getPositiveButton().performClick();

        DialogFragment recharge = dialog(confirm, "RECHARGE");
        assertEquals(Arrays.asList(30201), calls);
    }

    /** The issue panel's loading dot, shown only while the page loads the issue on sale. */
    private static boolean loadingDotShown(Activity page) {
        return page.findViewById(R.id.core_pending_indicator).getVisibility() == View.VISIBLE;
    }

    /**
     * DIGIT-6: a chase over several issues (from the confirm page) costs every issue and ends at the recharge offer;
     * neither page, which loads no issue, shows the loading dot; (CORE-14) the multiple's keyboard has a delete key
     * with a word, not a bare shape.
     */
    @Test
    public void digit6_chaseOverSeveralIssues() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30201);
        Activity confirm = confirmDcBall();
        assertFalse(loadingDotShown(confirm));
        tap(confirm.getWindow().getDecorView(), "追号");
        Activity chase = launch(shadowOf(confirm).getNextStartedActivity());
        waitUntil(() -> texts(chase).contains("第146期 截止时间"));
        assertTrue(texts(chase).contains("追10期，共140元"));
        assertFalse(loadingDotShown(chase));

        chase.findViewById(R.id.betting_digit_chase_list_item_multiple).performClick();
        CoreTests.idle();
        assertTrue(chase.findViewById(R.id.betting_digit_chase_list_item_keyboard_container).isShown());
        assertFalse(Pages.plain(((ImageView) chase.findViewById(R.id.core_custom_keyboard_item_delete)).getDrawable()));

        ((EditText) chase.findViewById(R.id.betting_digit_chase_issue_amount)).setText("3");
        CoreTests.idle();
        assertTrue(texts(chase).toString(), texts(chase).contains("追3期，共42元"));
        tap(chase.getWindow().getDecorView(), "立即投注");
        logIn(chase, "zhangsan", "zs123456");

        dialog(chase, "RECHARGE");
        assertEquals(Arrays.asList(30201), calls);
    }

    /**
     * DIGIT-6, MEM-35 and MEM-36: a chase bought from the wallet (funded here by test code) is listed in the chase
     * records that its success dialog leads to, with its issues; the bought issue opens its scheme, and cancelling an
     * issue and then the chase refunds the issues that wait.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void digit6_mem35_mem36_boughtChaseShowsInTheChaseRecords() throws Exception {
        JsonObject user = server.getStore().find("users", "userName", "zhangsan");
        user.addProperty("balance", 100);
        Activity confirm = confirmDcBall();
        tap(confirm.getWindow().getDecorView(), "追号");
        Activity chase = launch(shadowOf(confirm).getNextStartedActivity());
        waitUntil(() -> texts(chase).contains("第146期 截止时间"));
        ((EditText) chase.findViewById(R.id.betting_digit_chase_issue_amount)).setText("3");
        CoreTests.idle();
        tap(chase.getWindow().getDecorView(), "立即投注");
        logIn(chase, "zhangsan", "zs123456");
        tap(dialog(chase, "SUCCESS").getDialog().getWindow().getDecorView(), "查看追号记录");
        assertEquals(SubmitFragment.NextPage.ChaseRecords.ordinal(), shadowOf(chase).getResultIntent().getIntExtra("RETURN_PAGE_TYPE", -1));
        assertEquals(58, user.get("balance").getAsInt());

        Activity records = launch(Pages.pages().openChaseRecords());  // what the betting page opens for that result
        waitUntil(() -> texts(records).contains("已追1期/共3期"));
        assertTrue(texts(records).toString(), texts(records).contains("已追1期/共3期"));
        Pages.tapRow(records, "已追1期/共3期");
        Activity details = Pages.next(records);
        waitUntil(() -> texts(details).contains("2026148"));
        assertTrue(texts(details).toString(), texts(details).containsAll(Arrays.asList("01,05,09,13,17,21,25+16", "2026146", "已投注", "2026147", "撤销")));
        Pages.tapRow(details, "2026146");
        Activity scheme = Pages.next(details);
        waitUntil(() -> texts(scheme).contains("01,05,09,13,17,21,25+16"));
        assertTrue(texts(scheme).toString(), texts(scheme).contains("总金额\n14元"));

        tap(details.getWindow().getDecorView(), "撤销");  // the first issue that waits, 2026147
        tap(dialog(details, "CANCEL_CHASE_ITEM").getDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> user.get("balance").getAsInt() == 72);
        waitUntil(() -> texts(details).contains("已撤单"));
        details.findViewById(R.id.member_chase_details_cancel).performClick();
        CoreTests.idle();
        tap(dialog(details, "CANCEL_CHASE_SCHEME").getDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> user.get("balance").getAsInt() == 86);
        assertEquals(86, user.get("balance").getAsInt());
    }

    /**
     * DIGIT-7: filter betting (double ball) lists the filtered bets of a filter type and buys them, ending at the
     * recharge offer; the page loads no issue and shows no loading dot.
     */
    @Test
    public void digit7_filterBetting() throws Exception {
        List<Integer> calls = CoreTests.record(server, 30331, 30201);
        Activity page = pickDcBall();
        tap(page.getWindow().getDecorView(), "过滤");
        Activity filter = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(filter).contains("中6保5"));
        assertTrue(texts(filter).containsAll(Arrays.asList("1注 2元", "共1注 2元")));
        assertFalse(loadingDotShown(filter));

        tap(filter.getWindow().getDecorView(), "中6保5");
        Activity details = launch(shadowOf(filter).getNextStartedActivity());
        waitUntil(() -> texts(details).contains("05 09 13 17 21 25 + 16"), () -> "the filtered bets in " + texts(details));

        tap(filter.getWindow().getDecorView(), "立即投注");
        logIn(filter, "zhangsan", "zs123456");
        dialog(filter, "RECHARGE");
        assertEquals(Arrays.asList(30331, 30201), calls);
    }

    /** Opens the page's menu and taps the item. */
    private static void menu(Activity page, String item) {
        page.findViewById(R.id.digit_betting_menu).performClick();
        CoreTests.idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** DIGIT-8: the betting menu opens the play help, the lottery's results screen and its chart. */
    @Test
    public void digit8_bettingMenu() throws Exception {
        Activity page = launch(DigitGeneralBettingActivity.newIntent(LotteryType.Pl3.getId(), null));
        waitUntil(() -> texts(page).contains("第345期 截止时间"));

        menu(page, "玩法介绍");
        assertEquals("排列三玩法介绍", String.valueOf(shadowOf(page).getNextStartedActivity().getExtras().get("BaseFragmentActivity_TITLE")));
        menu(page, "图表分析");
        Bundle chart = shadowOf(page).getNextStartedActivity().getBundleExtra("BaseFragmentActivity_FRAGMENT_ARGS");
        assertTrue(chart.getString("WebFragment_WEB_URL").endsWith("ChartList.aspx#t10053"));
        menu(page, "开奖查询");
        Activity results = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(results).contains("直选"));
        assertTrue(texts(results).containsAll(Arrays.asList("排列三开奖", "第2026344期")));
    }

    /**
     * DIGIT-9: scheme details (the app's openSchemeDetails) show the content, open all of it, offer joining (ending at
     * the recharge offer with an empty wallet) and cancel the user's own join, who then no longer counts as a joiner;
     * the commission's help mark and the cancel button read.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void digit9_schemeDetailsJoinAndCancel() throws Exception {
        List<Integer> calls = CoreTests.record(server, 21411, 21441, 30501);
        Activity page = launch(LotteryDetailsActivity.createIntent(1001));
        waitUntil(() -> texts(page).contains("1001合买方案"));
        assertTrue(texts(page).containsAll(Arrays.asList("双色球", "03,08,11,17,22,26,30,31+05", "剩余\n90元")));
        // 注数倍数 holds the rows' units and the multiple; 参与人数 the three joiners
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("100注 1倍", "3人")));
        assertFalse(Pages.plain(((TextView) Pages.findText(page.getWindow().getDecorView(), "5%")).getCompoundDrawables()[2]));
        Pages.draw(page.getWindow().getDecorView());
        // The pinned 投注内容 heading covers its group row exactly, so the title shows once and whole.
        PinnedHeaderExpandableListView list = page.findViewById(R.id.core_list_content);
        java.lang.reflect.Field pinned = PinnedHeaderExpandableListView.class.getDeclaredField("headerView");
        pinned.setAccessible(true);
        assertEquals(list.getChildAt(0).getHeight(), ((View) pinned.get(list)).getHeight());

        tap(page.getWindow().getDecorView(), "查看全部投注内容");
        Activity all = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(all).contains("机选65注"));

        ((EditText) page.findViewById(R.id.betting_lottery_details_join_share_buy_cost)).setText("10");
        tap(page.getWindow().getDecorView(), "立即认购");
        logIn(page, "zhangsan", "zs123456");
        DialogFragment recharge = dialog(page, "RECHARGE");
        recharge.dismiss();
        assertEquals(Arrays.asList(21411, 21441), calls);

        tap(page.getWindow().getDecorView(), "刷新");
        waitUntil(() -> texts(page).contains("取消认购"));
        assertTrue(texts(page).containsAll(Arrays.asList("我的认购", "20元")));
        TextView cancelButton = (TextView) Pages.findText(page.getWindow().getDecorView(), "取消认购");
        assertTrue(Pages.contrast(cancelButton, cancelButton) >= 3);
        tap(page.getWindow().getDecorView(), "取消认购");
        DialogFragment cancel = dialog(page, "CANCEL_SHARE_BUY");
        tap(cancel.getDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> calls.size() == 5);
        assertEquals(Arrays.asList(30501, 21411), calls.subList(3, 5));
        assertEquals("撤单成功，20元已退回账户", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> texts(page).contains("2人") && !texts(page).contains("取消认购"), () -> "two joiners and no 取消认购 in " + texts(page));
    }

    /** The base data's sales entry of a lottery, changed in the stand-in and fetched again by the app. */
    private void changeSales(int lotteryType, String flag) {
        for (JsonElement e : server.getStore().object("basedata").getAsJsonArray("lotterySalesInfos")) {
            if (e.getAsJsonObject().get("lotteryType").getAsInt() == lotteryType) {
                e.getAsJsonObject().addProperty(flag, true);
            }
        }
        CoreTests.await(VersionRequest.create().asBodyObservable());
        waitUntil(() -> CoreTests.baseDataVersion(server).equals(BaseDataManager.getInstance().getVersion()));
    }

    /** DIGIT-10: a lottery whose sales data is hidden shows the suspended-sales notice instead of its numbers; a disabled one refuses to buy. */
    @Test
    public void digit10_suspendedSalesNotice() throws Exception {
        changeSales(LotteryType.SuperLotto.getId(), "hideSalesData");
        Activity page = launch(DigitGeneralBettingActivity.newIntent(LotteryType.SuperLotto.getId(), null));
        waitUntil(() -> texts(page).contains("暂停销售"));
        assertFalse(texts(page).contains("35"));

        changeSales(LotteryType.DcBall.getId(), "disable");
        Activity confirm = confirmDcBall();
        List<Integer> calls = CoreTests.record(server, 30201);
        tap(confirm.getWindow().getDecorView(), "立即投注");
        assertEquals("该彩种暂停销售", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
    }

    /** DIGIT-11: the "more functions" sheet (no caller in the app) opens the lottery's play help and its results. */
    @Test
    public void digit11_moreFunctionsSheet() throws Exception {
        FragmentActivity page = (FragmentActivity) launch(DigitGeneralBettingActivity.newIntent(LotteryType.Fc3D.getId(), null));
        DialogFragment sheet = MoreFunctionDialog.MoreFunctionDialogBuilder.create(page, LotteryType.Fc3D).create();
        sheet.show(page.getSupportFragmentManager(), "MORE");
        CoreTests.idle();
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("更多功能"));

        tap(sheet.getDialog().getWindow().getDecorView(), "玩法介绍");
        assertEquals("福彩3D玩法介绍", String.valueOf(shadowOf(page).getNextStartedActivity().getExtras().get("BaseFragmentActivity_TITLE")));
        sheet = MoreFunctionDialog.MoreFunctionDialogBuilder.create(page, LotteryType.Fc3D).create();
        sheet.show(page.getSupportFragmentManager(), "MORE");
        CoreTests.idle();
        tap(sheet.getDialog().getWindow().getDecorView(), "开奖结果");
        assertEquals(ResultsPagerFragment.class.getName(), Pages.screen(shadowOf(page).getNextStartedActivity()));
    }

    /**
     * Buying from the wallet (funded here by test code): a cash-paying user types the pay password, which goes out
     * encrypted; a wrong one is refused and the dialog stays, the right one buys; the same scheme again is asked about.
     */
    @Test
    public void purchaseRules_payPasswordAndRepeatedScheme() throws Exception {
        JsonObject lisi = server.getStore().find("users", "userName", "lisi");
        lisi.addProperty("payPassword", "246810");
        lisi.addProperty("balance", 100);
        List<Integer> calls = CoreTests.record(server, 30201);
        Activity confirm = confirmDcBall();
        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "lisi", "ls123456");

        DialogFragment password = dialog(confirm, "PAY_PASSWORD");
        View body = password.getDialog().getWindow().getDecorView();
        Pages.find(body, EditText.class).setText("135790");
        tap(body, "确定");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(password.getDialog().isShowing());

        Pages.find(body, EditText.class).setText("246810");
        tap(body, "确定");
        tap(dialog(confirm, "SUCCESS").getDialog().getWindow().getDecorView(), "继续投注");
        assertEquals(86, lisi.get("balance").getAsInt());

        Activity again = confirmDcBall();
        tap(again.getWindow().getDecorView(), "立即投注");
        body = dialog(again, "PAY_PASSWORD").getDialog().getWindow().getDecorView();
        Pages.find(body, EditText.class).setText("246810");
        tap(body, "确定");
        tap(dialog(again, "REPEATED").getDialog().getWindow().getDecorView(), "继续提交");
        dialog(again, "SUCCESS");
        assertEquals(72, lisi.get("balance").getAsInt());
        assertEquals(4, calls.size());
    }
}
