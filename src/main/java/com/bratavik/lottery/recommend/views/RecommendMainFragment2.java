/*
 * Hosts the main recommendation screen. A row of three category tabs (newest, followed, ranking)
 * feeds a ValueSubject, and onTabSelected reacts by swapping the child container between a
 * RecommendRecordsFragment and a RecommendExpertFragment, or by publishing a MainTypeParams event
 * when moving between the two record tabs. The filter and sort buttons publish FILTER and SORT
 * requests on the event subject. RecommendListParams and CountParams events are stored here for
 * the next records fragment and the sort label. The followed tab requires a login, started with
 * startActivityForResult and resumed in onActivityResult, and its red dot comes from a follow-news
 * request.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.RecommendSortManager;
import com.bratavik.lottery.recommend.action.CategoryTabs;
import com.bratavik.lottery.recommend.databinding.RecommendRecyclerMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendMainType;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.recommend.models.RecommendFollowNews;
import com.bratavik.lottery.recommend.params.CountParams;
import com.bratavik.lottery.recommend.params.MainTypeParams;
import com.bratavik.lottery.recommend.params.RecommendListParams;
import com.bratavik.lottery.recommend.requests.RecommendFollowNewsRequest;

import java.util.ArrayList;
import java.util.Arrays;

import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class RecommendMainFragment2 extends BaseLotteryFragment implements Predicate {
    /**
     * Request code for the login screen; onActivityResult uses it to reselect the followed tab
     * after a successful login.
     */
    public static final int LOGIN_REQUEST_CODE = nextRequestCode();
    /**
     * Tab codes are passed to RecommendRecordsFragment.newInstance. The list built in
     * onViewCreated puts FOLLOWED_TAB second, which setNewsTabVisible relies on.
     */
    public static final CodeNamePair NEWEST_TAB = new CodeNamePair(1, "最新");
    public static final CodeNamePair FOLLOWED_TAB = new CodeNamePair(4, "关注");
    public static final CodeNamePair RANKING_TAB = new CodeNamePair(6, "风云榜");
    public static final CodeNamePair DEFAULT_TAB = NEWEST_TAB;

    private RecommendRecyclerMainBinding mainBinding;
    /**
     * Holds the selected tab; selectTab writes it and the subscription in onViewCreated reacts
     * through onTabSelected.
     */
    private ValueSubject<CodeNamePair> tabSelection = ValueSubject.create();
    /**
     * A SerialSubscription, so setting a new follow-news request unsubscribes the previous one.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * True while the app bar is fully expanded; isReady reports it.
     */
    private boolean appBarExpanded = true;

    /**
     * Filter values from the latest RecommendListParams event. They are null until one arrives and
     * are passed as they are to a newly built records fragment.
     */
    private ArrayList<String> matchTypes;
    private ArrayList<String> selectedMatchNames;
    private ArrayList<Integer> selectedPayTypes;
    private ArrayList<Integer> selectedContentTypes;
    private ArrayList<Integer> selectedExpertLevels;
    private ArrayList<Integer> selectedExpertRecords;
    private ArrayList<Integer> selectedExpertTags;

    /**
     * The tab selected before the current one; onTabSelected uses it to detect leaving the ranking
     * tab.
     */
    private CodeNamePair previousTab = DEFAULT_TAB;

    /**
     * Current sort code, loaded from RecommendSortManager and updated by CountParams events; it
     * may be null.
     */
    private Integer sortTypeCode;

    public static RecommendMainFragment2 newInstance() {
        return new RecommendMainFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.recommend_recycler_main, container, false);
        mainBinding = RecommendRecyclerMainBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the serial subscription to the base class before requestFollowNews can fill it.
        addSubscription(requestSubscription);

        final PublishSubject<BusEvent> eventSubject = getEventSubject();
        // Starts from the sort persisted by applySortChanged, so the choice carries over to a
        // rebuilt view.
        sortTypeCode = RecommendSortManager.getInstance().getSort();
        mainBinding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        ArrayList<CodeNamePair> tabs = new ArrayList<>(Arrays.asList(NEWEST_TAB, FOLLOWED_TAB, RANKING_TAB));
        // The default is set before setupTabs reads it as the initial selection and before the
        // replayLast subscription below.
        tabSelection.set(DEFAULT_TAB);
        // checkLoginForTab is passed as the tab predicate, so tapping the followed tab while
        // logged out opens the login screen instead.
        CategoryTabs.setupTabs(
                getActivity(), mainBinding.categoriesContainer, tabs,
                tabSelection.get(), CodeNamePair::getName, this::onTabClicked, this::checkLoginForTab
        );
        eventSubject.ofType(RecommendListParams.class).compose(bindUntilDestroyView()).subscribe(this::applyFilterChanged);
        eventSubject.ofType(CountParams.class).compose(bindUntilDestroyView()).subscribe(this::applySortChanged);
        // onTabSelected runs for each tab value replayed or set on the subject.
        tabSelection.replayLast().compose(bindUntilDestroyView()).subscribe(tab -> onTabSelected(eventSubject, tab));

        // The first records list gets only the default tab code and the sort, because no filter
        // values exist yet.
        showMainFragment(RecommendRecordsFragment.newInstance(DEFAULT_TAB.getCode(), sortTypeCode));

        Action0 loadFollowNews = this::requestFollowNews;
        // The red-dot request runs only if the user is logged in when the view is created.
        if (UserLoginManager.getInstance().isLoggedIn()) {
            loadFollowNews.call();
        }

        // Each ranking shortcut opens the ranking page for its RecommendRankingType id; the search
        // area opens the user's recommend page with a null argument.
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.profitText).compose(bindUntilDestroyView()).subscribe(this::openProfitRanking);
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.hitText).compose(bindUntilDestroyView()).subscribe(this::openHitRanking);
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.hitTopList).compose(bindUntilDestroyView()).subscribe(this::openRedRanking);
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.popularTopList).compose(bindUntilDestroyView()).subscribe(this::openHotRanking);
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.searchLayout).compose(bindUntilDestroyView()).subscribe(this::openMyPage);
        // The filter and sort buttons only publish a request. The choices are applied when
        // RecommendListParams and CountParams events reach the subscriptions above.
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.filterText).compose(bindUntilDestroyView()).subscribe(v -> publishFilterRequest(eventSubject, v));
        com.jakewharton.rxbinding.view.RxView.clicks(mainBinding.profitOrderByText).compose(bindUntilDestroyView()).subscribe(v -> publishSortRequest(eventSubject, v));
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The AppBarLayout offset is 0 when fully expanded and negative while collapsing, so any
        // scroll away from the top clears the flag.
        this.appBarExpanded = offset >= 0;
    }

    @Override
    public boolean isReady() {
        return appBarExpanded;
    }

    /**
     * Taps pass false, so the tab buttons are not refreshed here; only the login-return path
     * refreshes them.
     */
    private void onTabClicked(View view, CodeNamePair tab) {
        selectTab(tab, false);
    }

    /**
     * Returns false and opens the login screen for the followed tab while logged out; in every
     * other case it returns true.
     */
    private Boolean checkLoginForTab(CodeNamePair tab) {
        if (FOLLOWED_TAB.equals(tab) && !UserLoginManager.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), LOGIN_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * <p>应用过滤条件</p>
     */
    private void applyFilterChanged(RecommendListParams params) {
        // These values are only stored here. They take effect the next time a records fragment is
        // built, which happens only when leaving the ranking tab.
        this.matchTypes = params.getMatchTypes();
        this.selectedMatchNames = params.getSelectedMatchNames();
        this.selectedPayTypes = params.getSelectedPayTypes();
        this.selectedContentTypes = params.getSelectedContentTypes();
        this.selectedExpertLevels = params.getSelectedExpertLevels();
        this.selectedExpertRecords = params.getSelectedExpertRecords();
        this.selectedExpertTags = params.getSelectedExpertTags();
    }

    /**
     * <p>应用排序条件</p>
     */
    private void applySortChanged(CountParams params) {
        // Persists the code so the next onViewCreated starts with it, then relabels the sort
        // button. A null code shows the TIME name; any other code shows the name from
        // SortType.getSortType.
        sortTypeCode = params.getCount();
        RecommendSortManager.getInstance().setSort(params.getCount());
        SortType sortType = sortTypeCode == null ? SortType.TIME
                : SortType.getSortType(params.getCount());
        mainBinding.profitOrderByText.setText(sortType.getName());
    }

    private void onTabSelected(PublishSubject<BusEvent> eventSubject, CodeNamePair tab) {
        // The followed tab hides its red dot first, even when the login check below then returns
        // early and leaves the buttons and fragment unchanged.
        if (FOLLOWED_TAB.equals(tab)) {
            setNewsTabVisible(false);
            if (!UserLoginManager.getInstance().isLoggedIn()) {
                startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), LOGIN_REQUEST_CODE);
                return;
            }
        }

        // The filter button shows only on the newest tab; the sort button hides only on the
        // ranking tab.
        mainBinding.filterText.setVisibility(NEWEST_TAB.equals(tab) ? View.VISIBLE : View.GONE);
        mainBinding.profitOrderByText.setVisibility(RANKING_TAB.equals(tab) ? View.GONE : View.VISIBLE);

        if (FOLLOWED_TAB.equals(tab)) {
            // Coming from the ranking tab, the container holds the expert fragment, so a new
            // records fragment is built with the stored sort and filters. Between the two record
            // tabs, an event is published and the current fragment stays. Example: ranking to
            // followed builds one with code 4, while newest to followed just publishes FOLLOWED.
            if (previousTab == RANKING_TAB) {
                showMainFragment(RecommendRecordsFragment.newInstance(FOLLOWED_TAB.getCode(), null, null, sortTypeCode, matchTypes, selectedMatchNames, selectedPayTypes, selectedContentTypes, selectedExpertLevels, selectedExpertRecords, selectedExpertTags));
            } else {
                eventSubject.onNext(MainTypeParams.of(RecommendMainType.FOLLOWED));
            }
        } else if (NEWEST_TAB.equals(tab)) {
            if (previousTab == RANKING_TAB) {
                showMainFragment(RecommendRecordsFragment.newInstance(NEWEST_TAB.getCode(), null, null, sortTypeCode, matchTypes, selectedMatchNames, selectedPayTypes, selectedContentTypes, selectedExpertLevels, selectedExpertRecords, selectedExpertTags));
            } else {
                eventSubject.onNext(MainTypeParams.of(RecommendMainType.NEWEST));
            }
        } else if (RANKING_TAB.equals(tab)) {
            // The ranking tab always replaces the container, whatever the previous tab was.
            showMainFragment(new RecommendExpertFragment());
        }
    }

    /**
     * <p>请求关注tab红点</p>
     */
    private void requestFollowNews() {
        // Errors are handled by hiding the dot.
        requestSubscription.set(
                RecommendFollowNewsRequest.create()
                        .asBodyObservable()
                        .subscribe(this::onFollowNewsLoaded, error -> setNewsTabVisible(false))
        );
    }

    private void onFollowNewsLoaded(RecommendFollowNews news) {
        // hasNewRecommend is a nullable Boolean, and null counts as no news.
        setNewsTabVisible(news.hasNewRecommend() != null && news.hasNewRecommend());
    }

    private void openProfitRanking(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRankingPage(RecommendRankingType.PROFIT.getId()));
    }

    private void openHitRanking(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRankingPage(RecommendRankingType.HIT.getId()));
    }

    private void openRedRanking(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRankingPage(RecommendRankingType.RED.getId()));
    }

    private void openHotRanking(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRankingPage(RecommendRankingType.HOT.getId()));
    }

    private void openMyPage(Void ignored) {
        startActivity(ServiceLocator.get(IntentFactory.class).openMyRecommend(null));
    }

    /**
     * The click value is ignored; only the FILTER request is published.
     */
    private static void publishFilterRequest(PublishSubject<BusEvent> eventSubject, Void ignored) {
        eventSubject.onNext(MainTypeParams.of(RecommendMainType.FILTER));
    }

    private static void publishSortRequest(PublishSubject<BusEvent> eventSubject, Void view) {
        eventSubject.onNext(MainTypeParams.of(RecommendMainType.SORT));
    }

    private void showMainFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after the state was saved, for example on
        // a tab change triggered from onActivityResult. The replaced fragment may then be lost on
        // restore.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.recommend_main_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored and only the login state decides, so an abandoned login
        // leaves the tab selection unchanged.
        if (LOGIN_REQUEST_CODE == requestCode) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                // Passing true refreshes the tab buttons, because this selection does not come
                // from a tap.
                selectTab(FOLLOWED_TAB, true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void selectTab(CodeNamePair tab, boolean updateTabSelector) {
        // Marks as selected only the button whose tag equals the tab, deselecting all the others;
        // null children are skipped.
        if (updateTabSelector && tab != null && mainBinding.categoriesContainer != null) {
            int count = mainBinding.categoriesContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View tabView = mainBinding.categoriesContainer.getChildAt(i);
                if (tabView == null) {
                    continue;
                }

                CheckedTextView categoryTabItemButton = (CheckedTextView) tabView.findViewById(
                        R.id.recommend_category_tab_button
                );
                categoryTabItemButton.setSelected(tab.equals(categoryTabItemButton.getTag()));
            }
        }
        // The outgoing tab is recorded before the new one is set, so onTabSelected can tell
        // whether the ranking tab was left.
        previousTab = tabSelection.get();
        tabSelection.set(tab);
    }

    private void setNewsTabVisible(boolean visible) {
        // Relies on the followed tab being the second child, matching the NEWEST, FOLLOWED,
        // RANKING order from onViewCreated. With fewer than two children, nothing changes.
        if (mainBinding.categoriesContainer == null || mainBinding.categoriesContainer.getChildCount() < 2) {
            return;
        }

        final View followTabView = mainBinding.categoriesContainer.getChildAt(1);
        if (followTabView != null) {
            View followTabNews = followTabView.findViewById(R.id.recommend_category_tab_news);
            followTabNews.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
