/*
 * Robolectric tests of the UI framework. They cover pages hosted in SingleFragmentActivity under a
 * header, the login step before login-required pages, paged lists loading page after page, and the
 * dialog families reporting their results back to the page. Each test runs against the API stub
 * that Pages.start launches and tearDown ends. host builds and resumes the activity and then
 * drains the main looper, and page fetches the fragment from the activity's container. The nested
 * pages, page data and adapter at the end give the tests small, known content to host and count.
 */
package com.bratavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.NetworkErrorFragment;
import com.bratavik.android.ui.views.PagedListFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.holder.BaseViewHolder;
import com.bratavik.lottery.core.CoreTests;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;
import com.bratavik.lottery.results.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import apistub.ApiServer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

    /**
     * Stub API server returned by Pages.start; it is stopped after Pages.end in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Pages.start();
    }

    @After
    public void tearDown() throws Exception {
        Pages.end();
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; the looper is then idled so
     * posted fragment work and first loads finish before the test reads the views.
     */
    private static SingleFragmentActivity host(Intent intent) {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Fragment page(SingleFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
    }

    /**
     * Runs every task queued on the main looper that is due now, such as posted commits and
     * observeOn deliveries.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CORE-12: a page opened through SingleFragmentActivity sits under a header with its title and a back button. */
    @Test
    public void CORE12_pageIsHostedUnderItsTitleAndBackCloses() {
        // The intent carries the header title, the fragment class to host and no arguments.
        SingleFragmentActivity activity = host(SingleFragmentActivity.newIntent("无网络连接", NetworkErrorFragment.class, null));

        assertTrue(page(activity) instanceof NetworkErrorFragment);
        assertEquals("无网络连接", ((TextView) activity.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());

        ViewGroup header = activity.findViewById(R.id.bratavik_ui_page_header_container);
        // The header's second child is the back button; clicking it finishes the activity.
        header.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A page that draws its own header gets none from its host. */
    @Test
    public void noHeaderPageIsShownWithoutHeader() {
        SingleFragmentActivity activity = host(SingleFragmentActivity.newIntent("标题", OwnHeaderPage.class, null));

        // OwnHeaderPage implements NoHeaderPage, so the host hides its header container.
        assertEquals(View.GONE, activity.findViewById(R.id.bratavik_ui_page_header_container).getVisibility());
    }

    /** CORE-6 (framework part): opening a login-required page while logged out goes through login and opens it after. */
    @Test
    public void loginRequiredPageOpensAfterLogin() throws Exception {
        SingleFragmentActivity activity = host(SingleFragmentActivity.newIntent("无网络连接", NetworkErrorFragment.class, null));
        Intent target = SingleFragmentActivity.newIntent("我的", LoginRequiredPage.class, null);
        ShadowActivity shadow = shadowOf(activity);

        // LoginRequiredPage implements ActivityCallbacks; starting it while logged out should
        // first start the login screen for a result.
        page(activity).startActivity(target);
        assertEquals(LoginActivity.class.getName(), shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName());

        // After logging in, the next started activity is the page first asked for.
        Pages.logIn(activity, "zhangsan", "zs123456");
        assertEquals(target.getComponent(), shadow.getNextStartedActivity().getComponent());
    }

    /** CORE-13: a paged list loads the first page, then the next ones as the end row shows, and stops on the last. */
    @Test
    public void CORE13_pagedListLoadsNextPagesAndStopsOnTheLast() throws Exception {
        SingleFragmentActivity activity = host(SingleFragmentActivity.newIntent("列表", NumberListPage.class, null));
        NumberListPage list = (NumberListPage) page(activity);
        RecyclerView recycler = activity.findViewById(R.id.bratavik_ui_recycler_view);

        // The user keeps scrolling to the end of the list until the last row is in, and on a while after.
        CoreTests.waitUntil(() -> {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            return list.adapter().getItemCount() == 25;
        });
        // Fifty more idle-and-scroll rounds give the list every chance to ask for a page past the
        // last one.
        for (int i = 0; i < 50; i++) {
            idle();
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        }

        // The first ask carries no page number (null, served as page 1), then the after pages 2
        // and 3; page 3 reports no more, so no fourth ask follows.
        assertEquals(Arrays.asList(null, 2, 3), list.requestedPages);
        assertEquals(25, list.adapter().getItemCount());
        // Row 24 is the 25th number, the last of the five rows on page 3.
        assertEquals("25", list.adapter().getItem(24));
    }

    /** CORE-13: a list asked again before its last answer came shows both answers (the first's end cancels no later ask). */
    @Test
    public void CORE13_aListAskedAgainWhileLoadingShowsTheLaterAnswer() {
        NumberListPage list = (NumberListPage) page(host(SingleFragmentActivity.newIntent("列表", NumberListPage.class, null)));
        int shown = list.firstPagesShown;
        // Both refreshes are answered through observeOn(mainThread), so both answers are still
        // queued until the looper idles.
        list.askAgain();
        list.askAgain();
        idle();
        // Each answer passes showRefreshResult, so the count grows by two.
        assertEquals(shown + 2, list.firstPagesShown);
    }

    /** CORE-13: a list closed while two answers are on their way shows neither of them. */
    @Test
    public void CORE13_aListClosedWhileLoadingShowsNoLaterAnswer() {
        SingleFragmentActivity activity = host(SingleFragmentActivity.newIntent("列表", NumberListPage.class, null));
        NumberListPage list = (NumberListPage) page(activity);
        int shown = list.firstPagesShown;
        list.askAgain();
        list.askAgain();
        // commitNow removes the page at once, before the queued answers are delivered by the idle
        // below.
        activity.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        idle();
        assertEquals(shown, list.firstPagesShown);
    }

    /** CORE-14: a dialog asked for after the page saved its state is refused; the next one still shows. */
    @Test
    public void CORE14_aDialogRefusedAfterSaveLeavesLaterDialogsShowing() {
        // The controller is kept so the test can drive the lifecycle itself; host would not expose
        // it.
        ActivityController<SingleFragmentActivity> controller = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("对话框", RecordingPage.class, null)).setup();
        idle();
        RecordingPage page = (RecordingPage) page(controller.get());
        // After onSaveInstanceState, a fragment commit throws IllegalStateException, which the
        // dialog request below runs into.
        controller.pause().saveInstanceState(new Bundle()).stop();
        try {
            page.showDialog(MessageDialog.ConfirmDialogBuilder.builder().setMessage("删除这条记录?").addOkButton().create(), "late");
        } catch (IllegalStateException refused) {
            // the commit after the state save throws, as in the app
        }
        // Bringing the activity back lets the next dialog be committed normally.
        controller.start().resume();
        idle();

        page.showDialog(MessageDialog.ConfirmDialogBuilder.builder().setMessage("删除这条记录?").addOkButton().create(), "confirm");
        idle();
        find(page, "confirm", "确定").performClick();
        idle();
        // Only the confirm dialog produced an event, so it is first in the list.
        assertEquals(BaseDialogFragment.OK_BUTTON_ID, ((BaseDialogFragment.ButtonClickedEvent) page.events.get(0)).getButtonId());
    }

    /** CORE-14: an action sheet reports the tapped option, a message dialog the tapped button. */
    @Test
    public void CORE14_sheetAndMessageDialogReportTheChoice() {
        RecordingPage page = (RecordingPage) page(host(SingleFragmentActivity.newIntent("对话框", RecordingPage.class, null)));
        // Two options with keys 1 and 2, the first also passed as the selected one.
        ArrayList<KeyValueInfo> options = new ArrayList<>(Arrays.asList(new KeyValueInfo(1, "足球"), new KeyValueInfo(2, "篮球")));

        page.showDialog(ActionSheetBuilder.create(DirectionType.Bottom, "选择", options, options.get(0)).create(), "sheet");
        idle();
        ((View) find(page, "sheet", "篮球").getParent()).performClick();
        idle();
        assertEquals(2, ((ActionSheetResult) page.events.get(0)).getItem().getKey());

        // This event lands at index 1 because the sheet's result is at index 0.
        page.showDialog(MessageDialog.ConfirmDialogBuilder.builder().setMessage("删除这条记录?").addCancelButton().addOkButton().create(), "confirm");
        idle();
        find(page, "confirm", "确定").performClick();
        idle();
        assertEquals(BaseDialogFragment.OK_BUTTON_ID, ((BaseDialogFragment.ButtonClickedEvent) page.events.get(1)).getButtonId());
    }

    /** An input dialog that needs text does not confirm while the field is empty. */
    @Test
    public void inputDialogConfirmsOnlyWithRequiredText() {
        RecordingPage page = (RecordingPage) page(host(SingleFragmentActivity.newIntent("对话框", RecordingPage.class, null)));
        page.showDialog(InputDialogBuilder.create(DirectionType.Bottom, "支付密码", InputType.TYPE_CLASS_TEXT, null, "请输入", null, false, null).create(), "input");
        idle();

        // The field is still empty, so pressing OK adds no event.
        find(page, "input", "确定").performClick();
        assertTrue(page.events.isEmpty());

        // The input field is found by walking the dialog window's view tree.
        EditText field = findEditText(((DialogFragment) page.getFragmentManager().findFragmentByTag("input")).getDialog().getWindow().getDecorView());
        field.setText("123456");
        find(page, "input", "确定").performClick();
        assertEquals("123456", ((InputDialogResult) page.events.get(0)).getText());
        // Lets the dismiss that RecordingPage called finish.
        idle();
    }

    /** A button marked to dismiss on click closes its dialog, in both dialog families, while the page leaves it open. */
    @Test
    public void buttonsMarkedToDismissCloseTheirDialog() {
        // OwnHeaderPage is a bare BaseFragment, not RecordingPage, so it records nothing and
        // dismisses nothing itself.
        BaseFragment page = (BaseFragment) page(host(SingleFragmentActivity.newIntent("标题", OwnHeaderPage.class, null)));
        page.showDialog(InputDialogBuilder.create(DirectionType.Bottom, "备注", null, null, null).addButtonWithDismiss(1, "清空", true).create(), "input");
        idle();
        find(page, "input", "清空").performClick();
        idle();
        // A null lookup by tag shows the dismissal was committed.
        assertNull(page.getFragmentManager().findFragmentByTag("input"));
        // The pay password builder is finished with build() where the input builder uses create().
        page.showDialog(PayPasswordDialog.PayPasswordDialogBuilder.create(page.getActivity()).addButtonWithDismiss(1, "忘记密码", true).build(), "password");
        idle();
        find(page, "password", "忘记密码").performClick();
        idle();
        assertNull(page.getFragmentManager().findFragmentByTag("password"));
    }

    /**
     * Finds the dialog fragment by tag and returns the first view in its window whose text
     * matches; it throws if nothing matches.
     */
    private static TextView find(Fragment page, String tag, String text) {
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag(tag);
        List<View> found = new ArrayList<>();
        // found is an ArrayList, so the cast the API needs always succeeds.
        dialog.getDialog().getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /**
     * Depth-first search in child order: returns the first EditText under view, or null when there
     * is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Implements NoHeaderPage and nothing more, so the host draws no header for it.
     */
    public static class OwnHeaderPage extends BaseFragment implements NoHeaderPage {
    }

    /**
     * Implements ActivityCallbacks and nothing more; the login test opens it.
     */
    public static class LoginRequiredPage extends BaseFragment implements ActivityCallbacks {
    }

    /** Keeps the dialog events it receives and closes the dialog, as the app's pages do. */
    public static class RecordingPage extends BaseFragment {
        /**
         * Recorded events in arrival order; tests index into it.
         */
        final List<BaseDialogFragment.Event> events = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout is enough content for a page that only shows dialogs.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
            // Only these three result kinds are recorded and close their dialog; any other event
            // is ignored and its dialog stays open.
            if (event instanceof ActionSheetResult || event instanceof InputDialogResult || event instanceof BaseDialogFragment.ButtonClickedEvent) {
                events.add(event);
                dialog.dismiss();
            }
        }
    }

    /** The numbers 1..25 in pages of ten, served after a main-thread hop as a network answer would be. */
    public static class NumberListPage extends PagedListFragment<BaseViewHolder, String, NumberPage, NumberAdapter> {
        /**
         * One entry per data request, holding the page number that request was given (null for the
         * first page).
         */
        final List<Integer> requestedPages = new ArrayList<>();

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Starts the first load once the view is laid out.
            autoRefreshOnLayout();
        }

        /**
         * Counts refresh results that reached the page; a page removed before its answer arrives
         * leaves it unchanged.
         */
        int firstPagesShown;

        NumberAdapter adapter() {
            return adapter;
        }

        @Override
        protected void showRefreshResult(NumberPage result) {
            firstPagesShown++;
            super.showRefreshResult(result);
        }

        void askAgain() {
            refresh();
        }

        @Override
        protected NumberAdapter createAdapter() {
            return new NumberAdapter();
        }

        @Override
        protected PagedRequest<NumberPage> createDataSource() {
            return new PagedRequest<NumberPage>() {
                // Page number set by the list before each request; null until the list sets one.
                Integer page;

                @Override public PagedRequest<NumberPage> setPageNumber(Integer pageNumber) { page = pageNumber; return this; }
                // The remaining setters are ignored, since these pages are fixed.
                @Override public PagedRequest<NumberPage> setLoadBeforePage(Boolean loadBeforePage) { return this; }
                @Override public PagedRequest<NumberPage> setBeforePage(Integer beforePage) { return this; }
                @Override public PagedRequest<NumberPage> setGetPagedDataParams(HashMap<String, Object> params) { return this; }

                @Override
                public Observable<NumberPage> getPagedData() {
                    requestedPages.add(page);
                    // observeOn(mainThread) holds the answer back until the main looper runs, as a
                    // network answer would; a null page number serves page 1.
                    return Observable.just(new NumberPage(page == null ? 1 : page)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }

    static class NumberPage implements PageData<String> {
        final int page;

        NumberPage(int page) {
            this.page = page;
        }

        @Override public ArrayWrapper<String> getRecords() {
            List<String> records = new ArrayList<>();
            // Page p holds 10(p-1)+1 up to min(10p, 25): page 1 gives 1..10 and page 3 gives
            // 21..25, five records.
            for (int n = (page - 1) * 10 + 1; n <= Math.min(page * 10, 25); n++) records.add(String.valueOf(n));
            return ArrayWrapper.wrap(records.toArray(new String[0]));
        }
        /**
         * Pages 1 and 2 report more data; page 3 is the last.
         */
        @Override public boolean isHasMore() { return page < 3; }
        /**
         * The next page number, or null after page 3, matching isHasMore.
         */
        @Override public Integer getAfterPage() { return page < 3 ? page + 1 : null; }
        @Override public Integer getBeforePage() { return null; }
        @Override public String getEmptyTips() { return null; }
        @Override public Integer getTotalCount() { return 25; }
        /**
         * No predicates are supplied for load-more, load-previous or empty checks.
         */
        @Override public DataPredicate getLoadMorePredicate() { return null; }
        @Override public DataPredicate getLoadPrevPredicate() { return null; }
        @Override public DataPredicate getEmptyPredicate() { return null; }
    }

    static class NumberAdapter extends ObservableListAdapter<BaseViewHolder, String> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView that onBindViewHolder fills with the record string.
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }
}
