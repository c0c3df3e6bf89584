/*
 * Shows the matches on sale for one sports betting category as a paged list grouped by match date,
 * and lets the user pick options into a selection that a subclass defines, along with the lottery
 * type, play type, category and option view. The request built in createDataSource carries the
 * current filter state (match names, odd types, award index, company key, hot-only flag). Each
 * page comes back through showRefreshResult or showLoadMoreResult into matchItems, and a refresh
 * also drops selected matches that are no longer listed. Bus events subscribed in onViewCreated
 * clear or reset the selection, open the confirm screen, open the filter screen or company popup,
 * and open share-buy. restoreState must run before rows are built, because it sets the selection,
 * company key and measured sizes that row binding reads.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseGroupView;
import com.bratavik.android.ui.widgets.adapter.ExpandableGroupAdapter;
import com.bratavik.android.ui.widgets.adapter.GroupedAdapter;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.lottery.betting.BettingHabitsStore;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.AwardType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchType;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.OddType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesData;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.requests.LotteryReferenceDataRequest;
import com.bratavik.lottery.betting.sports.requests.SportsBettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.widgets.SportsDividerItemDecoration;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MatchFilterDialog;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.OptionPopupHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 基本的竞彩比赛投注单的内容区域。
 * 
 * @param <O> 表示单一投注选项。
 * @param <SI> 表示选择项目。
 * @param <S> 管理多场比赛的选择集合。
 */
public abstract class BaseSportsOptionFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BaseGroupView
{
    /**
     * 构造一个新的BaseSportsOptionFragment。
     */
    public BaseSportsOptionFragment()
    {
    }
    
    /**
     * Bundle key for expandedMatchIds, written in onSaveInstanceState and read back in
     * restoreState.
     */
    public static final String EXPAND_MATCH_NEWS_LIST_KEY = "EXPAND_MATCH_NEWS_LIST";
    /**
     * One key serves three places: the saved instance state, the extras sent to the confirm
     * activity, and the result intent read in onActivityResult.
     */
    public static final String SELECTION_KEY = "SELECTION";
    /**
     * Bundle key for companyKey in the saved state.
     */
    public static final String KEY_COMPANY_KEY = "KEY_COMPAYKEY";
    
    /**
     * onEvent compares a dialog's tag with this value to recognise results of the match type
     * filter dialog.
     */
    private static final String MATCH_TYPES_FILTER_DIALOG_TAG = "DIALOG_TAG_MATCH_TYPES_FILTER";
    /**
     * Assigned once when the class is initialised; onActivityResult uses it to route the result of
     * the filter screen opened by showMatchTypeFilter.
     */
    private static final int FILTER_REQUEST_CODE = nextRequestCode();
    
    /** 获取彩种。 */
    protected abstract LotteryType getLotteryType();
    
    /**
     * Window width in pixels, measured in restoreState and passed to createMatchRow when each row
     * is built.
     */
    private int windowWidth;
    /**
     * Height of the match news area, measured in restoreState and passed to every animateMatchNews
     * call.
     */
    private int matchNewsHeight;
    private int triangleHeight;
    /**
     * Starts as an empty subscription so onDestroyView can always unsubscribe, even if
     * onViewCreated never replaced it.
     */
    private Subscription eventSubscription = Subscriptions.empty();
    /**
     * The last company popup shown; kept so onCompanySelected can dismiss it.
     */
    private PopupWindow referencePopup;
    /**
     * A SerialSubscription unsubscribes its previous subscription when a new one is set, so only
     * the latest company request can deliver reference data.
     */
    private SerialSubscription referenceDataSubscription;
    /**
     * awardType, oddType and matchType are copied from each data emission in onViewCreated and are
     * only read to build the filter screen.
     */
    private AwardType awardType;
    private OddType oddType;
    private MatchType matchType;
    /**
     * The user's filter choices from the filter screen or dialog; null means nothing has been
     * chosen, and createDataSource passes them on as they are.
     */
    private Integer awardIndex;
    private ArrayList<String> oddTypeNames;
    /**
     * Stays null for lottery types other than Jczq; showMatchTypeFilter sets it to false for Jczq
     * the first time.
     */
    private Boolean showHotOnly;
    private ArrayList<MatchFilterInfo> matchFilters;
    /**
     * The company list and default key both come from the latest refresh response; companyKey can
     * also change when reference data loads.
     */
    private ArrayWrapper<KeyNamePair> companies;
    private String companyKey;
    
    protected abstract S createDefaultSelection();
    
    /**
     * Current selection of matches and options. Once restoreState has run it is not null, because
     * it falls back to createDefaultSelection.
     */
    protected S selection;
    
