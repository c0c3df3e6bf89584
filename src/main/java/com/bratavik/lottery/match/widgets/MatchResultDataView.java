/*
 * A results panel for one match that shows recent match results for one of three queries (history,
 * home or guest), with a summary header, a per-match list and radio-button filters. The host calls
 * initialize once after construction, passing the subscriptions that own all listeners and the
 * in-flight request. Each request feeds loadState, which drives the state view and the loading
 * layout. It also feeds dataSubject, whose values redraw the header and are saved into the data
 * source cache. The request callback fills the list. Filter clicks change queryFilter, save it to
 * the cache and reload, and a cached result is redrawn without a request.
 */
package com.bratavik.lottery.match.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.android.ui.widgets.stateviews.StateView;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.analysis.AnalysisTableViews;
import com.bratavik.lottery.match.analysisapi.MatchDataSource;
import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.models.MatchResultData;
import com.bratavik.lottery.match.models.MatchResultInfo;
import com.bratavik.lottery.match.requests.GuestMatchDataRequest;
import com.bratavik.lottery.match.requests.HistoryMatchDataRequest;
import com.bratavik.lottery.match.requests.HomeMatchDataRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as both the item binder and the view holder factory for its own adapter, so every row is
 * built by createItemHolder and filled by bind.
 */
public class MatchResultDataView extends RelativeLayout implements ViewHolderAdapter.ItemBinder<MatchResultDataView.ItemHolder, MatchResultInfo>, ViewHolderAdapter.ViewHolderFactory {

    /**
     * The query type selects the request class in createRequest, the cache slot in getResultCache
     * and pushQueryFilter (History, Home and Guest map to primary, secondary and tertiary), and
     * the filter config in getFilterConfig.
     */
    public enum QueryType {
        History,
        Home,
        Guest
    }

    /**
     * Load state of the current request, set by the operator lifted into the request chain; the
     * state view and the PENDING/FAILED layout subscription both read it.
     */
    private State.Reference loadState = State.Reference.create();
    private SimpleLoadStateView stateView;

    private Activity activity;
    /**
     * Supplied by the host; requestData swaps a new CompositeSubscription into it, so starting a
     * load unsubscribes the previous one.
     */
    private SerialSubscription loadSubscription;

    private SportType sportType;
    private int scheduleId;
    private QueryType queryType;
    private MatchDataSource dataSource;
    /**
     * Every request's values and errors are forwarded here; values redraw the header and update
     * the cache, and errors go to the state view.
     */
    private final ResultSubject<MatchResultData> dataSubject = ResultSubject.createReplay();
    /**
     * Latest result, restored from the cache or set from dataSubject, and written back to the
     * cache with queryFilter by pushQueryFilter.
     */
    private MatchResultData matchResultData;

    private DataListAdapter<ItemHolder, MatchResultInfo> adapter;

    private BasicData.MatchAnalysisMatchFilterConfig filterConfig;
    /**
     * Maps a filter key to the chosen option code; sent with every request and stored in the cache
     * so the selection outlasts this view.
     */
    private Map<String, Integer> queryFilter = new HashMap<String, Integer>();

    private View headerContainer;
    private View listContainer;

    /**
     * Adapter factory hook, delegating so subclasses can override createItemHolder.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return this.createItemHolder(parent);
    }

    /**
     * Holds the eight text cells of one row; which of the result, rf and zf cells are visible is
     * fixed per sport in createItemHolder.
     */
    protected static class ItemHolder extends ViewHolder<View> {

        private final TextView dateView;

        private final TextView nameView;

        private final TextView homeView;

        private final TextView scoreView;

        private final TextView guestView;

        private final TextView resultView;

        private final TextView rfResultView;

        private final TextView zfResultView;


        public ItemHolder(View itemView, TextView dateView, TextView nameView, TextView homeView, TextView scoreView, TextView guestView,TextView resultView,TextView rfResultView,TextView zfResultView) {
            super(itemView);
            this.dateView = dateView;
            this.nameView = nameView;
            this.homeView = homeView;
            this.scoreView = scoreView;
            this.guestView = guestView;
            this.resultView = resultView;
            this.rfResultView = rfResultView;
            this.zfResultView = zfResultView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getHomeView() {
            return homeView;
        }

        public TextView getScoreView() {
            return scoreView;
        }

        public TextView getGuestView() {
            return guestView;
        }

        public TextView getResultView(){
            return resultView;
        }

        public TextView getRfResultView(){
            return rfResultView;
        }

        public TextView getZfResultView(){
            return zfResultView;
        }
    }

