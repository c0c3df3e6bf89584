/*
 * Exercises the recommendation pages under Robolectric against the ApiServer that
 * RecommendTests.start runs. Tests log in through RecommendTests.login and open screens from
 * intents built by the app's navigation (pages()) or by SingleFragmentActivity.newIntent. They
 * click through views and dialogs, wait with waitUntil for asynchronous loads, and check both the
 * screen and the server. requests(server, code) collects request bodies for a code,
 * CoreTests.record collects codes in arrival order, and server.getStore() holds the data the
 * server changed. Screens started for a result are launched by hand from the shadow's next started
 * intent, and their result goes back through receiveResult.
 */
package com.bratavik.lottery.recommend;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.recommend.RecommendTests.dialog;
import static com.bratavik.lottery.recommend.RecommendTests.login;
import static com.bratavik.lottery.recommend.RecommendTests.page;
import static com.bratavik.lottery.recommend.RecommendTests.pages;
import static com.bratavik.lottery.recommend.RecommendTests.press;
import static com.bratavik.lottery.recommend.RecommendTests.requests;
import static com.bratavik.lottery.recommend.RecommendTests.row;
import static com.bratavik.lottery.recommend.RecommendTests.shows;
import static com.bratavik.lottery.recommend.RecommendTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.recommend.views.UserHomeFragment;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailFragment2;
import com.bratavik.lottery.recommend.views.RecommendFragment;
import com.bratavik.lottery.recommend.views.RecommendMatchContentFragment;
import com.bratavik.lottery.results.Pages;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apistub.ApiServer;

