/*
 * Shows a grouped, paged list of match scores for one sport, with a floating button that scrolls
 * back to the first match of the last refreshed page. The base GroupView hands each page to
 * showRefreshResult, showLoadMoreResult or showPrependResult. Those route to applyFirstPage,
 * applyNextPage and mergeRecords, which update the cached match types, hot matches and first
 * schedule id before passing the data back to the base class. Along the way they post
 * MatchStateEvent values that report whether every match received so far is finished. A scroll
 * listener compares that first match's adapter position with the visible range to show or hide the
 * button.
 */
package com.bratavik.lottery.match.views.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.models.GroupData;
import com.bratavik.android.ui.paging.ExpandableItem;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.GroupView;
import com.bratavik.android.ui.widgets.adapter.BindingAdapter;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.ViewModelBindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.BindingIds;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.binding.InformationScoreListBinding;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.model.MatchStateEvent;
import com.bratavik.lottery.match.models.IInformationScoreDataSource;
import com.bratavik.lottery.match.models.InformationScoreData;
import com.bratavik.lottery.match.models.MatchTypeInfo;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.InformationScoreRequest;
import com.bratavik.lottery.match.viewmodel.ScoreItemViewModel;

import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the IInformationScoreDataSource handed to each ScoreItemViewModel, exposing the
 * adapter's items, match types and hot matches.
 */
public class InformationScoreListFragment extends GroupView implements IInformationScoreDataSource {
    public static final String SELECTED_MATCH_KEY = "InformationScoreListFragment_SELECTED_MATCH";
    /**
     * Set only by applyFirstPage, so it reflects the latest refresh and is not changed by later
     * pages.
     */
    private InformationScoreData.HotMatches hotMatches;
    private List<MatchTypeInfo> matchTypes;
    /**
     * Sport id compared against SportType ids; stays 0 unless restoreState reads another value.
     */
    private int scoreType = 0;
    private String[] matchNames;
    /**
     * Schedule id of the first record of the latest refresh, or -1 when that page was empty;
     * findTodayPosition looks for it.
     */
    private int firstScheduleId;
    private InformationScoreListBinding binding;

    /**
     * Kept separately from the inherited adapter so indexAfterGroup can be called without a cast.
     */
    private ScoreListAdapter scoreListAdapter;
    private RecyclerView recyclerView;

    @Override
    protected ObservableListAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected void showRefreshResult(final PageData data) {
        applyFirstPage((InformationScoreData)data);
    }

    @Override
    protected void showLoadMoreResult(final PageData data) {
        applyNextPage((InformationScoreData) data);
    }

    /**
     * Prepended pages are merged so that schedules already listed are updated in place rather than
     * added again.
     */
    @Override
    protected void showPrependResult(final PageData data){
        mergeRecords((InformationScoreData) data);
    }

    public static InformationScoreListFragment newInstance(int scoreType, String[] matchNames) {
        InformationScoreListFragment fragment = new InformationScoreListFragment();
        fragment.setArguments(createArguments(scoreType, matchNames));
        return fragment;
    }