    /**
     * Match ids whose news panel is expanded. toggleExpanded adds and removes ids, and bindChild
     * reads the list to restore the panel state when a row is rebound.
     */
    private ArrayList<Integer> expandedMatchIds = new ArrayList<Integer>();
    /**
     * Rows currently on sale: a refresh replaces the whole list and load-more appends to it.
     */
    private List<SportsBettingSalesDataItem> matchItems = new ArrayList<>();
    /**
     * Reference odds keyed by schedule id. Each data emission seeds it from the rows, company data
     * replaces its contents, and bindChild reads one entry per row.
     */
    private final SparseArray<LotteryReferenceData> referenceDataMap = new SparseArray<>();
    
    /**
     * These dimensions are read once per instance from the application context, for subclasses to
     * use when laying out option cells.
     */
    protected int optionHeight = CoreConfig.getContext().getResources()
            .getDimensionPixelSize(SportsResources.dimen.betting_sports_option_height);
    protected int strokeWidth = CoreConfig.getContext().getResources()
            .getDimensionPixelSize(SportsResources.dimen.betting_sports_option_stroke_width);
    protected int miniMixWidth = CoreConfig.getContext().getResources()
            .getDimensionPixelSize(SportsResources.dimen.betting_sports_option_mix_mini_width);
    
    /** 获取玩法。 */
    protected abstract ISportsPlayType getPlayType();
    
    /** 获取投注类别。 */
    protected abstract ISportsBettingCategory getBettingCategory();
    
    /**
     * Activity class handed to BettingConfirmActivity.createIntent when the user confirms.
     */
    protected abstract Class<? extends BettingConfirmFragment> getConfirmActivityClass();
    
    /**
     * Builds the subclass's option type from a play type and a raw sports option.
     */
    protected abstract O createOption(ISportsPlayType playType, ISportsOption option);
    
    /**
     * Adds item to items when its match id equals the given selected id; both branches return
     * false to selection.enumerate.
     */
    final private static boolean collectSelectedMatch(SportsBettingSalesDataItem item, ArrayList<SportsBettingSalesDataItem> items,
            Integer matchId)
    {
        if (item.getMatchId() == matchId)
        {
            items.add(item);
            return false;
        }
        return false;
    }
    
    
    /**
     * Linear scan over matchItems that returns the first row with this match id, or null when no
     * row has it.
     */
    protected SportsBettingSalesDataItem findMatchItem(int matchId)
    {
        
        for (SportsBettingSalesDataItem item : matchItems)
        {
            if (item.getMatchId() == matchId)
            {
                return item;
            }
        }
        
        return null;
    }
    
    /**
     * The outer loop runs over the rows and the inner loop over the selected ids, so the result
     * keeps row order: rows with ids 1, 2, 3 and selected ids {3, 1} give [row 1, row 3].
     */
    final private ArrayList<SportsBettingSalesDataItem> collectSelectedMatches()
    {
        
        final ArrayList<SportsBettingSalesDataItem> selected = new ArrayList<SportsBettingSalesDataItem>();
        
        for (final SportsBettingSalesDataItem item : matchItems)
        {
            selection.enumerate(matchId -> collectSelectedMatch(item, selected, matchId));
        }
        return selected;
    }
    
    /**
     * 返回是否允许减少注数也可以投注的类别。
     * 
     * @return 如果允许返回 <code>true</code>。<br/>
     *         默认返回 <code>false</code>。
     */
    protected boolean allowsFewerSelections()
    {
        // When a subclass returns true, the confirm event skips the minimum-matches check and
        // opens the confirm screen with any selection count.
        return false;
    }
    
    /**
     * Appends a page to matchItems, then lets the base class show it as a load-more result.
     */
    protected void appendRecords(SportsBettingSalesData data)
    {
        if (!data.getRecords().isEmpty())
        {
            matchItems.addAll(data.getRecords().toList());
        }
        
        // Calls super directly because this class's showLoadMoreResult override calls
        // appendRecords; calling it without super would loop forever.
        super.showLoadMoreResult(data);
    }
    
    protected void replaceRecords(SportsBettingSalesData data)
    {
        // super is used here for the same reason as in appendRecords: the override routes back
        // into replaceRecords.
        super.showRefreshResult(data);
        if (!data.getRecords().isEmpty())
        {
            matchItems = data.getRecords().toList();
        }
        else
        {
            // An empty response still gets a fresh list, so matchItems is never null and a later
            // appendRecords can add to it.
            matchItems = new ArrayList<>();
        }
        
        // Ids are gathered first and removed after enumerate returns, so the selection is not
        // changed while it is being enumerated. Example: selected ids {5, 9} and new rows
        // containing only 9 remove 5.
        final List<Integer> unmatched = new ArrayList<>();
        
        // collects the selected matches that are no longer on sale
        selection.enumerate(matchId -> {
            for (SportsBettingSalesDataItem item : matchItems)
            {
                if (item.getMatchId() == matchId)
                {
                    return false;
                }
            }
            
            unmatched.add(matchId);
            return false;
        });
        
        for (Integer id : unmatched)
        {
            selection.remove(id);
        }
        // The response's company list and default key replace the current ones, and the key is
        // stored as the user's habit for this lottery and category.
        companies = data.getCompanies();
        companyKey = data.getDefaultCompanyKey();
        BettingHabitsStore.getInstance().setDataKey(getLotteryType(), getBettingCategory().getId(), companyKey);
        
    }
    
