package com.bratavik.lottery.recommend;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.record;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.recommend.RecommendTests.dialog;
import static com.bratavik.lottery.recommend.RecommendTests.login;
import static com.bratavik.lottery.recommend.RecommendTests.page;
import static com.bratavik.lottery.recommend.RecommendTests.pages;
import static com.bratavik.lottery.recommend.RecommendTests.press;
import static com.bratavik.lottery.recommend.RecommendTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;
import com.bratavik.lottery.recommend.views.RecommendDetailFragment2;
import com.bratavik.lottery.results.Pages;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

/** The expert-recommendation jobs, through the area's screens as the app opens them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = RecommendTests.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The part of a recommendation row that opens (or unlocks) it. */
    private static View content(SingleFragmentActivity activity, String text) {
        return (View) row(activity, text).findViewById(R.id.recommend_item_versus).getParent();
    }

    /** The shown parts of a row's bottom bar (date, views, like and dislike counts, 置顶) lie within the bar, none over another. */
    private static void assertBottomBarWhole(View row) {
        ViewGroup bar = (ViewGroup) row.findViewById(R.id.recommend_item_other);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View one = bar.getChildAt(i);
            if (one.getVisibility() != View.VISIBLE) {
                continue;
            }
            assertTrue(one.getLeft() + ".." + one.getRight(), one.getLeft() >= 0 && one.getRight() <= bar.getWidth());
            for (int j = i + 1; j < bar.getChildCount(); j++) {
                View other = bar.getChildAt(j);
                assertTrue(other.getVisibility() != View.VISIBLE || one.getRight() <= other.getLeft() || other.getRight() <= one.getLeft());
            }
        }
    }

    /** REC-8: the expert recommendation list shows the experts' recommendations, newest match first once sorted by start; the rows (置顶 gone on others' rows) show their counts whole. */
    @Test
    public void rec8_expertRecommendationList() throws Exception {
        SingleFragmentActivity list = launch(pages().openExpertRecommend());

        assertTrue(RecommendTests.shows(row(list, "曼城主场近十场不败"), "老王看球"));
        assertTrue(RecommendTests.shows(row(list, "两队近年交锋"), "足球小诸葛"));
        assertBottomBarWhole(row(list, "两队近年交锋"));
    }

    /** REC-1: a paid recommendation ends at the top-up question (no money), a free one opens its detail. */
    @Test
    public void rec1_unlockPaidEndsAtTopUpAndFreeOpensDetail() throws Exception {
        login("zhangsan", "zs123456");
        List<Integer> calls = record(server, 60401, 60501);
        SingleFragmentActivity list = launch(pages().openExpertRecommend());
        Fragment page = page(list);

        content(list, "曼城主场近十场不败").performClick();
        press(dialog(page, "DIALOG_TAG_TOPUP"), "去充值");
        assertEquals(RechargeFragment2.class.getName(), Pages.screen(shadowOf(list).getNextStartedActivity()));

        content(list, "两队近年交锋").performClick();
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RecommendDetailFragment2.class, page(launch(detail)).getClass());
        assertEquals(Arrays.asList(60401, 60501), calls);
    }

    /** REC-2: pinning one's own published recommendation asks for the fee, and without money ends at the top-up question. */
    @Test
    public void rec2_pinOwnRecommendationEndsAtTopUp() throws Exception {
        login("lisi", "ls123456");
        List<Integer> calls = record(server, 60403, 60501);
        SingleFragmentActivity mine = launch(pages().openMyRecommend(null));
        assertBottomBarWhole(row(mine, "皇马状态火热"));

        row(mine, "皇马状态火热").findViewById(R.id.recommend_item_top).performClick();
        press(dialog(page(mine).getChildFragmentManager().getFragments().get(0), "DIALOG_TAG_TOPUP"), "去充值");

        assertEquals(RechargeFragment2.class.getName(), Pages.screen(shadowOf(mine).getNextStartedActivity()));
        assertEquals(Arrays.asList(60403), calls);
    }

    /** REC-10: back on the published tab from the followed one, pinning a recommendation still asks the server and closes its loading dialog. */
    @Test
    public void rec10_pinAfterComingBackToPublishedTab() throws Exception {
        login("lisi", "ls123456");
        List<Integer> calls = record(server, 60403);
        SingleFragmentActivity mine = launch(pages().openMyRecommend(null));
        TabLayout tabs = (TabLayout) mine.findViewById(R.id.mine_recommend_main_tab_layout);
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();  // a tab at a time, as a swipe goes: the first page's view is destroyed
        tabs.getTabAt(0).select();
        View published = page(mine).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mine_recommend_main_pager + ":0").getView();

        row(published, "皇马状态火热").findViewById(R.id.recommend_item_top).performClick();
        CoreTests.waitForAnswers(server.getStore().host);

        assertEquals(Arrays.asList(60403), calls);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays", shown.isShowing() && RecommendTests.shows(shown.getWindow().getDecorView(), "正在获取数据"));
        }
    }

    /** Opens the detail page of a recommendation and lets its web part finish loading. */
    private SingleFragmentActivity detail(int id) throws Exception {
        SingleFragmentActivity detail = launch(pages().openRecommendDetail(id, null));
        WebView web = (WebView) detail.findViewById(R.id.bratavik_ui_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("RecommendDetail.aspx?id=" + id));
        // The page's browser reports the page loaded; here the test does.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        waitUntil(() -> detail.findViewById(R.id.recommend_content_detail_user_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    private boolean follows(int userId, int expertId) {
        for (JsonElement f : server.getStore().list("follows")) {
            if (f.getAsJsonObject().get("userId").getAsInt() == userId && f.getAsJsonObject().get("expertId").getAsInt() == expertId) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** REC-3: the detail shows the poster and the voice analysis, which plays on a tap. */
    @Test
    public void rec3_detailWithVoiceAnalysisPlays() throws Exception {
        login("zhangsan", "zs123456");
        String voice = server.getStore().host + "/files/recommend/5006.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(12_000, 0));

        SingleFragmentActivity detail = detail(5006);

        assertEquals("亚盘猎手", text(detail, R.id.recommend_content_detail_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recommend_content_detail_record_audio).getVisibility());
        detail.findViewById(R.id.recommend_content_detail_record_container).performClick();
        waitUntil(() -> AudioPlayer.getInstance().isPlaying());
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    /** REC-4: a like counts once; the dislike is refused afterwards. */
    @Test
    public void rec4_likeCountsOnce() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity detail = detail(5006);
        assertEquals("21", text(detail, R.id.recommend_content_detail_like_count));

        detail.findViewById(R.id.recommend_content_detail_like_count).performClick();
        waitUntil(() -> "22".equals(text(detail, R.id.recommend_content_detail_like_count)));
        assertEquals("22", text(detail, R.id.recommend_content_detail_like_count));

        detail.findViewById(R.id.recommend_content_detail_not_like_count).performClick();
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
        assertEquals("11", text(detail, R.id.recommend_content_detail_not_like_count));
    }

    /** REC-5: the detail's follow icon follows the poster and, tapped again, unfollows. */
    @Test
    public void rec5_followAndUnfollowThePoster() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity detail = detail(5006);
        View follow = detail.findViewById(R.id.recommend_content_detail_attention);

        follow.performClick();
        // the page reloads the detail, which shows the poster as followed
        waitUntil(() -> shadowOf(((ImageView) follow).getDrawable()).getCreatedFromResId() == R.mipmap.recommend_content_cancel_attention);
        assertTrue(follows(1, 105));

        follow.performClick();
        waitUntil(() -> shadowOf(((ImageView) follow).getDrawable()).getCreatedFromResId() == R.mipmap.recommend_content_attention);
        assertFalse(follows(1, 105));
    }

    /** REC-6: the detail's share button opens the share sheet, and a tap hands the recommendation to the share service. */
    @Test
    public void rec6_shareTheRecommendation() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity detail = detail(5006);

        ((ViewGroup) detail.findViewById(R.id.bratavik_ui_page_header_container)).getChildAt(2).performClick();
        CoreTests.idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SHARE");
        ViewGroup content = (ViewGroup) sheet.getDialog().findViewById(android.R.id.content);
        ((GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        CoreTests.idle();

        List<String> shares = Pages.shares();
        assertEquals(1, shares.size());
        assertTrue(shares.get(0), shares.get(0).startsWith("share to WEIXIN "));
        assertTrue(shares.get(0), shares.get(0).contains("title=亚盘猎手：国际米兰 VS 尤文图斯,"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** REC-9: an expert's home page shows the expert and his recommendations; the follow button follows him. */
    @Test
    public void rec9_expertHomePage() throws Exception {
        login("zhangsan", "zs123456");
        SingleFragmentActivity home = launch(pages().openUserHome(102));

        waitUntil(() -> "足球小诸葛".equals(text(home, R.id.user_main_nickname)));
        assertTrue(RecommendTests.shows(row(home, "两队近年交锋"), "足球小诸葛"));
        assertEquals("粉丝：1", text(home, R.id.user_main_fans));  // his followers, as the rankings count them
        RecommendTests.withText(home.getWindow().getDecorView(), "+ 关注").performClick();
        waitUntil(() -> RecommendTests.withText(home.getWindow().getDecorView(), "取消关注") != null);
        assertTrue(follows(1, 102));
    }

    /** REC-7: the analysis tab of a match lists that match's expert recommendations; another sort loads them again. */
    @Test
    public void rec7_matchRecommendations() throws Exception {
        List<JsonObject> calls = RecommendTests.requests(server, 60101);
        // the match analysis screen on its recommendations tab (code 6), as the app's navigation opens it
        Activity analysis = launch(pages().openSportMatchDetail(SportType.Football, 1067, null, 6));

        assertTrue(RecommendTests.shows(row(analysis, "曼城主场近十场不败"), "老王看球"));
        assertTrue(RecommendTests.shows(row(analysis, "阿森纳反击犀利"), "欧洲盘路王"));
        assertFalse(RecommendTests.shows(analysis.findViewById(R.id.bratavik_ui_recycler_view), "利物浦"));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.lottery_mine_arena_follow_recommend).getVisibility());

        analysis.findViewById(R.id.lottery_mine_arena_filter_price).performClick();
        waitUntil(() -> calls.size() == 2);
        assertEquals(1067, calls.get(1).get("matchId").getAsInt());
        assertEquals(SortType.PRICE_HIGH.getId(), calls.get(1).get("sortType").getAsInt());
        assertTrue(RecommendTests.shows(row(analysis, "两队近年交锋"), "足球小诸葛"));
    }

    /** With money on the wallet (funded by the test) and a pay password set, unlocking asks for the password: a wrong one gets the server's refusal, the right one pays and opens the detail. */
    @Test
    public void unlockWithPayPassword() throws Exception {
        server.getStore().find("users", "userId", 2).addProperty("balance", 100);
        login("lisi", "ls123456");
        SingleFragmentActivity list = launch(pages().openExpertRecommend());
        Fragment page = page(list);

        content(list, "曼城主场近十场不败").performClick();
        DialogFragment password = dialog(page, "DIALOG_PAY_PASSWORD");
        passwordField(password).setText("wrong-password");
        press(password, "确定");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        content(list, "曼城主场近十场不败").performClick();
        DialogFragment again = dialog(page, "DIALOG_PAY_PASSWORD");
        passwordField(again).setText("ls654321");
        press(again, "确定");
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(RecommendDetailFragment2.class, page(launch(shadowOf(list).getNextStartedActivity())).getClass());
        assertEquals(82, server.getStore().find("users", "userId", 2).get("balance").getAsInt());
    }

    private static EditText passwordField(DialogFragment dialog) {
        return editText(dialog.getDialog().getWindow().getDecorView());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A logged-out tap on a recommendation goes to the login page instead. */
    @Test
    public void loggedOutTapAsksToLogIn() throws Exception {
        List<Integer> checks = record(server, 60401, 60501);
        SingleFragmentActivity list = launch(pages().openExpertRecommend());

        content(list, "曼城主场近十场不败").performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checks.isEmpty());
    }
}
