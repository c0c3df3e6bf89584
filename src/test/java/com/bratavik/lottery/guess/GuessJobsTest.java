/*
 * Drives the guess pages as a user would, under Robolectric on a tall 360x1200 dp screen, against
 * GuessTests' local ApiServer. Each test opens a page from a routes() intent, clicks rows, buttons
 * and texts, answers dialogs found by tag, and then checks both the shown texts and the user
 * records in the server store (beans, diamonds, balance). The home, pick and submit helpers
 * reproduce the main guess tab's flow: load the football list, check options in a match row, then
 * press submit. Pages.end and the server stop run after every test.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.guess.GuessTests.answer;
import static com.bratavik.lottery.guess.GuessTests.dialog;
import static com.bratavik.lottery.guess.GuessTests.hasDialog;
import static com.bratavik.lottery.guess.GuessTests.login;
import static com.bratavik.lottery.guess.GuessTests.open;
import static com.bratavik.lottery.guess.GuessTests.routes;
import static com.bratavik.lottery.guess.GuessTests.row;
import static com.bratavik.lottery.guess.GuessTests.user;
import static com.bratavik.lottery.guess.GuessTests.waitForText;
import static com.bratavik.lottery.guess.GuessTests.window;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.guess.views.GuessBettingDetailActivity;
import com.bratavik.lottery.results.Pages;
import com.cwin28.zixun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import apistub.ApiServer;

/** The guess jobs (GUESS-1..13): the Guess tab and the pages the navigation service opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GuessJobsTest {
    /**
     * A fresh server for each test; user(server, name) edits and reads its user records directly.
     */
    private ApiServer server;

    /**
     * GuessTests.start gives every test a new server and a logged-out app.
     */
    @Before
    public void setUp() throws Exception {
        server = GuessTests.start();
    }

    /**
     * The pages are ended first and the server is stopped afterwards.
     */
    @After
    public void tearDown() throws Exception {
        Pages.end();
        server.stop();
    }

    /** The Guess tab of the main screen, as the navigation service opens it, with its football list loaded. */
    private FragmentActivity home() throws Exception {
        // A team name in the football list shows that the list answer was delivered, so the row
        // lookups that follow find their rows.
        FragmentActivity main = open(routes().openGuessMain());
        waitForText(main, "利物浦");
        return main;
    }

    private static void pick(FragmentActivity main, String homeTeam, int option) {
        // row finds the list row that shows the home team's name, and option is a view id inside
        // that row. idle runs the click's main-thread work before the next step.
        row(main.getWindow().getDecorView(), homeTeam).findViewById(option).performClick();
        CoreTests.idle();
    }

    private static void submit(FragmentActivity main) {
        // The submit button belongs to the confirm bar, and idle lets the resulting dialog or
        // activity start.
        main.findViewById(R.id.lottery_guess_submit).performClick();
        CoreTests.idle();
    }

    /** The row's home team name shows whole: every character laid out, every line within the view's height. */
    private static void assertTeamShownWhole(FragmentActivity main, String homeTeam) {
        // Drawing first lays the views out, so the text layout and view heights exist. If the last
        // line ends at the name's length, no character was cut or ellipsized; for a 5-character
        // name the end must be 5. If the layout's height fits the view height minus its vertical
        // padding, no line is clipped.
        Pages.draw(main.getWindow().getDecorView());
        TextView name = row(main.getWindow().getDecorView(), homeTeam).findViewById(R.id.lottery_guess_match_item_home_team);
        Layout layout = name.getLayout();
        assertEquals(homeTeam, homeTeam.length(), layout.getLineEnd(layout.getLineCount() - 1));
        assertTrue(homeTeam, layout.getHeight() <= name.getHeight() - name.getPaddingTop() - name.getPaddingBottom());
    }

    @Test
    public void guess1_theHomeShowsAdsHotPrizesTheSignUpMatchAndSwitchesSport() throws Exception {
        FragmentActivity main = home();
        waitForText(main, "球队围巾");
        assertTrue(texts(main).containsAll(Arrays.asList("竞猜", "热门奖品", "5颗钻石", "500彩豆", "报名赛", "英超")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lottery_guess_advertisement_pager).getVisibility());
        assertTeamShownWhole(main, "马德里竞技");
        main.findViewById(R.id.lottery_guess_toolbar_tab_basketball).performClick();
        waitForText(main, "波士顿凯尔特人");
        assertFalse(texts(main).contains("利物浦"));
        assertTeamShownWhole(main, "波士顿凯尔特人");
    }

    @Test
    public void guess1_theUserCentreAsksALoggedOutUserToLogIn() throws Exception {
        FragmentActivity main = home();
        main.findViewById(R.id.lottery_guess_main_user_centre).performClick();
        CoreTests.idle();
        assertEquals(routes().openLogin().getComponent(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void guess2_twoPicksShowTheForecastAndTheGuessSpendsBeans() throws Exception {
        user(server, "zhangsan").addProperty("bean", 5000);
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        pick(main, "利物浦", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "拜仁慕尼黑", R.id.lottery_guess_betting_option_spf_win);
        waitForText(main, "猜对可赢: 379彩豆");
        assertEquals(View.VISIBLE, main.findViewById(R.id.lottery_guess_confirm_bar).getVisibility());
        submit(main);
        assertTrue(texts(window(dialog(main, "DialogTypePayConfirm"))).contains("投入100彩豆"));
        answer(main, "DialogTypePayConfirm", "确认");
        CoreTests.waitUntil(() -> hasDialog(main, "DialogTypeSucceedBetting"));
        assertEquals(4900, user(server, "zhangsan").get("bean").getAsInt());
        answer(main, "DialogTypeSucceedBetting", "我的竞猜");
        assertTrue(Pages.next(main) instanceof GuessBettingDetailActivity);
    }

    @Test
    public void guess2_withoutBeansTheGuessEndsAtGettingBeans() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        pick(main, "利物浦", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "拜仁慕尼黑", R.id.lottery_guess_betting_option_spf_draw);
        submit(main);
        answer(main, "DialogTypePayConfirm", "确认");
        CoreTests.waitUntil(() -> hasDialog(main, "DialogTypeRechargeBean"));
        assertTrue(texts(window(dialog(main, "DialogTypeRechargeBean"))).contains("购买失败，您的彩豆余额不足"));
        answer(main, "DialogTypeRechargeBean", "获取彩豆");
        assertEquals(routes().openGuessStore(0).getComponent(), shadowOf(main).getNextStartedActivity().getComponent());
        assertEquals(3, server.getStore().list("guessRecords").size());
    }

    @Test
    public void guess2_aGuessLoggedOutAsksForTheLoginAndAFourthMatchIsRefused() throws Exception {
        FragmentActivity main = home();
        pick(main, "利物浦", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "拜仁慕尼黑", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "热刺", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "马德里竞技", R.id.lottery_guess_betting_option_spf_win);
        assertEquals(main.getString(R.string.guess_selected_max), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(main.getWindow().getDecorView(), "马德里竞技").findViewById(R.id.lottery_guess_betting_option_spf_win)).isChecked());
        submit(main);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(routes().openLogin().getComponent(), login.intent.getComponent());
    }

    @Test
    public void guess3_thePassTypeDialogChangesTheMultipleAndKeepsOnePassType() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        pick(main, "利物浦", R.id.lottery_guess_betting_option_spf_win);
        pick(main, "拜仁慕尼黑", R.id.lottery_guess_betting_option_spf_win);
        main.findViewById(R.id.lottery_guess_betting_pass_type).performClick();
        View sheet = window(dialog(main, "DialogTypeBettingPassType"));
        // 拜仁慕尼黑's win/draw/lose is not sold as a single: no single pass.
        assertEquals(View.GONE, sheet.findViewById(R.id.lottery_guess_dialog_betting_single).getVisibility());
        tap(sheet, "+");
        assertTrue(((EditText) sheet.findViewById(R.id.lottery_guess_dialog_multiple)).getText().toString().startsWith("11"));
        assertTrue(texts(sheet).contains("1100"));
        tap(sheet, "2串1");
        assertEquals("至少选择一种过关方式", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.lottery_guess_betting_pass_type).performClick();
        CoreTests.idle();
        waitForText(main, "1100");
    }

    @Test
    public void guess4_theLeagueFilterReloadsWithTheChosenLeagues() throws Exception {
        FragmentActivity main = home();
        assertTrue(texts(main).contains("拜仁慕尼黑"));
        tap(main.getWindow().getDecorView(), "筛选");
        ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        FragmentActivity page = open(filter.intent);
        tap(page.getWindow().getDecorView(), "欧冠");
        tap(page.getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(filter.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // the old rows may go before the filtered ones come
        CoreTests.waitUntil(() -> !texts(main).contains("拜仁慕尼黑") && texts(main).contains("利物浦"), () -> "利物浦 alone in " + texts(main));
    }

    @Test
    public void guess5_aHotPrizeIsExchangedForBeans() throws Exception {
        user(server, "zhangsan").addProperty("bean", 1000);
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        waitForText(main, "5颗钻石");
        tap(main.getWindow().getDecorView(), "5颗钻石");
        assertTrue(texts(window(dialog(main, "DialogTypeBuyPrize"))).contains("是否确认兑换5颗钻石"));
        answer(main, "DialogTypeBuyPrize", "确认");
        CoreTests.waitUntil(() -> hasDialog(main, "DialogTypeSucceedBuyPrizeFromMain"));
        assertTrue(texts(window(dialog(main, "DialogTypeSucceedBuyPrizeFromMain"))).contains("5颗钻石兑换成功"));
        assertEquals(500, user(server, "zhangsan").get("bean").getAsInt());
        assertEquals(5, user(server, "zhangsan").get("diamond").getAsInt());
    }

    @Test
    public void guess5_withoutBeansTheExchangeShowsTheServersWarning() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        waitForText(main, "球队围巾");
        tap(main.getWindow().getDecorView(), "球队围巾");
        answer(main, "DialogTypeBuyPrize", "确认");
        CoreTests.waitUntil(() -> hasDialog(main, "DialogTypeWarning"));
        assertTrue(texts(window(dialog(main, "DialogTypeWarning"))).contains("彩豆余额不足"));
        assertEquals(0, user(server, "zhangsan").get("bean").getAsInt());
    }

    @Test
    public void guess6_theCheckInPopupShowsOnceADay() throws Exception {
        FragmentActivity loggedOut = home();
        assertFalse(hasDialog(loggedOut, "GuessCheckInDialogFragment"));
        login("zhangsan", "zs123456");
        FragmentActivity first = home();
        assertTrue(hasDialog(first, "GuessCheckInDialogFragment"));
        FragmentActivity again = open(routes().openGuessMain());
        assertFalse(hasDialog(again, "GuessCheckInDialogFragment"));
    }

    @Test
    public void guess7_theShareButtonOpensThePrizeSharePageWhoseCheckInShowsTheTask() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity main = home();
        main.findViewById(R.id.lottery_guess_share_prizes).performClick();
        CoreTests.idle();
        FragmentActivity page = (FragmentActivity) Pages.next(main);
        assertTrue(page instanceof SingleFragmentActivity);
        assertTrue(texts(page).contains("有奖分享"));
        tap(page.getWindow().getDecorView(), "签到");
        assertTrue(hasDialog(page, "GuessCheckInDialogFragment"));
    }

    @Test
    public void guess8_myGuessesShowResultsAndTheirPicks() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openMyGuesses(10011));
        waitForText(page, "猜中 464彩豆");
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("待开奖", "投入200彩豆", "竞猜内容：主胜 主负 平")));
        tap(page.getWindow().getDecorView(), "详情");
        waitForText(page, "利物浦 VS 切尔西");
        tap(page.getWindow().getDecorView(), "篮球");
        waitForText(page, "单关 2倍");
        assertFalse(texts(page).toString(), texts(page).contains("猜中 464彩豆"));
    }

    @Test
    public void guess9_aPropIsBoughtWithMoneyAndAddsItsBeans() throws Exception {
        user(server, "zhangsan").addProperty("balance", 10);
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGuessStore(0));
        waitForText(page, "彩豆礼包");
        tap(page.getWindow().getDecorView(), "购买");
        assertTrue(texts(window(dialog(page, "DialogTypeBuyPrize"))).contains("是否确认购买彩豆礼包"));
        answer(page, "DialogTypeBuyPrize", "确认");
        CoreTests.waitUntil(() -> hasDialog(page, "DialogTypeSucceedBuyProp"));
        assertEquals(600, user(server, "zhangsan").get("bean").getAsInt());
        assertEquals(4, user(server, "zhangsan").get("balance").getAsInt());
    }

    @Test
    public void guess9_withoutMoneyAPropEndsAtTheRecharge() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGuessStore(0));
        waitForText(page, "彩豆礼包");
        assertTrue(texts(page).contains("我的彩豆：0"));
        tap(page.getWindow().getDecorView(), "购买");
        answer(page, "DialogTypeBuyPrize", "确认");
        CoreTests.waitUntil(() -> hasDialog(page, "DialogTypeRechargeCash"));
        answer(page, "DialogTypeRechargeCash", "充值");
        assertEquals(routes().openRecharge().getComponent(), shadowOf(page).getNextStartedActivity().getComponent());
    }

    @Test
    public void guess9_aPhoneTopUpAsksForThePhoneNumber() throws Exception {
        user(server, "zhangsan").addProperty("bean", 2000);
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGuessStore(1));
        waitForText(page, "10元话费");
        tap(page.getWindow().getDecorView(), "兑换");
        View ask = window(dialog(page, "DIALOG_TAG_EXCHANGE_TYPE"));
        assertEquals(Math.round(280 * page.getResources().getDisplayMetrics().density), ask.getWidth());
        assertEquals("13800000001", ((EditText) ask.findViewById(R.id.guess_dialog_edit)).getText().toString());
        answer(page, "DIALOG_TAG_EXCHANGE_TYPE", "确认兑换");
        CoreTests.waitUntil(() -> hasDialog(page, "DialogTypeSucceedBuyPrizeFromStore"));
        assertEquals(800, user(server, "zhangsan").get("bean").getAsInt());
        JsonArray prizes = server.getStore().list("guessPrizes");
        assertTrue(prizes.get(prizes.size() - 1).toString().contains("13800000001"));
    }

    @Test
    public void guess10_beanRecordsListTheUsersIncomeAndSpending() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openBeanRecords());
        waitForText(page, "注册奖励");
        assertTrue(texts(page).containsAll(Arrays.asList("+500", "竞猜投注", "-200", "彩豆收支记录")));
        // Each row's title reads on the row's background.
        TextView title = (TextView) Pages.findText(page.getWindow().getDecorView(), "注册奖励");
        assertTrue(Pages.contrast(title, (View) title.getParent().getParent()) >= 3);
    }

    @Test
    public void guess11_myPrizesListTheExchangedPrizes() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openMyPrizes());
        waitForText(page, "5颗钻石");
        assertTrue(texts(page).contains("已到账"));
        assertFalse(texts(page).contains("彩豆收支记录"));
    }

    @Test
    public void guess12_diamondRecordsShowTheBalanceAndTheGifts() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openDiamondRecords());
        waitForText(page, "赠送好友 lisi");
        assertTrue(texts(page).containsAll(Arrays.asList("钻石 X 0", "-5", "兑换奖品 5颗钻石")));
        // The header's give button, which opens the gift page, carries its word.
        assertFalse(Pages.plain(Pages.find(page.getWindow().getDecorView(), android.widget.ImageButton.class).getDrawable()));
    }

    @Test
    public void guess13_diamondsGoToTheFriendAfterTheConfirmStep() throws Exception {
        user(server, "zhangsan").addProperty("diamond", 10);
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGiftDiamonds());
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_username)).setText("lisi");
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_count)).setText("3");
        CoreTests.idle();
        tap(page.getWindow().getDecorView(), "赠送");
        assertEquals(10, user(server, "zhangsan").get("diamond").getAsInt());
        answer(page, "DIALOG_PAY_CONFIRM", "确定");
        CoreTests.waitUntil(() -> user(server, "lisi").get("diamond").getAsInt() == 3);
        assertEquals(7, user(server, "zhangsan").get("diamond").getAsInt());
        CoreTests.waitUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guess13_aUserWithAPayPasswordTypesItBeforeTheConfirmStep() throws Exception {
        JsonObject zhangsan = user(server, "zhangsan");
        zhangsan.addProperty("diamond", 10);
        zhangsan.addProperty("payPassword", "zs654321");
        zhangsan.getAsJsonObject("payPasswordStatus").addProperty("virtualPayment", true);
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGiftDiamonds());
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_username)).setText("lisi");
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_count)).setText("3");
        CoreTests.idle();
        tap(page.getWindow().getDecorView(), "赠送");
        View ask = window(dialog(page, "DIALOG_PAY_PASSWORD"));
        Pages.find(ask, EditText.class).setText("zs654321");
        tap(ask, "确定");
        answer(page, "DIALOG_PAY_CONFIRM", "确定");
        CoreTests.waitUntil(() -> user(server, "lisi").get("diamond").getAsInt() == 3);
        assertEquals(7, zhangsan.get("diamond").getAsInt());
    }

    @Test
    public void guess13_moreDiamondsThanHeldAreNotGiven() throws Exception {
        login("zhangsan", "zs123456");
        FragmentActivity page = open(routes().openGiftDiamonds());
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_username)).setText("lisi");
        ((EditText) page.findViewById(R.id.lottery_giving_diamond_count)).setText("3");
        CoreTests.idle();
        tap(page.getWindow().getDecorView(), "赠送");
        answer(page, "DIALOG_PAY_CONFIRM", "确定");
        CoreTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, user(server, "lisi").get("diamond").getAsInt());
        assertFalse("赠送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