/** The expert-recommendation pages of one's own (mine, follows, publishing, authentication) and the recommendation home, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPagesTest {
    /**
     * A fresh server is started before each test and stopped after it; tests read and seed its
     * store directly.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = RecommendTests.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView on the shown screen, or the
     * cast or the getText call throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** My recommendations as an expert: the month's statistics, then the "followed" tab's experts. */
    private SingleFragmentActivity followedExperts() throws Exception {
        // lisi is the account these tests treat as an expert with published recommendations; tab 2
        // of the my-recommendation tabs is the followed tab.
        login("lisi", "ls123456");
        SingleFragmentActivity mine = launch(pages().openMyRecommend(null));
        ((TabLayout) mine.findViewById(R.id.mine_recommend_main_tab_layout)).getTabAt(2).select();
        return mine;
    }

    /** REC-10: my recommendations show the expert's statistics and what he published; the followed tab lists followed experts and their recommendations. */
    @Test
    public void rec10_myRecommendations() throws Exception {
        login("lisi", "ls123456");
        SingleFragmentActivity mine = launch(pages().openMyRecommend(null));

        // The statistics line is filled in only after its request returns, so the wait holds until
        // it mentions 命中 before the full sentence is compared.
        waitUntil(() -> text(mine, R.id.mine_recommend_main_info).contains("命中"));
        assertEquals("本月推荐8场，命中5场", text(mine, R.id.mine_recommend_main_info));
        assertTrue(shows(row(mine, "皇马状态火热"), "李四说球"));

        ((TabLayout) mine.findViewById(R.id.mine_recommend_main_tab_layout)).getTabAt(2).select();
        // The followed tab's content container scopes the row lookups, so rows on the published
        // tab are not matched.
        View follows = mine.findViewById(R.id.recommend_follow_main_content_container);
        // A followed expert's row offers 取消关注, proving the list shows experts already followed.
        assertTrue(shows(row(follows, "老王看球"), "取消关注"));
        // Switching the category to recommendations lists the followed experts' recommendations in
        // the same container.
        mine.findViewById(R.id.recommend_follow_main_category_tab_recommend).performClick();
        assertTrue(shows(row(follows, "曼城主场近十场不败"), "老王看球"));
    }

    /** REC-11: unfollowing an expert from the followed experts takes him off the list. */
    @Test
    public void rec11_unfollowAFollowedExpert() throws Exception {
        SingleFragmentActivity mine = followedExperts();

        // The unfollow is pressed inside 老王看球's own row, so another expert's button cannot be hit.
        withText(row(mine.findViewById(R.id.recommend_follow_main_content_container), "老王看球"), "取消关注").performClick();

        // The list reloads only after the server answers, so the wait runs until the row is gone.
        waitUntil(() -> !shows(mine.findViewById(R.id.recommend_follow_main_content_container), "老王看球"));
        assertFalse(shows(mine.findViewById(R.id.recommend_follow_main_content_container), "老王看球"));
        // Checks the store by text: the follow of user 2 (lisi, userId 2 in the users store) to
        // expert 101 must be gone. The match depends on Gson writing userId before expertId with
        // no spaces.
        assertTrue(server.getStore().list("follows").toString().indexOf("{\"userId\":2,\"expertId\":101}") < 0);
    }

    /** REC-12: an expert picks a match, a result and writes his analysis; the published recommendation opens. */
    @Test
    public void rec12_publishARecommendation() throws Exception {
        login("lisi", "ls123456");
        // Collects the bodies of request 60104, the publish, so the submitted match can be read
        // after the page finishes.
        List<JsonObject> published = requests(server, 60104);
        SingleFragmentActivity matches = launch(pages().openPublishRecommend());
        // The match list loads asynchronously; the row's grandparent is the clickable item.
        waitUntil(() -> withText(matches.getWindow().getDecorView(), "阿森纳") != null);
        ((View) withText(matches.getWindow().getDecorView(), "阿森纳").getParent().getParent()).performClick();

        // The match list starts the content page for a result; the test launches that intent
        // itself to drive the page.
        SingleFragmentActivity content = launch(shadowOf(matches).getNextStartedActivityForResult().intent);
        assertTrue(page(content) instanceof RecommendMatchContentFragment);
        waitUntil(() -> withText(content.getWindow().getDecorView(), "主胜") != null);
        content.findViewById(R.id.recommend_publish_submit).performClick();
        // Submitting with no result picked is refused by a toast; only the later submit records a
        // publish body.
        assertEquals("请选择赛事结果", ShadowToast.getTextOfLatestToast());
        withText(content.getWindow().getDecorView(), "主胜").performClick();
        ((EditText) content.findViewById(R.id.recommend_match_content_analysis)).setText("利物浦主场连胜，看好主队。");
        content.findViewById(R.id.recommend_publish_submit).performClick();

        // After the server accepts, the page sets RESULT_OK, finishes, and starts the new
        // recommendation's detail.
        waitUntil(content::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
        // The first recorded publish body must carry the matchId of the match picked above, 9001.
        assertEquals(9001, published.get(0).get("matchId").getAsInt());
        Intent detail = shadowOf(content).getNextStartedActivity();
        assertTrue(page(launch(detail)) instanceof RecommendDetailFragment2);
        // The store's recommendations now hold one whose analysis is the typed text.
        assertNotNull(server.getStore().find("recommendations", "analysis", "利物浦主场连胜，看好主队。"));
    }

    /**
     * REC-12 with a voice clip under 10 s: the page refuses it with a message whose 好的 closes it, and the clip's
     * 删除重录 then asks (its dialog is not dropped) and deletes the clip.
     */
    @Test
    public void rec12_aShortVoiceClipIsRefusedThenDeleted() throws Exception {
        // Recording and storing the clip need these permissions; granting them up front keeps any
        // permission request from interrupting the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("lisi", "ls123456");
        SingleFragmentActivity matches = launch(pages().openPublishRecommend());
        waitUntil(() -> withText(matches.getWindow().getDecorView(), "阿森纳") != null);
        ((View) withText(matches.getWindow().getDecorView(), "阿森纳").getParent().getParent()).performClick();
        SingleFragmentActivity content = launch(shadowOf(matches).getNextStartedActivityForResult().intent);
        waitUntil(() -> withText(content.getWindow().getDecorView(), "主胜") != null);
        withText(content.getWindow().getDecorView(), "主胜").performClick();
        // Opens the recording section, whose container starts and stops recording on successive
        // taps.
        content.findViewById(R.id.recommend_publish_record_audio_title).performClick();
        View record = content.findViewById(R.id.recommend_publish_record_container);
        TextView seconds = content.findViewById(R.id.recommend_publish_record_tips);
        record.performClick();
        // The first tap starts recording; waiting until the tip reads 1'' gives a clip of about a
        // second, well under the 10 s minimum, before the second tap stops it.
        waitUntil(() -> "1''".contentEquals(seconds.getText()));
        record.performClick();
        // Submitting with the short clip brings up the SHORT_TIPS dialog instead of publishing.
        content.findViewById(R.id.recommend_publish_submit).performClick();

        DialogFragment tooShort = dialog(page(content), "SHORT_TIPS");
        press(tooShort, "好的");
        // isAdded being false shows that 好的 removed the dialog fragment, not just hid its window.
        assertFalse(tooShort.isAdded());
        // The clip's time view is what the test taps to delete; after the AUDIO_DELETE
        // confirmation it turns INVISIBLE.
        View delete = content.findViewById(R.id.recommend_publish_record_time);
        delete.performClick();
        press(dialog(page(content), "AUDIO_DELETE"), "确定");
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    /** REC-13: a user who is no expert is offered the authentication, introduces himself with a photo of his standings and applies. */
    @Test
    public void rec13_applyForExpertAuthentication() throws Exception {
        // zhangsan is not an expert, so the header's edit button asks for authentication instead
        // of opening publishing.
        login("zhangsan", "zs123456");
        // Opened the way the app's Recommend channel tab holds it, as a bare RecommendFragment.
        SingleFragmentActivity home = launch(SingleFragmentActivity.newIntent("推荐", RecommendFragment.class, null));
        home.findViewById(R.id.recommend_header_edit).performClick();
        press(dialog(page(home), "DIALOG_TAG_AUTH"), "去认证");
        SingleFragmentActivity auth = launch(shadowOf(home).getNextStartedActivity());
        assertTrue(page(auth) instanceof AuthenticationFragment);

        ((EditText) auth.findViewById(R.id.auth_input)).setText("十年球龄，专注英超");
        auth.findViewById(R.id.auth_submit).performClick();
        // Submitting an introduction with no photo is refused with the image-empty string, before
        // any upload.
        assertEquals(auth.getString(R.string.recommend_auth_image_empty), ShadowToast.getTextOfLatestToast());

        auth.findViewById(R.id.auth_choose_pic).performClick();
        // The picker is started for a result. The test answers it with the select_result list the
        // page reads, holding one photo path from RecommendTests.photo.
        Intent picker = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The picture picker answers with the photo the user chose.
        String photo = RecommendTests.photo(auth);
        shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(List.of(photo))));
        auth.findViewById(R.id.auth_submit).performClick();

        // The page finishes only after the photo is uploaded and the application is sent.
        waitUntil(auth::isFinishing);
        // userId 1 is zhangsan's id in the store, as the follows checks use too.
        JsonObject application = server.getStore().find("expertApplications", "userId", 1);
        assertEquals("十年球龄，专注英超", application.get("introduceMyself").getAsString());
        // A non-empty photoUrl shows the chosen photo was uploaded and its address sent with the
        // application.
        assertFalse(application.get("photoUrl").getAsString().isEmpty());
    }

    /** REC-14: the recommendation home (as the app's Recommend channel tab holds it) lists the newest recommendations; the followed tab, another sort and a filter load the list again; the filter names the group left empty. */
    @Test
    public void rec14_recommendationHomeTabsSortAndFilter() throws Exception {
        login("zhangsan", "zs123456");
        // lists gathers every list request body (60101) in order; news records the news request
        // (60303), made once when the home opens.
        List<JsonObject> lists = requests(server, 60101);
        List<Integer> news = CoreTests.record(server, 60303);
        SingleFragmentActivity home = launch(SingleFragmentActivity.newIntent("推荐", RecommendFragment.class, null));
        View root = home.getWindow().getDecorView();
        assertTrue(shows(row(home, "两队近年交锋"), "足球小诸葛"));
        assertEquals(1, news.size());

        // The followed tab sends the second list request, with type 4.
        RecommendTests.tap(root, "关注");
        waitUntil(() -> lists.size() == 2);
        assertEquals(4, lists.get(1).get("type").getAsInt());
        assertTrue(shows(row(home, "阿森纳反击犀利"), "欧洲盘路王"));

        home.findViewById(R.id.recommend_main_profit_order_by).performClick();
        // The order-by dialog belongs to the records fragment two levels down, the first child of
        // the first child of the home page; dialog() looks it up there by tag.
        Fragment records = page(home).getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        DialogFragment sheet = dialog(records, "DIALOG_TAG_ORDER_BY");
        RecommendTests.tap(sheet.getDialog().getWindow().getDecorView(), "价格最高");
        // Picking 价格最高 sends the third request with the PRICE_HIGH sort and relabels the order-by
        // button.
        waitUntil(() -> lists.size() == 3);
        assertEquals(SortType.PRICE_HIGH.getId(), lists.get(2).get("sortType").getAsInt());
        assertEquals("价格最高", text(home, R.id.recommend_main_profit_order_by));

        // the filter (shown on the newest tab): only paid recommendations
        RecommendTests.tap(root, "最新");
        // Returning to the newest tab loads the list again, as the fourth request.
        waitUntil(() -> lists.size() == 4, () -> "the newest tab's list in " + lists);
        home.findViewById(R.id.recommend_main_filter).performClick();
        // The filter page is started for a result; launching its intent separately means its
        // result must be handed back by hand below.
        Intent filterPage = shadowOf(home).getNextStartedActivityForResult().intent;
        SingleFragmentActivity filter = launch(filterPage);
        View filterRoot = filter.getWindow().getDecorView();
        // each check names the group left empty: no league, then (with one league) no recommendation type
        ViewGroup leagues = (ViewGroup) ((ViewGroup) withText(filterRoot, "赛事选择").getParent()).getChildAt(1);
        // Tapping every league chip leaves none chosen, which 确定 refuses with the league message.
        for (int i = 0; i < leagues.getChildCount(); i++) {
            leagues.getChildAt(i).performClick();
        }
        RecommendTests.tap(filterRoot, "确定");
        assertEquals("请至少选择1个赛事", ShadowToast.getTextOfLatestToast());
        // Choosing the first league again lets the check move on to the type group.
        leagues.getChildAt(0).performClick();
        View types = (View) withText(filterRoot, "推荐类型").getParent();
        // Tapping 全部, 单关 and 串关 in turn leaves no type chosen, as the next refusal shows.
        for (String type : Arrays.asList("全部", "单关", "串关")) {
            RecommendTests.tap(types, type);
        }
        RecommendTests.tap(filterRoot, "确定");
        assertEquals("请至少选择1种推荐类型", ShadowToast.getTextOfLatestToast());
        // 单关 alone is chosen as the type; the taps on 全部 and 免费 then set the pay filter the fifth
        // request sends as [2].
        RecommendTests.tap(types, "单关");
        RecommendTests.tap(filterRoot, "全部");
        RecommendTests.tap(filterRoot, "免费");
        RecommendTests.tap(filterRoot, "确定");
        // Hands the filter's result code and intent to the home, which then sends the fifth list
        // request with the chosen filters.
        shadowOf(home).receiveResult(filterPage, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> lists.size() == 5);
        // Gson prints the arrays compactly, so the filters are compared as JSON text.
        assertEquals("[2]", lists.get(4).get("filterPayType").toString());
        // the one league and the one type picked come back as the league and type filters
        assertEquals("[\"" + ((TextView) leagues.getChildAt(0)).getText() + "\"]", lists.get(4).get("matchNames").toString());
        // 单关, the one type chosen, comes back as content type 1.
        assertEquals("[1]", lists.get(4).get("contentType").toString());
        assertTrue(shows(row(home, "曼城主场近十场不败"), "老王看球"));
    }

    /** REC-15: a ranking lists the experts best first; its monthly tab holds the monthly ranking; the popularity ranking reads 人气:number. */
    @Test
    public void rec15_expertRanking() throws Exception {
        // Collects the ranking request bodies (60202); the pager requests both of its pages.
        List<JsonObject> rankings = requests(server, 60202);
        SingleFragmentActivity ranking = launch(pages().openRankingPage(RecommendRankingType.PROFIT.getId()));

        assertEquals("盈利榜", text(ranking, R.id.bratavik_ui_page_header_title));
        // The profit ranking's row shows the rate with one decimal and a percent sign after 盈利率:.
        assertTrue(shows(row(ranking, "老王看球"), "盈利率:128.4%"));
        assertEquals("月榜", ((TabLayout) ranking.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        // the pager loads both pages: the ranking and its monthly one
        waitUntil(() -> rankings.size() == 2);
        // The two page requests may arrive in either order, so their types are compared as a set.
        Set<Integer> types = new HashSet<>();
        rankings.forEach(r -> types.add(r.get("type").getAsInt()));
        assertEquals(new HashSet<>(Arrays.asList(RecommendRankingType.PROFIT.getId(), RecommendRankingType.MONTH_PROFIT.getId())), types);

        // the popularity ranking's line reads its label and number, the fans below
        SingleFragmentActivity hot = launch(pages().openRankingPage(RecommendRankingType.HOT.getId()));
        // The popularity ranking's row for the same expert shows 人气 and 粉丝 with their numbers.
        View first = row(hot, "老王看球");
        assertTrue(shows(first, "人气:8862"));
        assertTrue(shows(first, "粉丝:2"));
        assertFalse(Pages.plain(Pages.find(first, ImageButton.class).getDrawable()));  // the follow button carries its word
    }

    /** REC-16: the home's "风云榜" tab lists the experts; an expert opens his home page. */
    @Test
    public void rec16_fengyunExpertList() throws Exception {
        // Records the expert-list request (60207), which the 风云榜 tab sends when selected.
        List<Integer> experts = CoreTests.record(server, 60207);
        SingleFragmentActivity home = launch(SingleFragmentActivity.newIntent("推荐", RecommendFragment.class, null));
        row(home, "曼城主场近十场不败");

        RecommendTests.tap(home.getWindow().getDecorView(), "风云榜");
        // The tab's list loads asynchronously, so the wait holds until its request has been
        // recorded.
        waitUntil(() -> !experts.isEmpty());
        // The expert row is looked up within the main container, where the 风云榜 list is shown; it
        // must carry a profit rate.
        View expert = row(home.findViewById(R.id.recommend_main_container), "足球小诸葛");
        assertTrue(shows(expert, "盈利率"));
        RecommendTests.tap(expert, "足球小诸葛");

        // Tapping the expert's name starts the user home page, checked by launching that intent.
        Intent userHome = shadowOf(home).getNextStartedActivity();
        assertTrue(page(launch(userHome)) instanceof UserHomeFragment);
    }
}
