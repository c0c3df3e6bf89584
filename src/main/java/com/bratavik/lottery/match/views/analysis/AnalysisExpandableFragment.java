/*
 * Base class for a match-analysis column that shows its data as an expandable list. On attach it
 * gets the shared MatchAnalysisView from the host activity. Once the view exists, it subscribes to
 * refresh events and to the selected-id stream. Loading never starts by itself: reload runs only
 * while the selected id equals getColumnCode(), either on first selection (or while the list is
 * still empty) or on each refresh event. Subclasses fill groups and build child views, while this
 * class binds group titles and the expand arrow for both list rows and the pinned header.
 */
package com.bratavik.lottery.match.views.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.events.SingletonEvent;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.views.ExpandableListFragment;
import com.bratavik.lottery.core.widgets.holder.TextViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.MatchAnalysisView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class AnalysisExpandableFragment<D,T> extends ExpandableListFragment {

    /**
     * Non-null only between onAttach and onDetach, and both subscription callbacks read it.
     */
    protected MatchAnalysisView matchDataStore;
    /**
     * This class only ever sets it to true, on a refresh event for the selected column, so every
     * later request a subclass builds sees true.
     */
    protected boolean needsRefresh = false;
    /**
     * Returned as-is by getGroups(), so subclasses clear and refill this same list instead of
     * replacing it.
     */
    protected List<GroupWithKey<T>> groups = new ArrayList<GroupWithKey<T>>();
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        matchDataStore = TypeUtil.getInstance(MatchAnalysisView.class, activity);
    }

    @Override
    public void onDetach() {
        matchDataStore = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.layout.match_analysis_expandable, container, false);
    }
    /**
     * A fragment field that onDestroyView does not reset, so after the view is recreated the id
     * stream reloads only if the list has no items.
     */
    private boolean columnLoaded=false;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishSubject<?> eventSubject = getEventSubject();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Stored before the inner subscriptions are added, so a single unsubscribe in
        // onDestroyView cancels both.
        subscription = compositeSubscription;
        compositeSubscription.add(eventSubject.ofType(SingletonEvent.class)
                .subscribe((event)-> onRefreshEvent(event)));
        // Each id arrives as Object and is cast to Integer in call(), so a value of any other type
        // would throw ClassCastException there.
        compositeSubscription.add(matchDataStore.getIdEnumerator().replayLast().subscribe(new
                Action1<Object>() {
            // Loads once this column becomes current, and again while it still has no items.
            public void onIdChanged(Integer id) {
                // Example with column code 1: id 1 the first time loads; id 1 again with items
                // already present does nothing; id 1 again with zero items loads again; id 2 or
                // null never loads.
                if(id!=null &&id .equals(getColumnCode())
                        &&( !columnLoaded || getItemCount() <= 0)){
                    columnLoaded=true;
                    reload();
                }
            }

            @Override
            public void call(Object o) {
              onIdChanged((Integer)o);
            }
        }));
    }
    /**
     * Reads the current id synchronously, so refresh events reload only the column that is
     * selected right now and other columns ignore them.
     */
    private void onRefreshEvent(SingletonEvent event){
        Integer selectedCode = matchDataStore.getIdEnumerator().get() ;

        if(selectedCode!=null &&selectedCode.equals(getColumnCode() )) {
            needsRefresh = true;
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compared with the selected id using equals, so it must be boxed to the same value the id
     * stream emits.
     */
    protected abstract Integer getColumnCode();

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无数据";
    }

    @Override
    public List<GroupWithKey<T>> getGroups(){
        return groups;
    }

    @Override
    public View updateChildView(Object item, int groupPosition, int childPosition, boolean isLastChild) {
        return null;
    }

    /**
     * Turning auto-load off leaves the id stream and refresh events as the only triggers for
     * reload.
     */
    @Override
    protected boolean shouldAutoLoad() {
        return false;
    }


    public static class GroupViewHolder extends TextViewHolder<View> {

        public GroupViewHolder(View itemView, TextView textView) {
            super(itemView, textView);
        }

        public static GroupViewHolder create(View itemView, TextView textView) {
            return new GroupViewHolder(itemView, textView);
        }
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        // The title TextView found here is the one bindGroupHolder writes the text and arrow into.
        View view = LayoutInflater.from(parent.getContext()).inflate(MatchResources.layout.match_analysis_expandable_list_group, parent, false);
        return GroupViewHolder.create(view, (TextView) view.findViewById(MatchResources.id.match_analysis_expandable_list_group_title));
    }
    @Override
    public ViewHolder createGroupHolder(ViewGroup parent) {
        return createGroupViewHolder(parent);
    }
    /**
     * Expanded groups show core_rotate_arrow and collapsed ones core_rotate_arrow_up.
     * configurePinnedHeader uses the same mapping, so change both together.
     */
    public void bindGroupHolder(GroupViewHolder holder, GroupWithKey<T> group, int indexInList, boolean isExpand) {
        holder.getTextView().setText(group.getTitle());
        if (isExpand)
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0,MatchResources.drawable.core_rotate_arrow, 0);
        else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0,MatchResources.drawable.core_rotate_arrow_up, 0);
        }
    }
    @Override
    public void bindGroupView(ViewHolder holder, Object model, int indexInList, boolean isExpand) {
        bindGroupHolder((GroupViewHolder) holder, (GroupWithKey<T>) model, indexInList, isExpand);
    }

    @Override
    public View createPinnedHeaderView() {
        // Inflated without a parent, so full-width, wrap-height list layout params are set by
        // hand.
        View view = LayoutInflater.from(getActivity()).inflate(MatchResources.layout.match_analysis_expandable_list_pinner_group, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void configurePinnedHeader(View pinnerGroupView, int groupPosition) {
        Group group = getGroup(groupPosition);
        // A position with no group leaves the pinned header showing whatever it last displayed.
        if (group == null)
            return;
        TextView holder = (TextView) pinnerGroupView.findViewById(MatchResources.id.match_analysis_expandable_list_group_title);
        holder.setText(group.getTitle());
        if (group.isExpand())
            holder.setCompoundDrawablesWithIntrinsicBounds(0, 0,MatchResources.drawable.core_rotate_arrow, 0);
        else {
            holder.setCompoundDrawablesWithIntrinsicBounds(0, 0,MatchResources.drawable.core_rotate_arrow_up, 0);
        }
    }

    @Override
    public Integer getChildTypeCount() {
        return null;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