    public MatchResultDataView(Context context) {

        super(context);
        initView(context);
    }

    public MatchResultDataView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);

    }

    public MatchResultDataView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only inflates the layout; the adapter, containers and listeners stay null until initialize
     * runs, so no other method may be called before it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.match_analysis_match_result_data, this);
    }

    /**
     * Restores any cached state, then wires the list, the state view, the filters and the header
     * to the streams. Cleanup actions are added to the subscription so unsubscribing it detaches
     * listeners and the adapter. It does not start a request; loads come from the reload listener,
     * a filter click or a caller of loadData. The sportType argument must be non-null, since it is
     * compared with equals throughout.
     */
    public void initialize(Activity activity, CompositeSubscription subscription, SerialSubscription loadSubscription, SportType sportType, int scheduleId, QueryType queryType, MatchDataSource dataSource) {
        this.activity = activity;
        this.loadSubscription = loadSubscription;
        this.sportType = sportType;
        this.scheduleId = scheduleId;
        this.queryType = queryType;
        this.dataSource = dataSource;
        // The filter config is read only when a cache entry exists, so with no cache no filter
        // buttons are built.
        if(dataSource != null){
            MatchDataSource.ResultCache resultCache = getResultCache();
            if (resultCache != null) {
                queryFilter = resultCache.getScores();
                matchResultData = resultCache.getResult();
                filterConfig = getFilterConfig();
            }
        }

        final ListView listView = (ListView) findViewById(R.id.core_list_content);
        stateView = (SimpleLoadStateView) findViewById(R.id.core_loading_state);
        // The state view is the list's empty view, so it shows while the adapter has no items; its
        // reload button starts a new load.
        if (stateView != null) {
            listView.setEmptyView(stateView);
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadData();
                }
            });
            subscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    listView.setEmptyView(null);
                    stateView.setOnReloadListener(null);
                }
            }));

            // The state view follows the load state and shows errors coming through dataSubject.
            subscription.add(stateView.stateSubject.bind(loadState.replayLast()));
            subscription.add(stateView.errorSubject.bind(dataSubject.errors()));
        }

        adapter = DataListAdapter.create(this, this);
        listView.setAdapter(adapter);
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        final View trendContainer = findViewById(R.id.match_analysis_match_result_data_result_trend_container);
        final View trendContainer_pure = findViewById(R.id.match_analysis_match_result_data_result_trend_container_pure);
        final TextView resultSummary = (TextView) findViewById(R.id.match_analysis_match_result_data_result_summary);
        final LinearLayout resultTrend = (LinearLayout) findViewById(R.id.match_analysis_match_result_data_result_trend);
        final TextView summary = (TextView) findViewById(R.id.match_analysis_match_result_data_summary);
        final TextView summary_pure = (TextView) findViewById(R.id.match_analysis_match_result_data_summary_pure);
        final TextView noData = (TextView) findViewById(R.id.match_analysis_match_result_data_no_data);
        final RadioGroup matchGameFilter = (RadioGroup) findViewById(R.id.match_analysis_match_result_data_match_game_filter);
        final RadioGroup matchTeamFilter = (RadioGroup) findViewById(R.id.match_analysis_match_result_data_match_team_filter);
        headerContainer = findViewById(R.id.match_analysis_match_result_data_header_container);
        listContainer = findViewById(R.id.match_analysis_match_result_data_list_container);

        // Buttons are added before the data subscription so their restored or default codes are
        // already in queryFilter when the first request is built.
        if (filterConfig != null) {
            addFilterButtons(matchGameFilter, filterConfig.getMatchGame());
            addFilterButtons(matchTeamFilter, filterConfig.getMatchTeam());
        }

        // Football uses the trend bar container and a single result column; Basketball uses the
        // plain summary container and the rf and zf columns. Other sports leave both as laid out.
        if (sportType.equals(SportType.Football)) {
            trendContainer.setVisibility(VISIBLE);
            trendContainer_pure.setVisibility(GONE);
            findViewById(R.id.match_analysis_match_result_data_match_rf_result_title).setVisibility(GONE);
            findViewById(R.id.match_analysis_match_result_data_match_zf_result_title).setVisibility(GONE);
        } else if (sportType.equals(SportType.Basketball)) {
            trendContainer.setVisibility(GONE);
            trendContainer_pure.setVisibility(VISIBLE);
            findViewById(R.id.match_analysis_match_result_data_match_result_title).setVisibility(GONE);
        }

        // Only PENDING and FAILED are handled; other states leave the sizes set by
        // updateListVisibility.
        subscription.add(loadState.replayLast().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onStateChanged((State)o);
            }
            public void onStateChanged(State state) {
                switch (state) {
                    case PENDING:
                    case FAILED:
                        headerContainer.setVisibility(GONE);
                        listContainer.setVisibility(VISIBLE);

                        // While loading or failed, the header is hidden and the list container is
                        // given a fixed 200dp height, so the empty state view has room inside it.
                        int loadingHeight = DensityUtil.dip2px(getContext(), 200);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
                        if (params == null) {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight);
                        } else {
                            params.height = loadingHeight;
                        }
                        listContainer.setLayoutParams(params);

                        break;
                }
            }
        }));

        final Action1 showHeader = new Action1() {
            @Override
            public void call(Object o) {
                showData((MatchResultData)o);
            }
            public void showData(MatchResultData data) {
                // An empty or missing result shows the no-data state: Football hides the trend
                // views and shows the noData label, and Basketball writes the no-data string into
                // the plain summary.
                if (data == null || data.getDetails().size() == 0) {

                    if (sportType.equals(SportType.Football)) {
                        resultSummary.setVisibility(GONE);
                        resultTrend.setVisibility(GONE);
                        summary.setVisibility(GONE);
                        noData.setVisibility(VISIBLE);
                    } else if (sportType.equals(SportType.Basketball)) {
                        summary_pure.setText(R.string.match_analysis_no_data);
                    }
                } else {
                    if (sportType.equals(SportType.Football)) {
                        resultSummary.setVisibility(VISIBLE);
                        resultTrend.setVisibility(VISIBLE);
                        summary.setVisibility(VISIBLE);
                        noData.setVisibility(GONE);

                        // Old bars are removed first, because this runs again for every new result
                        // from dataSubject.
                        resultTrend.removeAllViews();
                        summary.setText(data.getSummary());

                        // The trend row is laid out as a text label, one bar per match in detail
                        // order, then a second text label.
                        resultTrend.addView(createEdgeLabel("近"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // Bars share the trend container's height minus the two text views. This
                        // relies on all three layout params holding fixed pixel heights; for
                        // example 300 - 60 - 60 gives a 180 px full bar.
                        int totalHeight = trendContainer.getLayoutParams().height - resultSummary.getLayoutParams().height - summary.getLayoutParams().height;

                        int win = 0;
                        int draw = 0;
                        int lose = 0;

                        for (int i = 0; i < data.getDetails().size(); i++) {
                            final MatchResultInfo resultInfo = data.getDetails().get(i);
                            final MatchResultType type = MatchResultType.getMatchResultType(resultInfo.getResult());

                            // Bar height by result: full for a win, two thirds for a draw, one third for a loss
                            int height = totalHeight;
                            if (type != null) {
                                switch (type) {
                                    case Win:
                                        height = totalHeight;
                                        win++;
                                        break;
                                    case Draw:
                                        // Division comes before the multiply, so with totalHeight
                                        // 100 a draw bar is 33 * 2 = 66 px and a loss bar is 33
                                        // px. A result with no MatchResultType keeps the full
                                        // height and is not counted.
                                        height = totalHeight / 3 * 2;
                                        draw++;
                                        break;
                                    case Lose:
                                        height = totalHeight / 3;
                                        lose++;
                                        break;
                                }
                            }
                            final View bar = new View(getContext());
                            bar.setBackgroundColor(AnalysisTableViews.getMatchResultColor(getContext(), resultInfo.getResult()));

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 18), height);
                            // Each bar is 18dp wide with a 5dp left gap; only the last bar also
                            // gets a 5dp right gap so it does not touch the closing label.
                            layoutParams.setMargins(DensityUtil.dip2px(getContext(), 5), 0, i == data.getDetails().size() - 1 ? DensityUtil.dip2px(getContext(), 5) : 0, 0);

                            resultTrend.addView(bar, layoutParams);
                        }

                        resultTrend.addView(createEdgeLabel("远"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // Counts and type names are joined with no separators, e.g. 3 wins, 1 draw
                        // and 2 losses give "3" + Win name + "1" + Draw name + "2" + Lose name.
                        resultSummary.setText(win + MatchResultType.Win.getName() + draw + MatchResultType.Draw.getName() + lose + MatchResultType.Lose.getName());

                    } else if (sportType.equals(SportType.Basketball)) {
                        summary_pure.setText(data.getSummary());
                    }
                }
            }
        };

        // This handler only redraws the header and saves the result and the filter to the cache;
        // the list rows are filled by the request callback in loadData.
        subscription.add(dataSubject.values().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onData((MatchResultData)o);
            }
            public void onData(MatchResultData resultData) {
                showHeader.call(resultData);

                matchResultData = resultData;
                pushQueryFilter();
            }
        }));

        // A cached result is shown at once, both list and header, without waiting for a request.
        if (matchResultData != null) {
            setResults(matchResultData.getDetails().toList());

            showHeader.call(matchResultData);
        }
    }

    protected int getListCount() {
        return adapter.size();
    }

    protected void clearList() {
        adapter.clear();
    }

    /**
     * Rows are cleared first, so the list is empty and the state view shows while the new request
     * runs.
     */
    protected void reload() {
        clearList();
        loadData();
    }

    public void setResults(List<MatchResultInfo> results){
        adapter.setItems(results);

        updateListVisibility();
    }

    /**
     * Starts a request whose result replaces the list rows.
     */
    protected void loadData() {
        requestData(new Action1() {
            @Override
            public void call(Object o) {
                onResult((MatchResultData)o);
            }
            public void onResult(MatchResultData data) {
                applyData(data);
            }
        });
    }

    /**
     * A null result or one with no details is passed on as a null list, which updateListVisibility
     * then treats by the adapter's resulting size.
     */
    protected void applyData(MatchResultData data) {
        setResults(data == null || ArrayWrapper.isNullOrEmpty(data.getDetails()) ? null : data.getDetails().toList());
    }

    /**
     * Each call replaces the previous load in loadSubscription, so only the newest request can
     * reach the callback.
     */
    protected void requestData(final Action1<MatchResultData> callback) {
        CompositeSubscription local = new CompositeSubscription();
        loadSubscription.set(local);

        // The load state operator is lifted before doOnEach, so state changes and dataSubject see
        // the same body stream. The retry-on-login operator wraps the whole chain, and failures go
        // to the load-failure error handler instead of the callback.
        local.add(createRequest()
                .asBodyObservable()
                .lift(loadState.<MatchResultData>operator())
                .doOnEach(dataSubject)
                .nest()
                .lift(OperatorRetryOnLogin.<MatchResultData>create())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((MatchResultData) o);
                    }

                    public void onResult(MatchResultData data) {
                        callback.call(data);
                    }
                }, ErrorHandler.createForLoadFailure(getContext())));
    }

    /**
     * Every branch builds the same request shape with the current sport, schedule id and filter
     * map; only the request class differs by query type.
     */
    protected LotteryRequest<MatchResultData> createRequest() {

        switch (queryType) {
            case History:
                return HistoryMatchDataRequest.create().setSportType(sportType).setScheduleId(scheduleId).setQueryFilter(queryFilter);
            case Home:
                return HomeMatchDataRequest.create().setSportType(sportType).setScheduleId(scheduleId).setQueryFilter(queryFilter);
            case Guest:
                return GuestMatchDataRequest.create().setSportType(sportType).setScheduleId(scheduleId).setQueryFilter(queryFilter);
        }

        return null;
    }

    private TextView createEdgeLabel(CharSequence label) {
        final TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.core_text_extra_small));
        labelView.setTextColor(getContext().getResources().getColor(R.color.core_text_tertiary));
        return labelView;
    }

    /**
     * Builds one radio button per option of a filter group in option order. Each click on a
     * different option stores its code, saves to the cache and reloads; a null group adds nothing.
     */
    private void addFilterButtons(RadioGroup radioGroup, final BasicData.MatchAnalysisQueryFilterInfo filterInfo) {
        if (filterInfo == null) {
            return;
        }

        // Read once before the loop, so the default selection below cannot make later options look
        // restored.
        final boolean restored = queryFilter.containsKey(filterInfo.getKey());

        for (int i = 0; i < filterInfo.getValues().size(); i++) {
            final CodeNamePair option = filterInfo.getValues().get(i);
            final RadioButton button = (RadioButton) (LayoutInflater.from(getContext()).inflate(R.layout.core_radio_button, null));
            button.setText(option.getName());
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.core_text_small));
            button.setTextColor(getContext().getResources().getColor(R.color.core_text_primary));
            button.setSingleLine(true);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only buttons after the first get a 5dp left margin.
            if (i > 0) {
                layoutParams.setMargins(DensityUtil.dip2px(getContext(), 5), 0, 0, 0);
            }

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the option that is already stored does nothing, so no request is
                    // repeated.
                    if (queryFilter.containsKey(filterInfo.getKey()) && queryFilter.get(filterInfo.getKey()) == option.getCode()) {
                        return;
                    }

                    // The map is saved before reload so the new request and the cache both carry
                    // the new code.
                    queryFilter.put(filterInfo.getKey(), option.getCode());
                    pushQueryFilter();

                    reload();
                }
            });

            radioGroup.addView(button, layoutParams);

            // setChecked does not fire the OnClickListener, so marking the selected option writes
            // its code without triggering a reload. When the cache restored a code for this key,
            // the option with that code is checked; otherwise the default is. If no option
            // matches, nothing is checked and no code is written.
            if (restored ? queryFilter.get(filterInfo.getKey()) == option.getCode() : i == filterInfo.getDefaultIndex()) {
                button.setChecked(true);

                queryFilter.put(filterInfo.getKey(), filterInfo.getValues().get(i).getCode());
            }
        }

        // Saves the selected codes even when no click happens, so the cache holds the defaults
        // too.
        pushQueryFilter();
    }

    /**
     * Returns null when there is no data source or the matching cache slot is empty.
     */
    private MatchDataSource.ResultCache getResultCache() {
        if (dataSource == null) {
            return null;
        }

        switch (queryType) {
            case History:
                return dataSource.getPrimaryResults().get();
            case Home:
                return dataSource.getSecondaryResults().get();
            case Guest:
                return dataSource.getTertiaryResults().get();
        }

        return null;
    }

    /**
     * Writes the current filter map and latest result into the cache slot for this query type;
     * does nothing without a data source or a cache entry.
     */
    private void pushQueryFilter() {
        if (dataSource == null) {
            return;
        }

        MatchDataSource.ResultCache resultCache = null;

        switch (queryType) {
            case History:
                resultCache = dataSource.getPrimaryResults().get();
                break;
            case Home:
                resultCache = dataSource.getSecondaryResults().get();
                break;
            case Guest:
                resultCache = dataSource.getTertiaryResults().get();
                break;
        }

        if (resultCache == null) {
            return;
        }

        resultCache.setScores(queryFilter);
        resultCache.setResult(matchResultData);
    }

    /**
     * Returns null without a data source or when the sport config has no query filter, so
     * initialize then adds no buttons.
     */
    private BasicData.MatchAnalysisMatchFilterConfig getFilterConfig() {
        if (dataSource == null || dataSource.getAnalysisSportConfig().getQueryFilter() == null) {
            return null;
        }

        switch (queryType) {
            case History:
                return dataSource.getAnalysisSportConfig().getQueryFilter().getHistoryMatch();
            case Home:
                return dataSource.getAnalysisSportConfig().getQueryFilter().getHomeMatch();
            case Guest:
                return dataSource.getAnalysisSportConfig().getQueryFilter().getGuestMatch();
        }

        return null;
    }

    /**
     * An empty list hides both the header and the list container. Otherwise the list container is
     * sized to show every row without scrolling: row height times count plus one pixel between
     * each pair of rows. For example, 5 rows of 40 px give 200 + 4 = 204 px.
     */
    private void updateListVisibility() {
        if (this.getListCount() == 0) {
            headerContainer.setVisibility(GONE);
            listContainer.setVisibility(GONE);
        } else {
            headerContainer.setVisibility(VISIBLE);
            listContainer.setVisibility(VISIBLE);

            int contentHeight = getContext().getResources().getDimensionPixelSize(R.dimen.match_analysis_table_row_height) * this.getListCount() + (this.getListCount() - 1);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            } else {
                params.height = contentHeight;
            }

            listContainer.setLayoutParams(params);
        }
    }

    public ItemHolder createItemHolder(ViewGroup parent) {
        View resultItemView = LayoutInflater.from(getContext()).inflate(R.layout.match_analysis_match_result_data_item, null, false);
        // Rows use the same fixed row height that updateListVisibility multiplies by.
        resultItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.match_analysis_table_row_height)));

        TextView dateView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_time);
        TextView nameView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_name);
        TextView homeView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_home_team);
        TextView scoreView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_score);
        // The score cell is 30dp wide for Football and 54dp for other sports, and bind subtracts
        // this width from the screen width.
        scoreView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), sportType.equals(SportType.Football) ? 30 : 54), ViewGroup.LayoutParams.MATCH_PARENT));
        TextView guestView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_guest_team);
        TextView resultView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_result);
        TextView rfResultView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_rf_result);
        TextView zfResultView = (TextView) resultItemView.findViewById(R.id.match_analysis_match_result_data_match_zf_result);

        // Hides the result columns that do not apply to the sport, matching the titles hidden in
        // initialize.
        if (sportType.equals(SportType.Football)) {
            rfResultView.setVisibility(GONE);
            zfResultView.setVisibility(GONE);
        } else if (sportType.equals(SportType.Basketball)) {
            resultView.setVisibility(GONE);
        }

        return new ItemHolder(resultItemView, dateView, nameView, homeView, scoreView, guestView, resultView, rfResultView, zfResultView);
    }

    /**
     * Width allowed for each team name, computed on the first bind and reused for every later row.
     */
    private Integer maxWidth;

    /**
     * Fills one row. The team whose isHome flag matches (home team when true, guest when false) is
     * coloured by the result and the other uses the primary text colour. The score is always
     * coloured by the result. Football shows the result type name, or no text when the type is
     * unknown. Basketball shows the rf and zf texts, each coloured by its own result.
     */
    public void bind(ItemHolder holder, MatchResultInfo item, int position) {
        if (maxWidth == null) {
            // Width left over for each of the two team name columns
            final DisplayMetrics outMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            maxWidth = outMetrics.widthPixels;

            // Uses the fixed layout widths of the other cells; for example a 1080 px screen minus
            // 150, 150 and 90 px gives 690 px.
            maxWidth -= holder.getDateView().getLayoutParams().width + holder.getNameView().getLayoutParams().width + holder.getScoreView().getLayoutParams().width;
            

            if (sportType.equals(SportType.Football)) {
                maxWidth -= holder.getResultView().getLayoutParams().width;
            } else if (sportType.equals(SportType.Basketball)) {
                maxWidth -= holder.getRfResultView().getLayoutParams().width + holder.getZfResultView().getLayoutParams().width;
            }                

            // Continuing the example, a 120 px result column leaves 570 px, so each team name gets
            // 285 px.
            maxWidth = maxWidth / (2);
        }

        holder.getDateView().setText(item.getDateText());

        holder.getNameView().setText(item.getMatchName());

        holder.getHomeView().setText(UiUtil.getTextViewText(item.getHomeTeam(), holder.getHomeView(), maxWidth));

        if (item.isHome()) {
            holder.getHomeView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getResult()));
        } else {
            holder.getHomeView().setTextColor(getContext().getResources().getColor(R.color.core_text_primary));
        }

        holder.getScoreView().setText(item.getScoreText());
        holder.getScoreView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getResult()));
        holder.getGuestView().setText(UiUtil.getTextViewText(item.getGuestTeam(), holder.getGuestView(), maxWidth));

        if (!item.isHome()) {
            holder.getGuestView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getResult()));
        } else {
            holder.getGuestView().setTextColor(getContext().getResources().getColor(R.color.core_text_primary));
        }

        if(sportType.equals(SportType.Football)){
            final MatchResultType type = MatchResultType.getMatchResultType(item.getResult());
            holder.getResultView().setText(type == null ? null : type.getName());
            holder.getResultView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getResult()));
        } else if(sportType.equals(SportType.Basketball)){
            holder.getRfResultView().setText(item.getRfText());
            holder.getRfResultView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getRfResult()));

            holder.getZfResultView().setText(item.getZfText());
            holder.getZfResultView().setTextColor(AnalysisTableViews.getMatchResultColor(getContext(), item.getZfResult()));
        }
    }
}
