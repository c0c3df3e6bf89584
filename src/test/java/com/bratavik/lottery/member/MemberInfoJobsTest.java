/*
 * Robolectric tests that open the information pages (notices, columnist feed, author list,
 * columnist home page, article tabs, image viewer, feedback) against a stub API server, which is
 * started before each test and stopped after it. Each test opens a page from a routes() intent or
 * SingleFragmentActivity.newIntent, waits until the page's list has been filled from the stub,
 * then taps a row or button. It then checks the next started page's web URL or fragment, often
 * fetching that URL from the stub to check what it serves. The stub's store supplies the expected
 * row counts and receives the feedback the pages send.
 */
package com.bratavik.lottery.member;

import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static com.bratavik.lottery.member.MemberTests.fetch;
import static com.bratavik.lottery.member.MemberTests.next;
import static com.bratavik.lottery.member.MemberTests.open;
import static com.bratavik.lottery.member.MemberTests.routes;
import static com.bratavik.lottery.member.MemberTests.row;
import static com.bratavik.lottery.member.MemberTests.rows;
import static com.bratavik.lottery.member.MemberTests.webUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ListAdapter;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.member.views.information.InformationArticleListFragment;
import com.bratavik.lottery.member.views.information.InformationFeedbackFragment;
import com.bratavik.lottery.results.Pages;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cwin28.zixun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** The member information jobs (notices, columnists, articles, pictures, feedback) through their routes. */
@RunWith(RobolectricTestRunner.class)
public class MemberInfoJobsTest {
    /**
     * Replaced before every test and stopped after it, so no stub state carries from one test to
     * the next.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = MemberTests.start();
    }

    @After
    public void stopServer() {
        MemberTests.stop(server);
    }

    /** MEM-1: the news page lists the first category's notices; a tap opens that notice's page. */
    @Test
    public void mem1_noticesByCategoryOpenOne() throws Exception {
        SingleFragmentActivity page = open(routes().openNews(null));
        AbsListView list = page.findViewById(R.id.core_list_content);
        // Waiting for at least three rows rather than exactly three means a list that loads more
        // fails on the count assertion below, showing its real size, instead of timing out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());

        // Fires the list's item-click listener for position 0 as a tap would; the first notice is
        // expected to carry article id 101 in the URL that follows.
        list.performItemClick(list, 0, adapter.getItemId(0));
        String url = webUrl(next(page));
        assertTrue(url.contains("articleid=101"));
        // Fetching the URL from the stub checks that it serves that notice's text, not just that
        // it holds the right id.
        assertTrue(fetch(server, url).contains("关于调整客服服务时间的公告"));
    }

    /** MEM-2: the columnist feed (as the Columnist tab embeds it) lists every author's articles; a tap opens the article. */
    @Test
    public void mem2_columnistFeedOpensAnArticle() throws Exception {
        // With null arguments the fragment shows the feed of every author, which the next
        // assertion checks against the stub's whole columnArticles list.
        SingleFragmentActivity page = open(SingleFragmentActivity.newIntent("专栏", InformationArticleListFragment.class, InformationArticleListFragment.createArguments(null)));
        RecyclerView list = rows(page, 6);
        // Comparing with the full stored list makes any filtering by author fail this test.
        assertEquals(server.getStore().list("columnArticles").size(), list.getAdapter().getItemCount());
        // Rows of the whole feed name their author.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.information_article_list_item_author)).getText().length() > 0);

        row(list, 0).performClick();
        // The article row opens exactly the stub host's /pages/appMain page.
        assertEquals(server.getStore().host + "/pages/appMain", webUrl(next(page)));
    }

    /** MEM-3: the author list shows the columnists; a tap opens that author's home page. */
    @Test
    public void mem3_authorsOpenTheirHomePage() throws Exception {
        SingleFragmentActivity page = open(routes().openColumnistAuthors());
        RecyclerView list = rows(page, 3);
        assertEquals("老张说球", ((TextView) row(list, 0).findViewById(R.id.information_author_list_item_name)).getText().toString());

        row(list, 0).performClick();
        SingleFragmentActivity home = next(page);
        TextView name = home.findViewById(R.id.information_columnist_homepage_name);
        // The home page fills the name after its own request, so the test waits for it before
        // asserting.
        waitUntil(() -> "老张说球".contentEquals(name.getText()));
        assertEquals("老张说球", name.getText().toString());
    }

    /** MEM-4: a columnist's home page lists only that author's articles and shares the page through the share sheet. */
    @Test
    public void mem4_columnistHomePageShares() throws Exception {
        // Author 302 has two articles in the stub; seeing exactly two rows shows the home page
        // lists only that author's articles.
        SingleFragmentActivity home = open(routes().openColumnistHome(302));
        RecyclerView list = rows(home, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Waiting for the header name ensures the home page's data has arrived before the share
        // button is pressed.
        waitUntil(() -> ((TextView) home.findViewById(R.id.information_columnist_homepage_name)).getText().length() > 0);

        home.findViewById(R.id.information_columnist_homepage_button_right).performClick();
        // Idling lets the share fragment's transaction run, so the lookup by the tag "SHARE" can
        // find it.
        CoreTests.idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("SHARE"));
    }

