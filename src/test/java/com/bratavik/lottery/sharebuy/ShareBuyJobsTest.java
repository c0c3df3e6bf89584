/*
 * Robolectric tests that drive the share-buy hall, the super organizers page and the search
 * results against a stub API server, checking both the queries each screen sends and the schemes
 * its list shows. Each test gets a fresh server from start and stops it in stop. The captured
 * queries sit in lists that grow as requests arrive, so a test waits on their size before reading
 * an entry. List checks go through listShows, which advances the main looper on every poll so that
 * the list can lay out.
 */
package com.bratavik.lottery.sharebuy;

import static com.bratavik.lottery.core.CoreTests.launch;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.recommend.RecommendTests.requests;
import static com.bratavik.lottery.recommend.RecommendTests.shows;
import static com.bratavik.lottery.recommend.RecommendTests.tap;
import static com.bratavik.lottery.recommend.RecommendTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.lottery.betting.views.LotteryDetailsActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;
import com.bratavik.lottery.recommend.RecommendTests;
import com.bratavik.lottery.sharebuy.models.ShareBuyDataItem;
import com.bratavik.lottery.sharebuy.views.ShareBuyMainActivity;
import com.bratavik.lottery.sharebuy.views.ShareBuySearchResultActivity;
import com.bratavik.lottery.sharebuy.views.ShareBuySuperOrganizerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import apistub.ApiServer;