    /**
     * Clears the adapter's items and redraws; matchItems and the selection are left as they are.
     */
    @Override
    protected void reloadData()
    {
        ((ExpandableGroupAdapter) adapter).clearItems();
        ((ExpandableGroupAdapter) adapter).notifyDataSetChanged();
    }
    
    
    /**
     * Subclasses bind their option cells for one row here; bindChild calls it after the match
     * info, teams and reference data are bound.
     */
    protected abstract void bindOptionView(View view, SportsBettingSalesDataItem item, int position);
    
    /**
     * The cast holds because createDataSource produces a SportsBettingSalesData request.
     */
    @Override
    protected void showRefreshResult(PageData data)
    {
        replaceRecords((SportsBettingSalesData) data);
    }
    
    @Override
    protected void showLoadMoreResult(PageData data)
    {
        appendRecords((SportsBettingSalesData) data);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        autoRefreshOnLayout();
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        // All bus subscriptions go into one composite held in eventSubscription, so onDestroyView
        // ends them in a single call.
        CompositeSubscription subscriptions = new CompositeSubscription();
        this.eventSubscription = subscriptions;
        // A new SerialSubscription is made for each view and registered through addSubscription,
        // alongside the event subscriptions.
        referenceDataSubscription = new SerialSubscription();
        addSubscription(referenceDataSubscription);
        // Each emission records the filter metadata and writes one reference-odds entry per row.
        // An existing schedule id is overwritten, and entries for ids not in this emission stay in
        // the map.
        subscriptions.add(dataStore.values().subscribe(new Action1<SportsBettingSalesData>()
        {
            @Override
            public void call(SportsBettingSalesData data)
            {
                matchType = data.getMatchType();
                oddType = data.getOddType();
                awardType = data.getAwardType();
                ArrayWrapper<SportsBettingSalesDataItem> records = data.getRecords();
                if (!ArrayWrapper.isNullOrEmpty(records))
                {
                    for (SportsBettingSalesDataItem item : records)
                    {
                        referenceDataMap.put(item.getScheduleId(), new LotteryReferenceData(item.getScheduleId(), item.getOdds1(), item
                                .getOdds2(), item.getOdds3()));
                    }
                }
            }
        }));
        // A CategoryHolder event for this category clears the selection and redraws; if nothing is
        // selected it does nothing.
        subscriptions.add(eventSubject.ofType(BaseSportsOptionsFragment.CategoryHolder.class).subscribe(new Action1<BaseSportsOptionsFragment.CategoryHolder>()
        {
            @Override
            public void call(BaseSportsOptionsFragment.CategoryHolder holder)
            {
                if (!holder.getCategory().equals(getBettingCategory()))
                {
                    return;
                }
                
                if (selection.getCount() > 0)
                {
                    // clears the selection and refreshes the options
                    selection.clear();
                    refreshOptions();
                }
            }
        }));
        // A TypeAndCategory event for this category starts confirmation: check the minimum count,
        // then open the confirm screen with the selection and the selected rows.
        subscriptions.add(eventSubject.ofType(BaseSportsOptionsFragment.TypeAndCategory.class).subscribe(new Action1<BaseSportsOptionsFragment.TypeAndCategory>()
        {
            @Override
            public void call(BaseSportsOptionsFragment.TypeAndCategory type)
            {
                if (!type.getCategory().equals(getBettingCategory()))
                {
                    return;
                }
                
                if (!allowsFewerSelections())
                {
                    // checks if a valid minimum matches count has been selected
                    if (selection.getCount() < getBettingCategory().getMinSelectMatchBettingAmount())
                    {
                        // Example: a minimum of 2 with 1 selected match shows the formatted
                        // message and opens nothing.
                        showMessage(String.format(getString(SportsResources.string.betting_sports_error_betting_selected_match_not_enough), getBettingCategory()
                                .getMinSelectMatchBettingAmount()));
                        return;
                    }
                }
                
                final Bundle extras = new Bundle();
                extras.putParcelable(SELECTION_KEY, selection);
                // The selected rows are sent as well, in matchItems order, built by
                // collectSelectedMatches.
                extras.putParcelableArrayList(BettingConfirmFragment2.matchSelectedListKey, collectSelectedMatches());
                // Request code 100 is the one onActivityResult checks before reading the returned
                // selection.
                startActivityForResult(BettingConfirmActivity.createIntent(getLotteryType(), getConfirmActivityClass(), extras), 100);
            }
            
            
        }));
        // The filter type chooses between the match type filter screen and the company popup
        // anchored to the tapped view; any other type is ignored.
        subscriptions.add(eventSubject.ofType(SportsCategoryFragment.FilterSelection.class).subscribe(new Action1<SportsCategoryFragment.FilterSelection>()
        {
            @Override
            public void call(SportsCategoryFragment.FilterSelection selection)
            {
                if (!selection.getCategory().equals(getBettingCategory()))
                {
                    return;
                }
                
                if (selection.getFilterType() == MatchFilterType.MatchType)
                {
                    showMatchTypeFilter();
                    return;
                }
                
                if (selection.getFilterType() == MatchFilterType.ReferenceData)
                {
                    showCompanyPopup(selection.getView());
                    return;
                }
            }
        }));
        // No category check here, so every fragment of this kind that is subscribed replaces its
        // selection with a fresh default.
        subscriptions.add(eventSubject.ofType(Singleton.class).subscribe(new Action1<Singleton>()
        {
            @Override
            public void call(Singleton singleton)
            {
                // resets the selection by re-creating one
                selection = createDefaultSelection();
                refreshOptions();
            }
        }));
        // For this category, opens the share-buy screen for the lottery type and the play type's
        // configuration.
        subscriptions.add(eventSubject.ofType(BettingCategoryFragment.CategorySelection.class).subscribe(new Action1<BettingCategoryFragment.CategorySelection>()
        {
            @Override
            public void call(BettingCategoryFragment.CategorySelection selection)
            {
                if (!selection.getCategory().equals(getBettingCategory()))
                {
                    return;
                }
                startActivity(ServiceLocator.get(IntentFactory.class).openShareBuy(getLotteryType(), getPlayType().getPlayTypeConfig()));
            }
        }));
    }
    
    
    
