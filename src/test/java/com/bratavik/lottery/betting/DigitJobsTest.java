package com.bratavik.lottery.betting;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.tapNth;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.betting.digit.widgets.DigitOptionView;
import com.bratavik.lottery.betting.digit.quick.DigitQuickBettingActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
    public void stopServer() {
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

    /** Logs in on the login page that the page asked for, and hands the result back to it. */
    private static void logIn(Activity page, String name, String password) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity login = launch(request.intent);
        ((EditText) login.findViewById(R.id.member_username)).setText(name);
        ((EditText) login.findViewById(R.id.member_password)).setText(password);
        login.findViewById(R.id.member_login).performClick();
        waitUntil(login::isFinishing);
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        CoreTests.idle();
    }

    /** The dialog shown under the tag, once it is there. */
    private static DialogFragment dialog(Activity page, String tag) {
        FragmentManager manager = ((FragmentActivity) page).getSupportFragmentManager();
        waitUntil(() -> find(manager, tag) != null);
        return find(manager, tag);
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag()) && fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
            DialogFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), tag) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** DIGIT-1: the betting page of a general digit lottery (the app's openRangeSelect) counts the picked numbers and opens the confirm page with them. */
    @Test
    public void digit1_pickNumbersForAGeneralDigitLottery() throws Exception {
        Activity page = pickDcBall();
        assertTrue(texts(page).toString(), texts(page).contains("共7注 14元"));

        tap(page.getWindow().getDecorView(), "确定");

        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        assertTrue(texts(confirm).toString(), texts(confirm).contains("01 05 09 13 17 21 25\n16"));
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

    /** DIGIT-2: the quick lotteries' betting page (openRangeSelect of a quick type) shows each one's options. */
    @Test
    public void digit2_pickNumbersForQuickLotteries() throws Exception {
        Activity fast3 = launch(DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), null));
        waitUntil(() -> texts(fast3).size() > 20);
        System.out.println(texts(fast3));
        Activity gd11c5 = launch(DigitQuickBettingActivity.createIntent(LotteryType.Gd11C5.getId(), null));
        waitUntil(() -> texts(gd11c5).size() > 20);
        System.out.println(texts(gd11c5));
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

        waitUntil(() -> "已截止".contentEquals(remain.getText()));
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
}
