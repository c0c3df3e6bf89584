package com.bratavik.lottery.information;

import static com.bratavik.lottery.results.Pages.draw;
import static com.bratavik.lottery.results.Pages.tap;
import static com.bratavik.lottery.results.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.bratavik.lottery.match.views.information.ScoreInformationFragment;
import com.bratavik.lottery.member.MemberTests;
import com.bratavik.lottery.recommend.RecommendTests;
import com.bratavik.lottery.results.Pages;
import com.cwin28.zixun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import apistub.ApiServer;

/** Jobs as a new user tries them from the start, through the app's own services: each screen it checks is drawn once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewUserJobsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Shell.start();
    }

    @After
    public void tearDown() throws Exception {
        Shell.end();
        Pages.end();
        server.stop();
    }

    /** CORE-9, SHELL-4: the Information tab's 比分直播 entrance routes to the Score tab's live scores. */
    @Test
    public void core9_shell4_theLiveScoreEntranceOpensTheScoreTab() throws Exception {
        MainActivity main = Shell.main();
        Shell.waitForText(main, "比分直播");
        ((View) Pages.findText(main.getWindow().getDecorView(), "比分直播").getParent()).findViewById(R.id.information_expert_item_image).performClick();
        // MainActivity is single-task: the running main screen gets the route's intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(main).getNextStartedActivity());
        CoreTests.idle();
        assertTrue(Shell.shown(main) instanceof ScoreInformationFragment);
        draw(main.getWindow().getDecorView());
    }

    /** MEM-36: the chase details show the chase's summary and, while issues wait, the whole-chase cancel. */
    @Test
    public void mem36_chaseDetailsShowTheSummaryAndTheWholeChaseCancel() throws Exception {
        RecommendTests.login("lisi", "ls123456");
        Activity details = Shell.open(ServiceLocator.get(IntentFactory.class).openChaseDetails(901, "双色球"));
        TextView money = details.findViewById(R.id.member_chase_details_money);
        CoreTests.waitUntil(() -> money.length() > 0);
        draw(details.getWindow().getDecorView());
        assertEquals("￥40", money.getText().toString());
        assertEquals("是", ((TextView) details.findViewById(R.id.member_chase_details_stop_if_won)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.member_chase_details_cancel).getVisibility());
    }

    /** REC-1 (and every payment with a pay password): the pay-password dialog shows what is paid above the field. */
    @Test
    public void rec1_thePayPasswordDialogShowsWhatIsPaid() throws Exception {
        server.getStore().find("users", "userId", 2).addProperty("balance", 100);
        RecommendTests.login("lisi", "ls123456");
        FragmentActivity list = Shell.open(ServiceLocator.get(IntentFactory.class).openExpertRecommend());
        ((View) RecommendTests.row(list, "曼城主场近十场不败").findViewById(R.id.recommend_item_versus).getParent()).performClick();
        DialogFragment password = RecommendTests.dialog(Shell.shown(list), "DIALOG_PAY_PASSWORD");
        View window = password.getDialog().getWindow().getDecorView();
        draw(window);
        assertTrue(texts(window).toString(), texts(window).contains("是否支付18元，查看该推荐"));
    }

    /** MEM-9: a reply is rated on its grade page; back on the chat, the reloaded reply shows its grade. */
    @Test
    public void mem9_aFeedbackReplyIsRatedOnItsGradePage() throws Exception {
        RecommendTests.login("lisi", "ls123456");
        FragmentActivity page = Shell.open(ServiceLocator.get(IntentFactory.class).openHelpAndFeedback(1));
        ((ViewPager) page.findViewById(R.id.help_and_feedback_pager)).setCurrentItem(1);
        Shell.waitForText(page, "点击评价本次回复");
        tap(page.getWindow().getDecorView(), "点击评价本次回复");
        ShadowActivity.IntentForResult review = shadowOf(page).getNextStartedActivityForResult();
        Activity web = Shell.open(review.intent);
        String loaded = shadowOf((WebView) web.findViewById(R.id.bratavik_ui_web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("aspx/suggestionGrade.aspx?tcId=501&"));

        // The user picks a grade on the page and sends its form, as the page's browser does (at this test's stand-in:
        // the app's web addresses keep the API base of the process's first start).
        String grade = server.getApiUrl() + loaded.substring(loaded.indexOf("aspx/"));
        assertTrue(MemberTests.fetch(server, grade).contains("name=\"grade\" value=\"满意\""));
        byte[] form = ("grade=" + java.net.URLEncoder.encode("满意", "UTF-8")).getBytes(StandardCharsets.UTF_8);
        assertTrue(CoreTests.post(grade, form).contains("感谢您的评价"));
        shadowOf(page).receiveResult(review.intent, Activity.RESULT_CANCELED, null);
        Shell.waitForText(page, "已评价：满意");
        draw(page.getWindow().getDecorView());
        assertTrue(texts(page).contains("已评价：满意"));
    }
}
