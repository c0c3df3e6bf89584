/*
 * Shows live scores as an expandable list grouped by title, with a pinned header repeating the
 * group at the top. The fragment serves as the adapter's view-holder factory, binder and paging
 * helper; the adapter lives from onCreate to onDestroy, while the list view and its subscriptions
 * live from onViewCreated to onDestroyView. Page data arriving in onDataRefreshed or
 * onDataAppended goes into the adapter, the affected groups are expanded, and the host is told
 * through MatchFlagEvent whether unfinished matches remain. Football and basketball change lists
 * from the presenter are applied to the groups in place when they match this fragment's sport and
 * the selected column.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.views.GroupedExpandableFragment;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.core.widgets.holder.ExpandablePagingAdapter;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.BasketballScoreHelper;
import com.bratavik.lottery.match.analysis.MatchScoreNotifier;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.model.MatchFlagEvent;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ScoreListFragment extends PagedScoreFragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        ExpandableViewHolderAdapter.ExpandableItemBinder<GroupedExpandableFragment.GroupViewHolder<View>, Group, ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo>,
        ExpandableViewHolderAdapter.ExpandableViewHolderFactory, ExpandablePagingAdapter.ExpandableItemHelper<Group, ScoreInfo> {

    /**
     * Created in onCreate, so it keeps its groups when the view is recreated; the list view is
     * attached to it again each time onViewCreated runs.
     */
    protected ExpandablePagingAdapter<GroupedExpandableFragment.GroupViewHolder<View>, Group, ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo> adapter;

    private SimpleLoadStateView loadStateView;

    private PinnedHeaderExpandableListView listView;
    /**
     * Private to this class and separate from the field of the same name in PagedScoreFragment;
     * onDestroyView unsubscribes this one, then the superclass unsubscribes its own.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    private static final String TAG = "h";

    @Override
    public ViewHolder<? extends View> createGroupViewHolder(ViewGroup parent) {
        return createGroupHolder(parent);
    }

    @Override
    public ViewHolder<? extends View> createChildViewHolder(ViewGroup parent) {
        return createChildHolder(parent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed three times because it implements the factory, binder and
        // item-helper interfaces the adapter needs.
        adapter = ExpandablePagingAdapter.create(this, this, this);
        // The adapter's state follows stateReference, starting from its last value; the binding is
        // undone in onDestroy.
        adapter.stateProperty.bind(stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.Layout.core_expandable_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (PinnedHeaderExpandableListView) view.findViewById(MatchResources.Id.core_list_content);

        loadStateView = (SimpleLoadStateView) view.findViewById(MatchResources.Id.core_loading_state);
        loadStateView.setStateDrawable(State.READY, MatchResources.DrawableIds.match_icon_football);

        // One composite per view. It is stored in viewSubscription so onDestroyView disposes
        // every subscription below in one call.
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;

        // configure list
        listView.setAdapter(adapter);
        listView.setOnHeaderUpdateListener(this);
        // config list expand/collapse
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The expand flag is mirrored onto the Group because configurePinnedHeader reads it
                // to pick the arrow drawable.
                adapter.getGroupAt(groupPosition).setExpand(true);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroupAt(groupPosition).setExpand(false);
            }
        });
        // Runs when the composite is unsubscribed in onDestroyView, detaching the adapter and
        // listeners so the list view no longer refers to the adapter or this fragment after the
        // view goes.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter((ExpandableListAdapter) null);
                listView.setOnItemClickListener(null);
                listView.setOnHeaderUpdateListener(null);
            }
        }));

        // Paging requests from the adapter map to loadNextPage, which does nothing once no next
        // page is known, and cancel requests map to cancelLoading.
        subscription.add(adapter.loadNextEvents().subscribe(new Action1<ExpandablePagingAdapter.LoadAction>() {

            @Override
            public void call(ExpandablePagingAdapter.LoadAction action) {
                switch (action) {
                    case LOAD_NEXT:
                        loadNextPage();
                        break;
                    case CANCEL_LOADING:
                        cancelLoading();
                }
            }

        }));

        // Change lists are applied only while this fragment's column is selected and its lottery
        // is football; when applyGroupChanges reports true, clearData calls adapter.refresh to
        // redraw.
        subscription.add(presenter.getFootballChanges().values().subscribe(new Action1<List<FootballMatchChange>>() {
            @Override
            public void call(List<FootballMatchChange> schedules) {
                if (!presenter.getColumnTypes().get().equals(getColumnType()) || !getLotteryType().getSportType().equals(SportType.Football)) {
                    return;
                }
                if (MatchScoreNotifier.applyGroupChanges(getActivity(), presenter.getLotteryTypes().get(), schedules, getExpandableData(), matchChangeSource)) {
                    clearData();
                }
            }
        }));
        // Same rule for basketball, with BasketballScoreHelper applying the changes.
        subscription.add(presenter.getBasketballChanges().values().subscribe(new Action1<List<BasketballMatchChange>>() {
            @Override
            public void call(List<BasketballMatchChange> schedules) {
                if (!presenter.getColumnTypes().get().equals(getColumnType()) || !getLotteryType().getSportType().equals(SportType.Basketball)) {
                    return;
                }
                if (BasketballScoreHelper.applyChangesToGroups(getActivity(), presenter.getLotteryTypes().get(), schedules, getExpandableData(), matchChangeSource)) {
                    clearData();
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        adapter.stateProperty.unbind();
        super.onDestroy();
    }

    @Override
    protected List<ScoreInfo> getScoreItems() {
        // Flattens all groups into one list, which is empty when the adapter holds no groups.
        List<ScoreInfo> scoreInfoList = new ArrayList<>();
        if (getExpandableData() != null) {
            for (ExpandableData<Group, ScoreInfo> data : getExpandableData()) {
                scoreInfoList.addAll(data.getItems());
            }
        }
        return scoreInfoList;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Live-time refreshing concerns only football lists with at least one group; any exception
        // from it is logged and not rethrown, so the refresh state already set by super stays in
        // place.
        try {
            if (!getLotteryType().getSportType().equals(SportType.Football)) {
                return;
            }
            if (getExpandableData() == null || getExpandableData().size() == 0) {
                return;
            }
            // viewHolderItems is filled only by bindChild for football, so these are the holders
            // currently bound to football items.
            MatchScoreNotifier.refreshLiveTimes(getActivity(), getLotteryType(), refreshing, viewHolderItems);
        } catch (Exception e) {
            Log.e(TAG, "updateFlashTime exception -> " + e.getMessage());
        }
    }

    protected List<Integer> getScheduleIds() {
        // Collects schedule ids in group order and then item order within each group.
        List<Integer> ids = new ArrayList<Integer>();
        for (ExpandableData<Group, ScoreInfo> group : getExpandableData()) {
            for (ScoreInfo info : group.getItems()) {
                ids.add(info.getScheduleId());
            }
        }
        return ids;
    }

    @Override
    protected void refreshData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Items are grouped by getGroupTitle, and the method returns true only when a new group was
     * appended. Example: with groups "A" and "B", an item titled "C" appends group "C" at the end
     * and returns true; a second "C" item joins it and returns false.
     */
    public boolean addItemToGroup(List<ExpandableData<Group, ScoreInfo>> data, ScoreInfo info) {
        String key = getGroupTitle(info);
        ExpandableData<Group, ScoreInfo> group = findGroup(data, key);
        boolean isNewGroup = false;
        if (group == null) {
            group = new ExpandableData<Group, ScoreInfo>(new Group(key));
            isNewGroup = true;
            data.add(group);
        }
        group.addItem(info);
        return isNewGroup;
    }

    public String getGroupTitle(ScoreInfo score) {
        return score.getGroupTitle();
    }

    protected ExpandableData<Group, ScoreInfo> findGroup(List<ExpandableData<Group, ScoreInfo>> data, String key) {
        // Linear scan returning the first group whose title matches; TextUtils.equals treats two
        // nulls as equal, so items with no title share one group.
        for (ExpandableData<Group, ScoreInfo> group : data) {
            if (TextUtils.equals(group.getGroup().getTitle(), key)) {
                return group;
            }
        }
        return null;
    }

    public Group getGroupAt(int groupPosition) {
        return adapter.getGroupAt(groupPosition);
    }

    /**
     * Refreshes only the pinned header; row contents are updated through the adapter.
     */
    public void reloadList() {
        listView.refreshHeader();
    }

    public List<ExpandableData<Group, ScoreInfo>> getExpandableData() {
        return adapter.getGroups();
    }

    @Override
    protected int getItemCount() {
        return adapter.size();
    }

    @Override
    protected void clearData() {
        adapter.refresh();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    @Override
    protected void loadData() {
        // Before page 0 is fetched the flag event is reset to false, so it stays false until the
        // first response decides it in onDataRefreshed.
        schemeAmountEnabled = true;
        if (getEventSubject() != null) {
            getEventSubject().onNext(MatchFlagEvent.of(false));
        }
        super.loadData();
    }

    @Override
    protected void loadPage(int pageIndex, Action1 callback) {
        // The scheme amount is re-enabled only while the host holds no scheme amount yet.
        if (presenter.getSchemeAmounts().get() == null) {
            schemeAmountEnabled = true;
        }
        super.loadPage(pageIndex, callback);
        schemeAmountEnabled = false;
    }

    @Override
    protected void onDataReceived(Object data) {
        // Data delivered through the base class path is handled as a full refresh.
        this.onDataRefreshed((LiveScoreData) data);
    }

    @Override
    protected void onDataRefreshed(LiveScoreData data) {
        // Sent only for the selected column; the flag is true when some record in the new data is
        // unfinished.
        if (presenter.getColumnTypes().get().equals(getColumnType()) && getEventSubject() != null) {
            getEventSubject().onNext(MatchFlagEvent.of(!allScoresFinished(data.getRecords().toList())));
        }

        // setData replaces every group and records whether another page exists.
        adapter.setData(data.getRecords(), data.isHasNext());

        // Every group starts expanded after a refresh; expandGroup also triggers the expand
        // listener, which sets each Group's expand flag.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        reloadList();

        // Companies and the default key are taken only while no company key is set, so later
        // refreshes keep the current key.
        if (getCompanyKey() == null) {
            setReferenceDataList(data.getCompanies());
            setCompanyKey(data.getDefaultCompanyKey());
        }
    }

    @Override
    protected void onDataAppended(LiveScoreData data) {
        // Appending can only raise the flag: a page of finished matches posts nothing, so a true
        // flag from an earlier page is not cleared.
        if (presenter.getColumnTypes().get().equals(getColumnType()) && getEventSubject() != null && !allScoresFinished(data.getRecords().toList())) {
            getEventSubject().onNext(MatchFlagEvent.of(true));
        }

        // Expands each group whose title appendData returns; a title with no index found is
        // skipped.
        for (String title : adapter.appendData(data.getRecords(), data.isHasNext())) {
            Integer id = adapter.indexOfGroupTitle(title);
            if (id != null) {
                listView.expandGroup(id);
            }
        }
    }

    @Override
    protected boolean isFilterEnabled() {
        // True when the list is empty or every match is completed for the current lottery type;
        // the first unfinished match returns false.
        if (getExpandableData() == null || getExpandableData().size() == 0) {
            return true;
        }
        for (ExpandableData<Group, ScoreInfo> group : getExpandableData()) {
            for (ScoreInfo data : group.getItems()) {
                if (!ScoreItemBinder.isMatchCompleted(data.getState(), getLotteryType())) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean allScoresFinished(List<ScoreInfo> data) {
        // Null or empty input counts as all finished. Example: one finished and one live record
        // give false, so onDataRefreshed posts a flag of true.
        if (data == null || data.size() == 0) {
            return true;
        }
        for (ScoreInfo score : data) {
            if (!ScoreItemBinder.isMatchCompleted(score.getState(), getLotteryType())) {
                return false;
            }
        }
        return true;
    }

    public GroupedExpandableFragment.GroupViewHolder<View> createGroupHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.core_expandable_list_group, parent, false);
        return GroupedExpandableFragment.GroupViewHolder.of(convertView, (TextView) convertView.findViewById(AppResources.Id.core_expandable_list_group_title));
    }

    /**
     * Up arrow when expanded, plain arrow when collapsed; configurePinnedHeader uses the same rule.
     */
    public void bindGroup(GroupedExpandableFragment.GroupViewHolder<View> holder, Group item, int groupPosition, boolean isExpand) {
        holder.getTextView().setText(item.getTitle());
        if (isExpand) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableIds.core_rotate_arrow_up, 0);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableIds.core_rotate_arrow, 0);
        }
    }

    @Override
    public View createPinnedHeaderView() {
        // Inflated with no parent, so the layout params are set explicitly to full width and
        // wrapped height.
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.core_expandable_list_pinner_group, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void configurePinnedHeader(View headerView, int groupPosition) {
        // A missing group leaves the header as it was.
        Group groupData = getGroupAt(groupPosition);
        if (groupData == null)
            return;
        TextView titleView = (TextView) headerView.findViewById(AppResources.Id.core_expandable_list_group_title);
        titleView.setText(groupData.getTitle());
        // Reads the expand flag kept by the group listeners set in onViewCreated, giving the same
        // arrow as bindGroup.
        if (groupData.isExpand())
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableIds.core_rotate_arrow_up, 0);
        else
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableIds.core_rotate_arrow, 0);
    }

    public ScoreItemBinder.ScoreMatchViewHolder createChildHolder(ViewGroup parent) {
        // The holder is built for the lottery type selected in the presenter at the time the
        // holder is created.
        return ScoreItemBinder.createViewHolder(parent, presenter.getLotteryTypes().get());
    }

    public void bindChild(ScoreItemBinder.ScoreMatchViewHolder holder, ScoreInfo item, int groupPosition, int child, boolean isLastChild) {
        if (getLotteryType().getSportType().equals(SportType.Football)) {
            // 临时保存数据，供足球数据变化使用
            viewHolderItems.put(holder, item);
        }
        // Change types for this schedule come from matchChangeSource, and refreshing is passed so
        // the binder knows whether a refresh is in progress.
        ScoreItemBinder.bindScoreItem(getActivity(), holder, item, getLotteryType(), (List<MatchChangeType>) matchChangeSource.get(item.getScheduleId()), refreshing);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无赛事";
    }
}