    /**
     * matchNames is stored only when non-null, so restoreState then leaves the field null.
     */
    public static Bundle createArguments(int scoreType, String[] matchNames) {
        Bundle args = new Bundle();
        args.putInt("TYPE", scoreType);
        if (matchNames != null) {
            args.putStringArray(SELECTED_MATCH_KEY, matchNames);
        }
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // matchNames is written even when null, so on restore containsKey is true and
        // getStringArray yields null.
        outState.putInt("TYPE", scoreType);
        outState.putStringArray(SELECTED_MATCH_KEY, matchNames);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state wins over the original arguments; a missing "TYPE" key reads as 0.
        Bundle args = savedInstanceState != null ? savedInstanceState : arguments;
        if (args == null) {
            return;
        }
        scoreType = args.getInt("TYPE");
        if (args.containsKey(SELECTED_MATCH_KEY)) {
            matchNames = args.getStringArray(SELECTED_MATCH_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_score_list, container, false);
        binding = InformationScoreListBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefreshOnLayout();
        // binding.scoreList is the floating return-to-today image, not the RecyclerView itself.
        binding.scoreList.setOnClickListener(this::onReturnTodayClick);
        recyclerView = (RecyclerView) view.findViewById(R.id.bratavik_ui_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int todayPosition = findTodayPosition();
                    int first = llm.findFirstVisibleItemPosition();
                    int last = llm.findLastVisibleItemPosition();
                    // Example: today at position 5 with positions 8 to 15 visible means it is
                    // above, so the up arrow shows. With positions 0 to 4 visible it is below, so
                    // the down arrow shows.
                    if (todayPosition < first) {
                        // The icon is chosen only at the moment the button appears. To switch
                        // arrows, the target has to pass through the visible range, which hides
                        // the button first.
                        if (binding.scoreList.getVisibility() == View.GONE) {
                            binding.scoreList.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_icon_return_today_up));
                            binding.scoreList.setVisibility(View.VISIBLE);
                        }
                    } else if (todayPosition > last) {
                        if (binding.scoreList.getVisibility() == View.GONE) {
                            binding.scoreList.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_icon_return_today_down));
                            binding.scoreList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.scoreList.getVisibility() == View.VISIBLE) {
                            binding.scoreList.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void onReturnTodayClick(View view) {
        // Stops any fling first so that leftover momentum does not carry the list away from the
        // jump target.
        recyclerView.stopScroll();
        binding.scoreList.setVisibility(View.GONE);
        refreshAfterToggle();
    }

    @Override
    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public List<ScoreInfo> getList() {
        return ((BindingAdapter<ScoreInfo>) adapter).getItems();
    }

    // Adapter position of the first match of the loaded page, counting the group headers before it.
    private int findTodayPosition() {
        // With no items, 0 is returned and no group lookup is attempted.
        List<ScoreInfo> scoreInfos = ((BindingAdapter<ScoreInfo>) adapter).getItems();
        if (ListUtil.isEmpty(scoreInfos)) {
            return 0;
        }
        // If firstScheduleId is not found (for instance -1 after an empty refresh), the first item
        // is used.
        int itemPosition = 0;
        for (int i = 0; i < scoreInfos.size(); i++) {
            if (scoreInfos.get(i).getScheduleId() == firstScheduleId) {
                itemPosition = i;
                break;
            }
        }
        // Adds the group headers up to and including the item's group. Example: group A has 3
        // items and the target is the first item of group B at item index 3. indexAfterGroup gives
        // 2, so the result is 5: header A at 0, items 1-3, header B at 4.
        return itemPosition + scoreListAdapter.indexAfterGroup(scoreInfos.get(itemPosition).getGroupTitle());
    }

    public void refreshAfterToggle() {
        // The 40dp offset leaves the target row below the top edge instead of flush with it.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(findTodayPosition(), DensityUtil.dip2px(getContext(), 40.0F));
        }
    }

    protected boolean hasUnfinishedMatch(List<ScoreInfo> scores) {
        // An empty page counts as unfinished, so it never produces an "all finished" event.
        if (scores == null || scores.size() == 0) {
            return true;
        }
        // Every match is looked at: one that is not finished is enough.
        for (ScoreInfo info : scores) {
            if (scoreType == SportType.Football.getId()) {
                if (!FootballMatchState.matchCompleted(info.getState())) {
                    return true;
                }
            } else if (scoreType == SportType.Basketball.getId()) {
                if (!BasketballMatchState.matchCompleted(info.getState())) {
                    return true;
                }
            } else {
                // For a sport other than football or basketball, the first record alone decides,
                // and every match counts as unfinished.
                return true;
            }
        }
        return false;
    }