    /**
     * The item, first and last dividers all use the same separator drawable.
     */
    @Override
    protected Drawable getItemDivider()
    {
        return ContextCompat.getDrawable(getActivity(), SportsResources.drawable.core_list_separator);
    }
    
    @Override
    protected Drawable getFirstDivider()
    {
        return ContextCompat.getDrawable(getActivity(), SportsResources.drawable.core_list_separator);
    }
    
    @Override
    protected Drawable getLastDivider()
    {
        return ContextCompat.getDrawable(getActivity(), SportsResources.drawable.core_list_separator);
    }
    
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        // The decoration gets both wrapperAdapter and the grouped adapter, along with the item and
        // last dividers.
        return new SportsDividerItemDecoration(LinearLayoutManager.VERTICAL, wrapperAdapter, (GroupedAdapter) adapter, getItemDivider(), getLastDivider());
    }
    
    @Override
    protected ObservableListAdapter createAdapter()
    {
        return createOptionAdapter();
    }
    
    /**
     * Subclasses can override this to supply another grouped adapter; by default it returns
     * OptionAdapter.
     */
    protected ExpandableGroupAdapter<Group, OptionViewHolder, SportsBettingSalesDataItem> createOptionAdapter()
    {
        return new OptionAdapter();
    }
    
    /**
     * Saves the expanded ids, selection and company key, which restoreState reads back under the
     * same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList(EXPAND_MATCH_NEWS_LIST_KEY, expandedMatchIds);
        outState.putParcelable(SELECTION_KEY, selection);
        outState.putString(KEY_COMPANY_KEY, companyKey);
    }
    
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle extras)
    {
        // Saved values are read first, and the defaults below fill in anything that is still null.
        super.restoreState(savedInstanceState, extras);
        if (savedInstanceState != null)
        {
            expandedMatchIds = savedInstanceState.getIntegerArrayList(EXPAND_MATCH_NEWS_LIST_KEY);
            selection = savedInstanceState.getParcelable(SELECTION_KEY);
            companyKey = savedInstanceState.getString(KEY_COMPANY_KEY);
        }
        if (selection == null)
        {
            selection = createDefaultSelection();
        }
        if (companyKey == null)
        {
            // With no saved key, the last company key stored for this lottery type and category is
            // used.
            companyKey = BettingHabitsStore.getInstance().getDataKey(getLotteryType(), getBettingCategory().getId());
        }
        // These sizes are read once here and used later when rows are created and match news is
        // animated.
        windowWidth = DensityUtil.getWindowWidthPixels(getActivity());
        // These need the activity, so they are measured here rather than in field initialisers.
        matchNewsHeight = SportsOptionViews.measureMatchNewsHeight(getActivity(), getLotteryType(), getBettingCategory());
        triangleHeight = SportsOptionViews.getTriangleHeight(getActivity());
    }
    
    @Override
    public void onDestroyView()
    {
        // Unsubscribes before super tears down the view, so no bus event reaches this fragment
        // after that.
        eventSubscription.unsubscribe();
        super.onDestroyView();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // handles the result of the betting confirmation
        if (requestCode == 100)
        {
            // Only an OK result replaces the selection, with the one the confirm screen returns; a
            // cancel keeps the current one.
            if (resultCode == Activity.RESULT_OK)
            {
                selection = data.getParcelableExtra(SELECTION_KEY);
                refreshOptions();
            }
        }
        else if (requestCode == FILTER_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The new filter values replace the old ones, the selection starts empty, and the
                // data is reloaded with the new request.
                MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(data);
                matchFilters = result.getMatches();
                oddTypeNames = result.getSelectedOdds();
                awardIndex = result.getSelectedAward();
                selection = createDefaultSelection();
                showHotOnly = result.getShowHotOnly();
                refreshDataAndAutoRefresh();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    private void showMatchTypeFilter()
    {
        // Stops with a message when there is no match type data yet to build the filter from.
        if (matchType == null || matchType.getContent().isEmpty())
        {
            showMessage(SportsResources.string.betting_sports_error_match_type_null);
            return;
        }
        ArrayList<MatchFilterInfo> typeInfos = new ArrayList<>();
        for (MatchTypeInfo info : matchType.getContent())
        {
            typeInfos.add(new MatchFilterInfo(info.getName(), info.getName(), info.getAmount(), info.getAmountGroup()));
        }
        // With no earlier choice, every match type starts preselected; otherwise the previous
        // choices are copied.
        ArrayList<MatchFilterInfo> selected = new ArrayList<>();
        if (ListUtil.isEmpty(matchFilters))
        {
            for (MatchTypeInfo info : matchType.getContent())
            {
                selected.add(new MatchFilterInfo(info.getName(), info.getName(), info.getAmount(), info.getAmountGroup()));
            }
        }
        else
        {
            Collections.addAll(selected, matchFilters.toArray(new MatchFilterInfo[matchFilters.size()]));
        }
        
        // Preselected odds use the user's earlier choice if there is one, otherwise every odd type
        // in oddType, otherwise null when there is no odd type data.
        String selectedOdd[] = ListUtil.isEmpty(oddTypeNames) ? oddType == null ? null : oddType.getContent() : oddTypeNames.toArray(new String[oddTypeNames.size()]);
        
        
        // 竞彩足球显示热门赛事
        if (getLotteryType() != LotteryType.Jczq)
        {
            // Hot-only applies only to Jczq: other types send null, and showHotOnly != null below
            // tells the filter screen whether to offer the option.
            showHotOnly = null;
        }
        else if (showHotOnly == null)
        {
            showHotOnly = false;
        }
        
        // The award and odd arguments are null when their metadata is missing, so the filter
        // screen gets no data for those parts.
        startActivityForResult(MatchFilterFragment.newIntentWithAward(
                matchType.getName(),
                typeInfos,
                selected,
                awardType == null ? null : awardType.getName(),
                awardType == null ? null : awardType.getContent(),
                awardType == null ? null : awardType.getDefaultIndex(),
                oddType == null ? null : oddType.getName(),
                oddType != null ? oddType.getContent() : null,
                selectedOdd,
                showHotOnly,
                showHotOnly != null),
                FILTER_REQUEST_CODE);
    }
    
    private void showCompanyPopup(View view)
    {
        // Stops with a message when the last refresh returned no companies.
        if (ArrayWrapper.isNullOrEmpty(companies))
        {
            showMessage(SportsResources.string.betting_sports_error_reference_data_null);
            return;
        }
        
        ArrayList<OptionInfo> data = new ArrayList<>();
        for (KeyNamePair p : companies)
        {
            data.add(new OptionInfo(p.getKey(), p.getName()));
        }
        
        // Preselects the company whose key equals companyKey; with no key, nothing is preselected.
        KeyNamePair selected = companyKey == null ? null : companies.firstMatch(input -> isReferenceSelected(input));
        
        referencePopup = OptionPopupHelper.createPopup(getActivity(), data,
                selected == null ? null : new OptionInfo(selected.getKey(), selected.getName()), 3,
                option -> onCompanySelected(option));
        PopupAnchor.show(referencePopup, view);
    }
    
    private Boolean isReferenceSelected(KeyNamePair company)
    {
        // Called only when companyKey is not null, as checked at the call site.
        return companyKey.equals(company.getKey());
    }
    
    private void onCompanySelected(OptionInfo optionInfo)
    {
        if (referencePopup != null && referencePopup.isShowing())
        {
            referencePopup.dismiss();
        }
        // The chosen key is captured here and stored in companyKey only once its data has loaded.
        final String key = String.valueOf(optionInfo.getKey());
        
        // Bjdc sends its play type id, Jczq and Jclq send the betting category id, and the unused
        // one is null.
        Integer playTypeId = LotteryType.Bjdc.equals(getLotteryType()) ? getPlayType().getId() : null;
        Integer bettingCategory =
                LotteryType.Jczq.equals(getLotteryType()) || LotteryType.Jclq.equals(getLotteryType()) ? getBettingCategory().getId() : null;
                
                // Setting the serial subscription cancels any company request still running; a
                // failure shows the load error message and leaves companyKey as it was.
                referenceDataSubscription.set(LotteryReferenceDataRequest.create()
                        .setParams(new LotteryReferenceDataRequest.Params(key, getLotteryType().getId(), playTypeId, bettingCategory))
                        .asBodyObservable()
                        .subscribe(
                                new Action1<ArrayWrapper<LotteryReferenceData>>()
                                {
                                    @Override
                                    public void call(ArrayWrapper<LotteryReferenceData> data)
                                    {
                                        onReferenceDataLoaded(key, data);
                                    }
                                }, ErrorHandler.createWithMessage(getActivity(), getString(SportsResources.string.core_err_load_failure))));
    }
    
    /**
     * Takes the new key, saves it as a habit, then rebuilds referenceDataMap from the response
     * alone before redrawing. An empty response leaves the map empty.
     */
    private void onReferenceDataLoaded(String companyKey, ArrayWrapper<LotteryReferenceData> referenceData)
    {
        this.companyKey = companyKey;
        BettingHabitsStore.getInstance().setDataKey(getLotteryType(), getBettingCategory().getId(), this.companyKey);
        referenceDataMap.clear();
        if (!ArrayWrapper.isNullOrEmpty(referenceData))
        {
            for (LotteryReferenceData r : referenceData)
            {
                referenceDataMap.put(r.getScheduleId(), new LotteryReferenceData(r.getScheduleId(), r.getOdds1(), r.getOdds2(), r.getOdds3()));
            }
        }
        refreshOptions();
    }
    
    /**
     * 获取要显示的空提示信息。
     * 
     * @return 返回 <code>CharSequence</code>。
     */
    @Override
    protected CharSequence getEmptyTips()
    {
        return "暂无比赛投注对阵";
    }
    
    /**
     * 绑定比赛信息。
     * 
     * @param view 表示相关的视图。
     * @param item 表示要绑定的数据项。
     */
    protected void bindMatchInfo(View view, final SportsBettingSalesDataItem item, int position)
    {
        // The view's tag must hold a MatchInfoViews, set when the row was created.
        final SportsOptionViews.MatchInfoViews views = (SportsOptionViews.MatchInfoViews) view.getTag();
        // Builds three lines (match number, match name and end-of-sale time), each with its own
        // size and colour span, using start and end offsets taken around each append.
        final SpannableStringBuilder text = new SpannableStringBuilder();
        final int startNo = text.length();
        text.append(item.getMatchNo());
        final int endNo = text.length();
        // AbsoluteSizeSpan with dip=true takes dips, so the pixel dimension is converted with
        // px2dip first.
        text.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(SportsResources.dimen.core_text_extra_small)), true),
                startNo, endNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(SportsResources.color.core_text_tertiary)), startNo, endNo,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append('\n');
        final int startMatch = text.length();
        text.append(item.getMatchName());
        final int endMatch = text.length();
        text.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(SportsResources.dimen.core_text_small)), true),
                startMatch, endMatch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The match name uses the colour from the item, falling back to black when parseColor
        // cannot read it.
        text.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(item.getMatchColor(), Color.BLACK)), startMatch, endMatch,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append('\n');
        final int startDate = text.length();
        text.append(item.getEndSaleTimeText());
        final int endDate = text.length();
        text.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(SportsResources.dimen.core_text_small)), true),
                startDate, endDate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(SportsResources.color.core_text_tertiary)), startDate, endDate,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.getMatchInfo().setText(text);
    }
    
    /**
     * 用于在数据适配器里面监视点击事件。
     */
    private class OptionAdapter extends ExpandableGroupAdapter<Group, OptionViewHolder, SportsBettingSalesDataItem>
    {
        
        public OptionAdapter()
        {
        }
        
        /**
         * Rows are grouped by their match date text, so rows with equal text share a group header.
         */
        @Override
        protected String getGroupId(SportsBettingSalesDataItem item)
        {
            return item.getMatchDateText();
        }
        
        @Override
        public void bindChild(OptionViewHolder holder, int group, int child, final SportsBettingSalesDataItem item)
        {
            bindMatchInfo(holder.getMatchInfoView(), item, child);
            SportsOptionViews.bindMatchInfo(holder.getTeamView(), item.getScheduleId(), item.getMatchInfoUrl(), item.getHomeTeam(), item.getGuestTeam(), child);
            // Looks up the row's reference odds by schedule id; the result is null when none were
            // loaded.
            SportsOptionViews.bindReferenceData(holder.getReferenceDataView(), referenceDataMap.get(item.getScheduleId()));
            bindOptionView(holder.getOptionView(), item, child);
            // Some row layouts have no news view, so news binding is skipped for them.
            if (holder.getNewsView() != null)
            {
                SportsOptionViews.bindMatchNews(holder.getNewsView(), item.getMatchNews());
            }
            
            holder.getMatchInfoView().setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    toggleExpanded(item, v);
                }
            });
            // Passes false so a rebound row jumps straight to its saved expanded state;
            // toggleExpanded passes true to animate a tap.
            SportsOptionViews.animateMatchNews(getActivity(), holder.getMatchInfoView(), matchNewsHeight, triangleHeight, expandedMatchIds.contains(item.getMatchId()), false);
        }
        
        @Override
        public void bindGroup(RecyclerView.ViewHolder holder, int position, Group item)
        {
            // A group with an empty title is drawn as a 1-pixel separator line instead of a
            // header.
            if (TextUtils.isEmpty(item.getTitle()))
            {
                holder.itemView.setBackgroundResource(SportsResources.drawable.core_list_separator);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.height = 1;
                holder.itemView.setLayoutParams(params);
            }
            else
            {
                super.bindGroup(holder, position, item);
            }
        }
        
        
        
        @Override
        public OptionViewHolder createChildViewHolder(ViewGroup parent, int viewType)
        {
            return createOptionHolder(parent, viewType);
        }
        
        public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType)
        {
            // The row is built from the measured width and triangle height. Team taps go to
            // onTeamClicked, and the option cell comes from the subclass's createOptionView.
            SportsOptionViews.MatchOptionViewHolder holder =
                    SportsOptionViews.createMatchRow(getActivity(), getLotteryType(), getBettingCategory(), windowWidth, triangleHeight,
                            view -> onTeamClicked(view), () -> createOptionView(), true);
            return new OptionViewHolder(holder.view);
        }
        
        
        private void onTeamClicked(View view)
        {
            // Schedule id and info URL are read from tags on the tapped team view; a missing URL
            // is passed on as null.
            int id = (Integer) view.getTag(SportsResources.Id.betting_sports_option_schedule_id_tags);
            Object url = view.getTag(SportsResources.Id.betting_sports_option_match_info_url_tags);
            startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(getLotteryType().getSportType(), id, url == null ? null : String.valueOf(url)));
        }
        
        
        
        /**
         * Qualified with the outer class so the call does not resolve back to this inner method.
         */
        private View createOptionView()
        {
            return BaseSportsOptionFragment.this.createOptionView();
        }
        
        private void toggleExpanded(SportsBettingSalesDataItem item, View view)
        {
            // matchId is declared as Integer so that remove below calls remove(Object) and removes
            // the id, rather than remove(int), which would remove by index.
            Integer matchId = item.getMatchId();
            if (expandedMatchIds.contains(matchId))
            {
                expandedMatchIds.remove(matchId);
            }
            else
            {
                expandedMatchIds.add(matchId);
            }
            SportsOptionViews.animateMatchNews(getActivity(), view, matchNewsHeight, triangleHeight, expandedMatchIds.contains(matchId), true);
        }
    }
    
    /**
     * 用于缓存选择选项视图。
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder
    {
        /** 表示比赛信息的视图。 */
        private final View matchInfoView;
        /** 表示队的视图。 */
        private final View teamView;
        /** 表示参考数据的视图。 */
        private final View referenceDataView;
        /** 表示选项的视图。 */
        private final View optionView;
        
        /**
         * May be null when the row layout has no news view, which bindChild checks.
         */
        private final View newsView;
        
        /**
         * 构造一个新的 <code>OptionViewHolder</code>。
         * 
         * @param itemView 表示作为Holder的视图。
         */
        public OptionViewHolder(View itemView)
        {
            super(itemView);
            matchInfoView = itemView.findViewById(SportsResources.Id.betting_sports_option_view_match_info);
            teamView = itemView.findViewById(SportsResources.Id.betting_sports_option_view_team);
            referenceDataView = itemView.findViewById(SportsResources.Id.betting_sports_option_view_reference_data);
            optionView = itemView.findViewById(SportsResources.Id.betting_sports_option_view_option);
            newsView = itemView.findViewById(SportsResources.Id.betting_sports_option_view_match_news);
        }
        
        /**
         * 获取匹配信息的视图。
         * 
         * @return 返回 <code>View</code>。
         */
        public View getMatchInfoView()
        {
            return matchInfoView;
        }
        
        /**
         * 获取表示队的视图。
         * 
         * @return 返回 <code>View</code>。
         */
        public View getTeamView()
        {
            return teamView;
        }
        
        /**
         * 获取显示参考数据的视图。
         * 
         * @return 返回 <code>View</code>。
         */
        public View getReferenceDataView()
        {
            return referenceDataView;
        }
        
        /**
         * 获取表示可选选项的视图。
         * 
         * @return 返回 <code>View</code>。
         */
        public View getOptionView()
        {
            return optionView;
        }
        
        public View getNewsView()
        {
            return newsView;
        }
    }
    
    
    
    /**
     * Returns the live list, so callers see later refreshes and appends.
     */
    public List<SportsBettingSalesDataItem> getMatchItems()
    {
        return matchItems;
    }
    
    /**
     * 刷新所有投注选项。
     */
    public void refreshOptions()
    {
        ((ExpandableGroupAdapter) adapter).notifyDataSetChanged();
    }
    
    // hides the suspend bar for groups without a title
    @Override
    protected void bindSuspendBarView(View view, int position)
    {
        // Empty-titled groups hide the floating header, matching the 1-pixel header drawn in
        // bindGroup.
        Group g = (Group) ((ExpandableGroupAdapter) adapter).getGroup(position);
        if (TextUtils.isEmpty(g.getTitle()))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
            super.bindSuspendBarView(view, position);
        }
    }
    
    /**
     * Builds the page request from the current filter state. Jczq and Jclq send the betting
     * category id, and other lottery types send the play type id instead.
     */
    @Override
    protected PagedRequest<SportsBettingSalesData> createDataSource()
    {
        // selects match names from the filter list.
        List<String> matchNames = ListUtil.select(matchFilters, item -> (String) item.getKey());
        
        // Null filter lists are sent as null arrays, not as empty ones.
        SportsBettingSalesDataRequest request =
                SportsBettingSalesDataRequest.create().setLotteryType(getLotteryType().getId()).setMatchNames(matchNames == null ? null : matchNames.toArray(new String[matchNames.size()])).setOddTypes(oddTypeNames == null ? null : oddTypeNames.toArray(new String[oddTypeNames.size()]))
                        .setAwardIndex(awardIndex).setCompanyKey(companyKey).setIsShowHotOnly(showHotOnly);
        if (LotteryType.Jczq.equals(getLotteryType()) || LotteryType.Jclq.equals(getLotteryType()))
        {
            request.setBettingCategory(getBettingCategory().getId());
        }
        else
            request.setPlayType(getPlayType().getId());
        return request;
    }
    
    
    
    /**
     * Handles results from the dialog tagged as the match type filter and passes every other
     * dialog event to super; other events from that dialog are dropped.
     */
    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event)
    {
        if (MATCH_TYPES_FILTER_DIALOG_TAG.equals(dialog.getTag()))
        {
            if (MatchFilterDialog.FilterResult.class.isInstance(event))
            {
                MatchFilterDialog.FilterResult result = (MatchFilterDialog.FilterResult) event;
                dialog.dismiss();
                // Replaces the match filters and award index, resets the selection and reloads,
                // the same way the filter screen result does.
                matchFilters = result.getOptions().toList();
                awardIndex = result.getBonusIndex();
                selection = createDefaultSelection();
                refreshDataAndAutoRefresh();
            }
            return;
        }
        super.onEvent(dialog, event);
    }
    
    /**
     * Creates one option cell; createOptionHolder calls it for every new row.
     */
    protected abstract View createOptionView();
    
    /**
     * Toggles the option under view, then toggles it again if this raised the number of selected
     * matches above the lottery's limit. Example: with a limit of 15 and 15 selected, a 16th match
     * is reverted and a message is shown. Toggling within an already selected match leaves the
     * count unchanged, so no check applies.
     */
    protected void updateSelectionState(View view)
    {
        int oldCount = selection.getCount();
        SportsOptionViews.toggleOption(view, selection);
        int newCount = selection.getCount();
        boolean isChanged = oldCount != newCount;
        int selectLimit = MixSelectionHelper.maxSelectedMatches(getLotteryType());
        final boolean canToggled = newCount <= selectLimit;
        if (isChanged && !canToggled)
        {
            // reverts the toggle when the limit of selected matches is exceeded
            SportsOptionViews.toggleOption(view, selection);
            showMessage("至多可以选择" + selectLimit + "场赛事");
        }
    }
}