/** The share-buy jobs: the scheme hall with its order, category and filter, the organizers and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class ShareBuyJobsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // Runs before each test, so every test starts from a new stub server with empty request
        // lists.
        server = RecommendTests.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static View root(FragmentActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Reports whether the list content view shows text; used inside waitUntil, so each poll also
     * moves time forward by 20 ms.
     */
    private static boolean listShows(FragmentActivity activity, String text) {
        // lets the frames (and so the list's layout) run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return shows(activity.findViewById(R.id.core_list_content), text);
    }

    /** The hall as a betting screen's category choice opens it (BaseSportsOptionFragment: the lottery and its play type). */
    private static FragmentActivity hall() throws Exception {
        // Opens the hall with the same Jczq and Mix intent that hallKeepsItsFilterWhenRecreated
        // builds through a controller.
        FragmentActivity hall = launch(RecommendTests.pages().openShareBuy(LotteryType.Jczq, JczqPlayTypeConfig.Mix));
        // Waits for the first page's scheme, so callers begin with a loaded list and with the
        // first query already captured.
        waitUntil(() -> listShows(hall, "老王看球"));
        return hall;
    }

    /** REC-17: the hall lists schemes; order, category and filter ask again; a scheme opens its detail. */
    @Test
    public void rec17_schemeHallOrderCategoryAndFilter() throws Exception {
        List<JsonObject> queries = requests(server, 30401);
        FragmentActivity hall = hall();
        // The first query carries the lottery and play type the hall was opened with.
        assertEquals(10011, queries.get(0).get("lotteryType").getAsInt());
        assertEquals(JczqPlayTypeConfig.Mix.getCode(), queries.get(0).get("playType").getAsInt());

        tap(root(hall), "方案金额");
        // Waiting on the size first keeps get(1) from throwing IndexOutOfBoundsException before
        // the reordered query arrives.
        waitUntil(() -> queries.size() == 2);
        assertEquals(2, queries.get(1).get("orderType").getAsInt());

        hall.findViewById(R.id.bratavik_ui_page_header_title).performClick();
        // Idles so the category dialog is attached; findFragmentByTag would return null before
        // that.
        CoreTests.idle();
        DialogFragment categories = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("ShareBuyCategoryDialog_TAG");
        tap(categories.getDialog().getWindow().getDecorView(), "任选9场");
        waitUntil(() -> queries.size() == 3);
        // Choosing a category both sends a new query for that lottery and puts its name in the
        // header title.
        assertEquals(LotteryType.Toto9.getId(), queries.get(2).get("lotteryType").getAsInt());
        assertEquals("任选9场", ((TextView) hall.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());

        tap(root(hall), "筛选");
        DialogFragment filter = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("ShareBuyFilterFragment_TAG");
        tap(filter.getDialog().getWindow().getDecorView(), "未满员");
        tap(filter.getDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> queries.size() == 4);
        // Ticking the filter option and then confirming sends a single query whose nested filter
        // object carries the state.
        assertEquals(1, queries.get(3).getAsJsonObject("filter").get("state").getAsInt());
        // The filtered page lists a different organizer's scheme, which shows the list was
        // refreshed.
        waitUntil(() -> listShows(hall, "欧洲盘路王"));

        ListView list = (ListView) hall.findViewById(R.id.core_list_content);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The scheme id is read from the adapter's first item, the row that was just clicked.
        int schemeId = ((ShareBuyDataItem) list.getAdapter().getItem(0)).getSchemeId();
        // Intents are compared through toUri because Intent.equals compares identity, not content.
        assertEquals(LotteryDetailsActivity.createIntent(schemeId).toUri(0), shadowOf(hall).getNextStartedActivity().toUri(0));
    }

    /** REC-17: on a 360dp screen the order bar shows the filter button whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rec17_theOrderBarShowsTheFilterWhole() throws Exception {
        FragmentActivity hall = hall();
        View filter = withText(root(hall), "筛选");
        int[] at = new int[2];
        filter.getLocationInWindow(at);
        // The button's right edge, its window x plus its width, must not pass the decor view's
        // width on a 360dp screen.
        assertTrue(at[0] + filter.getWidth() <= root(hall).getWidth());
    }

    /** REC-18: the super organizers page lists the organizers; one opens his schemes, and a keyword searches again. */
    @Test
    public void rec18_organizersAndKeywordSearch() throws Exception {
        List<JsonObject> searches = requests(server, 30431);
        FragmentActivity hall = hall();
        hall.findViewById(R.id.core_header_button_right).performClick();
        // The right header button starts the organizers page; launch runs the intent the hall
        // recorded.
        FragmentActivity organizers = launch(shadowOf(hall).getNextStartedActivity());
        assertTrue(organizers instanceof ShareBuySuperOrganizerActivity);
        waitUntil(() -> withText(root(organizers), "欧洲盘路王") != null);

        tap(root(organizers), "欧洲盘路王");
        FragmentActivity result = launch(shadowOf(organizers).getNextStartedActivity());
        assertTrue(result instanceof ShareBuySearchResultActivity);
        waitUntil(() -> listShows(result, "欧洲盘路王"));
        assertEquals("欧洲盘路王", searches.get(0).get("key").getAsString());
        // Results for one organizer must leave out the other organizer's scheme.
        assertFalse(listShows(result, "老王看球"));

        ((EditText) result.findViewById(R.id.sharebuy_search_input)).setText("老王");
        // The right header button sends a new search with the keyword typed into the input.
        result.findViewById(R.id.core_header_button_right).performClick();
        waitUntil(() -> listShows(result, "老王看球"));
        assertEquals("老王", searches.get(1).get("key").getAsString());
    }

    /** The hall's query (here a multiple-choice filter, sent as the chosen positions) survives the activity being recreated. */
    @Test
    public void hallKeepsItsFilterWhenRecreated() throws Exception {
        List<JsonObject> queries = requests(server, 30401);
        // Built through a controller instead of launch so that the test can recreate the same
        // activity later.
        ActivityController<ShareBuyMainActivity> controller = Robolectric.buildActivity(ShareBuyMainActivity.class,
                RecommendTests.pages().openShareBuy(LotteryType.Jczq, JczqPlayTypeConfig.Mix)).setup();
        waitUntil(() -> listShows(controller.get(), "老王看球"));

        tap(root(controller.get()), "筛选");
        View filter = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ShareBuyFilterFragment_TAG")).getDialog().getWindow().getDecorView();
        tap(filter, "竞彩足球");
        tap(filter, "竞彩篮球");
        tap(filter, "确定");
        waitUntil(() -> queries.size() == 2);
        // Choosing two options sends their positions as a JSON array inside the filter.
        assertEquals("[1,2]", queries.get(1).getAsJsonObject("filter").get("lotteryType").toString());

        controller.recreate();
        // Recreation sends at least one more query, so the test checks the newest one instead of a
        // fixed index.
        waitUntil(() -> queries.size() > 2);
        assertEquals("[1,2]", queries.get(queries.size() - 1).getAsJsonObject("filter").get("lotteryType").toString());
        waitUntil(() -> listShows(controller.get(), "老王看球"));
        assertTrue(listShows(controller.get(), "老王看球"));
    }
}
