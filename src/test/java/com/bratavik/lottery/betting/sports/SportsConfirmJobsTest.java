package com.bratavik.lottery.betting.sports;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.results.Pages.dialog;
import static com.bratavik.lottery.results.Pages.logIn;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.bratavik.lottery.betting.models.BaseSelection;
import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.R;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.Api;
import apistub.ApiServer;

/** Confirming and buying a Jczq bet (SPORT-9) and its bonus optimization (SPORT-10), from the betting page that openBetting opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SportsConfirmJobsTest {
    private ApiServer server;
    /** The scheme contents that reached 30201. */
    private final List<JsonObject> schemes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = Pages.start();
        Api.Handler create = server.getHandlers().get(30201);
        server.getHandlers().put(30201, call -> {
            schemes.add(call.params().getAsJsonObject("schemeContent"));
            return create.handle(call);
        });
    }

    @After
    public void stopServer() throws Exception {
        Pages.end();
        server.stop();
    }

    /** The Jczq 胜平负 page with home win and draw of 利物浦-切尔西 and the home win of 拜仁慕尼黑-国际米兰 picked. */
    private static Activity pickTwoMatches() throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 0));
        waitUntil(() -> texts(page).contains("利物浦"));
        View root = page.getWindow().getDecorView();
        tap(root, "胜  5.12");
        tap(root, "平  3.74");
        tap(root, "胜  1.51");
        return page;
    }

    /** The confirm page that the betting page's confirm opens. */
    private static Activity confirm(Activity page) throws Exception {
        tap(page.getWindow().getDecorView(), "确定");
        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(confirm).contains("预计奖金：11.29~15.46元"));
        return confirm;
    }

    /** SPORT-9: the confirm page counts units, cost and the prize estimate (30301), and buying ends at the recharge offer. */
    @Test
    public void sport9_confirmAndBuyJczq() throws Exception {
        Activity confirm = confirm(pickTwoMatches());
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("2串1", "2注 共4元", "利物浦 VS 切尔西")));

        ((EditText) confirm.findViewById(R.id.betting_edit_text_multiple)).setText("3");
        waitUntil(() -> texts(confirm).contains("预计奖金：33.87~46.38元"));
        assertTrue(texts(confirm).toString(), texts(confirm).contains("2注 共12元"));

        tap(confirm.getWindow().getDecorView(), "立即投注");
        logIn(confirm, "zhangsan", "zs123456");
        DialogFragment recharge = dialog(confirm, "RECHARGE");
        assertTrue(texts(recharge.getDialog().getWindow().getDecorView()).contains("去充值"));
        assertEquals(1, schemes.size());
        JsonObject scheme = schemes.get(0);
        assertEquals(12, scheme.get("cost").getAsInt());
        assertEquals(3, scheme.get("multiple").getAsInt());
        assertEquals("P2_1", scheme.getAsJsonArray("passModes").get(0).getAsString());
        assertEquals(2, scheme.getAsJsonArray("contents").size());
    }

    /** SPORT-9 for basketball and the single-match pools: their confirm pages count and estimate the same way. */
    @Test
    public void sport9_confirmJclqAndBjdc() throws Exception {
        String[][] picks = {{"10012", "主胜  2.20", "主负  2.98", "预计奖金：13.11元"}, {"20011", "胜  1.58", "负  1.58", "预计奖金：4.99元"}};
        for (String[] pick : picks) {
            Activity page = launch(JjSportsBettingActivity.createIntent(Integer.parseInt(pick[0]), null, 0));
            waitUntil(() -> texts(page).contains(pick[1]));
            tap(page.getWindow().getDecorView(), pick[1]);
            tap(page.getWindow().getDecorView(), pick[2]);
            tap(page.getWindow().getDecorView(), "确定");
            Activity confirm = launch(shadowOf(page).getNextStartedActivity());
            waitUntil(() -> texts(confirm).contains(pick[3]));
            assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("2串1", "1注 共2元", pick[3])));
        }
    }

    /**
     * The dan edition (manifest flag LOTTERY_IS_DAN_ENABLED) confirms on the list page: removing a match below the
     * category's minimum ends the page and hands the rest of the selection back.
     */
    @Test
    public void sport9_danEditionListPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("LOTTERY_IS_DAN_ENABLED", true);
        Activity confirm = confirm(pickTwoMatches());
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(Arrays.asList("×", "胆", "2串1", "2注 共4元")));

        tap(confirm.getWindow().getDecorView(), "×");
        waitUntil(confirm::isFinishing);
        assertEquals("请至少选择2场比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(1, ((BaseSelection<?, ?>) shadowOf(confirm).getResultIntent().getParcelableExtra("SELECTION")).getCount());
    }

    /** The category's minimum: without two matches picked the confirm page does not open. */
    @Test
    public void sport9_tooFewMatches() throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 0));
        waitUntil(() -> texts(page).contains("利物浦"));
        tap(page.getWindow().getDecorView(), "确定");
        assertEquals("请至少选择2场比赛", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * SPORT-10: the bonus optimization page splits the 2串1 scheme into its single bets, shares the planned amount out
     * as the chosen way says, and buys the optimized scheme (ending at the recharge offer); its 帮助 shows the tips.
     */
    @Test
    public void sport10_bonusOptimize() throws Exception {
        Activity confirm = confirm(pickTwoMatches());
        tap(confirm.getWindow().getDecorView(), "奖金优化");
        Activity optimize = launch(shadowOf(confirm).getNextStartedActivity());
        assertTrue(texts(optimize).toString(), texts(optimize).containsAll(Arrays.asList("奖金优化-竞彩足球", "15.46元", "11.29元",
                "2注 共4元 预计奖金11.29~15.46元")));
        tap(optimize.getWindow().getDecorView(), "帮助");  // the header's help, as on the confirm page: Jczq's tips
        Activity tips = launch(shadowOf(optimize).getNextStartedActivity());
        assertTrue(texts(tips).toString(), texts(tips).contains("竞彩足球提示"));

        ((EditText) optimize.findViewById(R.id.betting_sports_bonus_optimize_amount)).setText("20");
        tap(optimize.getWindow().getDecorView(), "平衡优化");
        // Balance: both bets pay about the same, so the cheaper one (11.29 a unit) gets the larger share.
        assertTrue(texts(optimize).toString(), texts(optimize).containsAll(Arrays.asList("4倍", "6倍", "2注 共20元 预计奖金61.85~67.77元")));

        tap(optimize.getWindow().getDecorView(), "立即投注");
        logIn(optimize, "zhangsan", "zs123456");
        dialog(optimize, "RECHARGE");
        JsonObject optimized = schemes.get(0).getAsJsonObject("bonusOptimize");
        assertEquals(20, schemes.get(0).get("cost").getAsInt());
        assertEquals(20, optimized.get("cost").getAsInt());
        assertEquals(0, optimized.get("type").getAsInt());
    }

    /**
     * Bought from a wallet funded by test code: the optimize page hands the next page back to the confirm page, which
     * clears the picks and closes as after its own purchase.
     */
    @Test
    public void sport10_boughtOptimizationReturnsToConfirm() throws Exception {
        JsonObject user = server.getStore().find("users", "userName", "zhangsan");
        user.addProperty("balance", 100);
        user.remove("payPassword");
        Activity confirm = confirm(pickTwoMatches());
        tap(confirm.getWindow().getDecorView(), "奖金优化");
        Intent page = shadowOf(confirm).getNextStartedActivity();
        Activity optimize = launch(page);
        tap(optimize.getWindow().getDecorView(), "立即投注");
        logIn(optimize, "zhangsan", "zs123456");
        tap(dialog(optimize, "SUCCESS").getDialog().getWindow().getDecorView(), "继续投注");
        waitUntil(optimize::isFinishing);
        assertEquals(96, user.get("balance").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(optimize).getResultCode());

        shadowOf(confirm).receiveResult(page, Activity.RESULT_OK, shadowOf(optimize).getResultIntent());
        waitUntil(confirm::isFinishing);
        assertEquals(0, ((BaseSelection<?, ?>) shadowOf(confirm).getResultIntent().getParcelableExtra("SELECTION")).getCount());
    }

    /** The amount must be even and cover every single bet: an odd amount is refused and the plan stays. */
    @Test
    public void sport10_amountMustBeEven() throws Exception {
        Activity confirm = confirm(pickTwoMatches());
        tap(confirm.getWindow().getDecorView(), "奖金优化");
        Activity optimize = launch(shadowOf(confirm).getNextStartedActivity());
        ((EditText) optimize.findViewById(R.id.betting_sports_bonus_optimize_amount)).setText("7");
        tap(optimize.getWindow().getDecorView(), "稳健优化");
        assertEquals("投注金额必须是2的倍数.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(optimize).contains("2注 共4元 预计奖金11.29~15.46元"));
    }

    /** Only a compound m串1 scheme of more than one bet can be optimized. */
    @Test
    public void sport10_singleBetCannotBeOptimized() throws Exception {
        Activity page = launch(JjSportsBettingActivity.createIntent(LotteryType.Jczq.getId(), null, 0));
        waitUntil(() -> texts(page).contains("利物浦"));
        tap(page.getWindow().getDecorView(), "胜  5.12");
        tap(page.getWindow().getDecorView(), "胜  1.51");
        tap(page.getWindow().getDecorView(), "确定");
        Activity confirm = launch(shadowOf(page).getNextStartedActivity());
        waitUntil(() -> texts(confirm).contains("1注 共2元"));
        tap(confirm.getWindow().getDecorView(), "奖金优化");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("只支持2串1 - 8串1的复式倍投方案"));
        assertFalse(shadowOf(confirm).getNextStartedActivity() != null);
    }
}