    /** MEM-5: the article tabs list articles by type; a tap opens the article's page. */
    @Test
    public void mem5_articlesByTypeOpenOne() throws Exception {
        SingleFragmentActivity page = open(routes().openArticles(null));
        AbsListView list = page.findViewById(R.id.core_list_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The tabs are expected to list every stored article, so the count matches the stub's
        // articles list.
        assertEquals(server.getStore().list("articles").size(), list.getAdapter().getCount());

        list.performItemClick(list, 0, list.getAdapter().getItemId(0));
        String url = webUrl(next(page));
        assertTrue(url.contains("version=2"));
        // The fetched article page is checked only for an h3 heading, which shows the URL serves
        // article HTML.
        assertTrue(fetch(server, url).contains("<h3>"));
    }

    /** MEM-6: pictures open full screen at the chosen one, with the "n/N" indicator. */
    @Test
    public void mem6_picturesFullScreen() throws Exception {
        String[] urls = {server.getStore().host + "/files/a.png", server.getStore().host + "/files/b.png"};
        // The indicator reads index plus one over the number of URLs: index 1 of two gives "2/2",
        // index 0 gives "1/2".
        Activity viewer = open(routes().openImages(urls, 1));
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.core_activity_image_display_indicator)).getText().toString());
        Activity first = open(routes().openImages(urls, 0));
        assertEquals("1/2", ((TextView) first.findViewById(R.id.core_activity_image_display_indicator)).getText().toString());
    }

    /** MEM-8: a quick suggestion is sent with its contact; an empty one is refused before any request. */
    @Test
    public void mem8_quickSuggestion() throws Exception {
        SingleFragmentActivity page = open(SingleFragmentActivity.newIntent("意见反馈", InformationFeedbackFragment.class, null));
        // Records the requests the stub receives with that number, so the test can see whether
        // submitting sent one.
        List<Integer> calls = CoreTests.record(server, 21211);
        page.findViewById(R.id.information_feedback_submit).performClick();
        // Idling gives any request the empty submit might start time to reach the stub before the
        // list is checked.
        CoreTests.idle();
        assertTrue(calls.isEmpty());

        ((EditText) page.findViewById(R.id.information_feedback_content)).setText("希望增加欧冠专题");
        ((EditText) page.findViewById(R.id.information_feedback_contact)).setText("13900000000");
        page.findViewById(R.id.information_feedback_submit).performClick();
        // The content field clearing is taken as the sign that the send finished; the last stored
        // feedback record is then the one just sent.
        waitUntil(() -> ((EditText) page.findViewById(R.id.information_feedback_content)).length() == 0);
        JsonObject sent = last(server.getStore().list("feedback"));
        assertEquals("希望增加欧冠专题", sent.get("content").getAsString());
        assertEquals("13900000000", sent.get("contact").getAsString());
    }

    /** MEM-9: help and feedback: after login the chat lists the user's feedback, a pull down shows it once, sends text and a picture. */
    @Test
    public void mem9_feedbackChatSendsTextAndPicture() throws Exception {
        SingleFragmentActivity page = open(routes().openHelpAndFeedback(1));
        ((ViewPager) page.findViewById(R.id.help_and_feedback_pager)).setCurrentItem(1);
        CoreTests.idle();
        page.findViewById(R.id.member_feedback_not_login_button).performClick();
        ShadowActivity.IntentForResult loginPage = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginPage.intent.getComponent().getClassName());
        // Logging in between starting the login page and delivering its result means the page's
        // result handling finds a session and loads that user's feedback.
        MemberTests.login("lisi", "ls123456");
        shadowOf(page).receiveResult(loginPage.intent, Activity.RESULT_OK, null);
        RecyclerView list = page.findViewById(R.id.suggestion_content_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Keeping the current adapter lets the wait below end whether the pull swaps in a new
        // adapter or changes the row count.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        List<Integer> reloads = CoreTests.record(server, 21201);
        MemberTests.pull(page, R.id.ptr_suggestion_content_list);
        waitUntil(() -> list.getAdapter() != shown || list.getAdapter().getItemCount() != 2);
        // Exactly one reload request after one pull, with the count still 2, shows the feedback is
        // loaded once and not duplicated.
        assertEquals(1, reloads.size());
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView upload = page.findViewById(R.id.suggestion_upload_image);
        ImageView send = page.findViewById(R.id.suggestion_submit);
        assertFalse(Pages.plain(upload.getDrawable()) || Pages.plain(send.getDrawable()));  // both buttons carry their words

        ((EditText) page.findViewById(R.id.suggestion_edit_content)).setText("客服回复很及时");
        page.findViewById(R.id.suggestion_submit).performClick();
        // Sending the text adds one row to the two loaded ones, so the count goes from 2 to 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        page.findViewById(R.id.suggestion_upload_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 40 by 40 PNG written to a temp file stands for the chosen picture; its path goes back
        // in the select_result extra as the image selector's result.
        File picture = File.createTempFile("feedback", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitUntil(() -> last(server.getStore().list("feedback")).get("photoUrl").isJsonPrimitive());
        // The stored photo URL must start with the stub's host, showing the picture was uploaded
        // to the stub and linked to the feedback.
        assertTrue(last(server.getStore().list("feedback")).get("photoUrl").getAsString().startsWith(server.getStore().host));
    }

    /**
     * Returns the array's last element as an object; an empty array makes the index -1 and the get
     * call throws.
     */
    private static JsonObject last(JsonArray items) {
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