    @Override
    public List<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }

    @Override
    public InformationScoreData.HotMatches getHotMatches() {
        return hotMatches;
    }

    @Override
    protected void onRefreshAfterLayout() {
        // Resets listeners to "not all finished" before the base class starts the refresh.
        getEventSubject().onNext(MatchStateEvent.of(false));
        super.onRefreshAfterLayout();
    }

    protected void mergeRecords(InformationScoreData infos) {
        // Only the incoming records are checked, and the event is posted only when they are all
        // finished. Nothing is posted otherwise.
        if (!hasUnfinishedMatch(infos.getRecords().toList())) {
            getEventSubject().onNext(MatchStateEvent.of(true));
        }
        List<ScoreInfo> list = this.getList();
        List<ScoreInfo> records = infos.getRecords().toList();
        // An incoming record whose schedule id is already listed replaces the listed one at that
        // position in getList() and is removed from records. Only schedules not yet listed reach
        // super.showPrependResult. The record has already been removed after replacing, so it is
        // not placed twice.
        for (int i = 0; i < this.getList().size(); i++) {
            for (Iterator<ScoreInfo> iterator = records.iterator(); iterator.hasNext(); ) {
                ScoreInfo record = iterator.next();
                if (record.getScheduleId() == list.get(i).getScheduleId()) {
                    list.set(i, record);
                    iterator.remove();
                }
            }
        }
        // Rebuilds the page from only the schedules not yet listed, keeping the incoming hasNext,
        // hot matches and match types for the base class.
        final ArrayWrapper<ScoreInfo> newRecords = ArrayWrapper.wrap(records.toArray(new ScoreInfo[records.size()]));
        super.showPrependResult(new InformationScoreData(newRecords,infos.isHasNext(),infos.getHotMatches(),infos.getMatchTypes()));
    }

    protected void applyFirstPage(InformationScoreData infos) {
        // Set before the page reaches the base class, so scroll callbacks after the new layout
        // look for a match from this page.
        firstScheduleId = infos.getRecords().size() > 0 ? infos.getRecords().get(0).getScheduleId() : -1;
        // Unlike the other two paths, a refresh always posts an event: true when all its records
        // are finished, false otherwise or when empty.
        getEventSubject().onNext(MatchStateEvent.of(!hasUnfinishedMatch(infos.getRecords().toList())));
        // Cached so getMatchTypes and getHotMatches answer from the latest refresh.
        matchTypes = infos.getMatchTypes().toList();
        hotMatches = infos.getHotMatches();
        super.showRefreshResult(infos);
    }

    protected void applyNextPage(InformationScoreData infos) {
        // Like mergeRecords, this posts only the "all finished" case and never switches the state
        // back to false.
        if (!hasUnfinishedMatch(infos.getRecords().toList())) {
            getEventSubject().onNext(MatchStateEvent.of(true));
        }
        super.showLoadMoreResult(infos);
    }

    protected BindingAdapter<ScoreInfo> newAdapter() {
        // The field is assigned here so findTodayPosition can reach the same instance the base
        // class uses.
        scoreListAdapter = new ScoreListAdapter();
        return scoreListAdapter;
    }

    @Override
    protected PagedRequest<InformationScoreData> createDataSource() {
        // Reads scoreType and matchNames as they are at call time, so the values from restoreState
        // must already be in place.
        return InformationScoreRequest.create()
            .setScoreType(scoreType)
            .setMatchNames(matchNames);
    }

    @Override
    protected void bindSuspendBarView(View view, int position) {
        TextView title = (TextView) view.findViewById(R.id.bratavik_ui_recycler_group_title);
        ImageView indicator = (ImageView) view.findViewById(R.id.bratavik_ui_recycler_group_indicator);
        // Fills the suspended group bar with the title of the group that contains the given
        // adapter position.
        title.setText(((Group) ((BindingAdapter<ScoreInfo>) adapter).getGroup(position)).getTitle());
        indicator.setVisibility(View.GONE);
        // Tapping the suspended bar toggles that group. This is the only collapse path here, since
        // onGroupClick on inline headers does nothing.
        view.setOnClickListener(x -> onGroupIndicatorClick(position, indicator, x));
    }

    private void onGroupIndicatorClick(int position, ImageView indicator, View view) {
        ((BindingAdapter<ScoreInfo>) adapter).toggleGroup(position);
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    /**
     * Groups items by their group title and turns each ScoreInfo into a ScoreItemViewModel bound
     * through BindingIds.VIEW_MODEL.
     */
    public class ScoreListAdapter extends ViewModelBindingAdapter {

        private ScoreListAdapter() {
            // The row layout is fixed once at construction, based on which app is running.
            super(AppEnvironment.isInformationApp() ? R.layout.information_score_list_item : R.layout.recommend_app_score_list_item, BindingIds.VIEW_MODEL);
        }

        /**
         * Returns the group's index plus one, which equals the count of headers up to and
         * including that group; returns 0 when no group matches.
         */
        public int indexAfterGroup(String title) {
            for (int i = 0; i < groups.size(); i++) {
                // Works because getGroupId uses the group title as the id, so ids and titles
                // compare equal.
                if (TextUtils.equals(((GroupData) groups.get(i)).getId(), title)) {
                    return i + 1;
                }
            }
            return 0;
        }

        @Override
        protected String getGroupId(Object itemModel) {
            return extractTitle((ScoreInfo) itemModel);
        }

        protected String extractTitle(ScoreInfo item) {
            return item.getGroupTitle();
        }

        @Override
        protected Object toViewModel(Object item) {
            return createMatchItem((ScoreInfo) item);
        }

        protected ScoreItemViewModel createMatchItem(ScoreInfo item) {
            // An unknown scoreType falls back to football for the view model.
            SportType sportType = SportType.getSportType(scoreType);
            if (sportType == null) {
                sportType = SportType.Football;
            }
            return new ScoreItemViewModel(InformationScoreListFragment.this, item, sportType);
        }

        @Override
        public void bindGroup(RecyclerView.ViewHolder holder, int groupPosition, Group item) {
            bindGroupView(holder, groupPosition, item);
        }

        @Override
        public DataBindingViewHolder createChildViewHolder(ViewGroup parent, int childPosition) {
            return createItemViewHolder(parent, childPosition);
        }

        public DataBindingViewHolder createItemViewHolder(ViewGroup parent, int currentGroupPosition) {
            final View view = LayoutInflater.from(InformationScoreListFragment.this.getContext()).inflate(getLayoutRes(currentGroupPosition), parent, false);
            return new DataBindingViewHolder(view);
        }

        @Override
        public void onGroupClick(int groupPosition, View view) {
        }

        public void bindGroupView(RecyclerView.ViewHolder holder, int groupPosition, Group group) {
            super.bindGroup(holder, groupPosition, group);
            // The indicator is hidden on every header, matching the suspended bar, because groups
            // toggle only through that bar.
            View indicator = holder.itemView.findViewById(R.id.bratavik_ui_recycler_group_indicator);
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }
    }
}
