/*
 * Builds an expandable list from pages of items, sorting each incoming item into groups through an
 * ExpandableItemHelper, and adds a load footer row to the last group while more pages remain.
 * Items arrive through setData, which empties the groups first, or appendData, which adds to them;
 * both record the has-more flag and reset the state to READY. The footer shows one of three cached
 * views for READY, PENDING or FAILED, and requests for more data leave through loadNextEvents as
 * LOAD_NEXT values, emitted on taps or, with autoLoad on, whenever the footer row is built in
 * READY state. setState, or a value pushed through stateProperty, swaps the footer view and starts
 * or stops the pending spinner.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ObservableValue;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ExpandablePagingAdapter<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM>
    extends ExpandableViewHolderAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> {

    public enum LoadAction {
        LOAD_NEXT, CANCEL_LOADING;
    }

    public interface ExpandableItemHelper<GROUP extends Group, ITEM> {

        boolean addItemToGroup(List<ExpandableData<GROUP, ITEM>> groups, ITEM item);

        String getGroupTitle(ITEM item);
    }

    /**
     * Child view types: 0 for item rows and 1 for the footer row; VIEW_TYPE_FOOTER equals 2 and is
     * used as the type count.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOAD_MORE = VIEW_TYPE_ITEM + 1;
    private static final int VIEW_TYPE_FOOTER = VIEW_TYPE_LOAD_MORE + 1;

    /**
     * Current paging state, starting at READY; setState changes it with footer side effects, while
     * appendData assigns READY directly.
     */
    private State mState = State.READY;

    /**
     * Footer state views are inflated lazily, once per state, and reused for every later rebuild
     * of the footer.
     */
    private View pendingView;
    private View failedView;
    private View loadMoreView;
    /**
     * Single container returned for every footer row; refreshFooter swaps which state view it
     * holds.
     */
    private FrameLayout footerContainer;
    /**
     * When true, the last group reports one extra child for the footer row.
     */
    private boolean mHasMore;
    private final ExpandableItemHelper<GROUP, ITEM> groupMatcher;
    /**
     * Created empty in the constructor and never reassigned; the helper adds groups to this same
     * list.
     */
    private final List<ExpandableData<GROUP, ITEM>> groups;
    private boolean autoLoad;
    private final PublishSubject<LoadAction> loadNextSubject = PublishSubject.create();

    /**
     * Its callback hands each State it receives to setState, so the property can drive the footer.
     */
    public final ObservableValue<State> stateProperty = ObservableValue.create(new Action1<State>() {

        @Override
        public void call(State state) {
            setState(state);
        }
    });

    protected ExpandablePagingAdapter(ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory, ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, ExpandableItemHelper<GROUP, ITEM> groupMatcher) {
        this(holderFactory, binder, groupMatcher, true);
    }

    protected ExpandablePagingAdapter(ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory, ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, ExpandableItemHelper<GROUP, ITEM> groupMatcher, boolean autoLoad) {
        super(holderFactory, binder);
        this.groupMatcher = groupMatcher;
        this.groups = new ArrayList<>();

        this.autoLoad = autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public State getState() {
        return mState;
    }

    public void clear() {
        mHasMore = false;
        // mHasMore is cleared first, but the refresh only runs when groups existed; with no groups
        // there are no rows, footer included, to redraw.
        if (groups != null && groups.size() > 0) {
            groups.clear();
            refresh();
        }
    }

    public void setData(ArrayWrapper<ITEM> data, boolean hasMore) {
        setData(data != null ? data.toList() : null, hasMore);
    }

    public void setData(List<ITEM> itemList, boolean hasMore) {
        // Emptying the groups first turns the append below into a full replacement.
        this.groups.clear();
        appendData(itemList, hasMore);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<String> appendData(ArrayWrapper<ITEM> data, boolean hasMore) {
        return appendData(data != null ? data.toList() : null, hasMore);
    }

    /**
     * Returns the title of each item for which the helper reported true, in input order, so a
     * title can appear more than once; a null list adds nothing but still updates mHasMore and the
     * state. Example: for items a, b, c where the helper returns true for a and c, two titles come
     * back.
     */
    public List<String> appendData(List<ITEM> itemList, boolean hasMore) {
        List<String> groupTitles = new ArrayList<String>();
        if (itemList != null) {
            for (ITEM item : itemList) {
                if (groupMatcher.addItemToGroup(groups, item)) {
                    groupTitles.add(groupMatcher.getGroupTitle(item));
                }
            }
        }
        this.mHasMore = hasMore;
        // Assigned directly rather than through setState, so the footer is not rebuilt here; it
        // picks up READY when the footer row is next requested.
        this.mState = State.READY;
        refresh();
        return groupTitles;
    }

    public void removeGroup(int groupPosition) {
        // Only positions below the size are removed; the refresh runs in every case.
        if (groups != null && groups.size() > groupPosition) {
            groups.remove(groupPosition);
        }
        refresh();
    }

    public ExpandableData<GROUP, ITEM> findGroupByTitle(String title) {
        for (ExpandableData<GROUP, ITEM> groupData : groups) {
            // Linear scan; the first group whose title equals the argument wins.
            if (groupData.getGroup().getTitle().equals(title)) {
                return groupData;
            }
        }
        return null;
    }

    public void setState(State state) {
        // Null and unchanged states are ignored, so a repeated PENDING does not restart the
        // spinner.
        if (state == null || this.mState == state) {
            return;
        }
        // Leaving PENDING stops the spinner on the cached pending view before another view
        // replaces it in the footer.
        if (this.mState == State.PENDING && this.pendingView != null) {
            View pendingIndicator = this.pendingView.findViewById(AppResources.Id.core_pending_indicator);
            if (pendingIndicator != null) {
                pendingIndicator.clearAnimation();
            }
        }
        this.mState = state;
        refreshFooter();
    }

    public Integer indexOfGroupTitle(String title) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup().getTitle().equals(title)) {
                return i;
            }
        }
        // No match gives null rather than a negative index.
        return null;
    }

    public List<ExpandableData<GROUP, ITEM>> getGroups() {
        return groups;
    }
    
    public int size() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    public int getItemCount(int groupPosition) {
        if (groupPosition < 0) {
            return 0;
        }
        // Only negative positions are guarded; others go straight to List.get.
        return this.groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public GROUP getGroupAt(int groupPosition) {
        if (groupPosition < 0) {
            return null;
        }
        return groups.get(groupPosition).getGroup();
    }

    @Override
    public ITEM getChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || childPosition < 0) {
            return null;
        }
        // Only the last group can hold a footer row past its items, so only there is childPosition
        // checked against the item count, yielding null for the footer.
        if (groupPosition < groups.size() - 1) {
            return this.groups.get(groupPosition).getItems().get(childPosition);
        } else {
            if (childPosition < this.groups.get(groupPosition).getItems().size()) {
                return this.groups.get(groupPosition).getItems().get(childPosition);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: with 3 groups, group 2 holding 4 items and mHasMore true, group 2 reports 5
        // children, the fifth being the footer, while groups 0 and 1 report just their item
        // counts.
        int count = this.groups.get(groupPosition).getItems().size();
        if (groupPosition < groups.size() - 1) {
            return count;
        } else {
            // the last group carries one extra row for the load footer
            return this.mHasMore ? count + 1 : count;
        }
    }

    @Override
    public int getChildTypeCount() {
        // Returns 2, the number of distinct types, 0 and 1, that getChildType can give.
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        final int count = this.groups.size();
        if (groupPosition < count - 1) {
            return VIEW_TYPE_ITEM;
        } else {
            // In the last group any position at or past the item count is the footer; with 4
            // items, position 4 is LOAD_MORE.
            return childPosition < this.groups.get(groupPosition).getItems().size() ? VIEW_TYPE_ITEM : VIEW_TYPE_LOAD_MORE;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Footer rows bypass the inherited holder binding; item rows go to the superclass with its
        // holder factory and binder.
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_LOAD_MORE) {
            return getLoadFooterView(groupPosition, childPosition, convertView, parent);
        }
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    protected View getLoadFooterView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        // Runs each time the footer row is requested while READY, so it can emit several times
        // until a subscriber changes the state.
        if (this.autoLoad && this.mState == State.READY) {
            this.loadNextSubject.onNext(LoadAction.LOAD_NEXT);
        }

        // The container is made once from the parent's context and returned regardless of
        // convertView.
        if (this.footerContainer == null) {
            this.footerContainer = new FrameLayout(parent.getContext());
        }
        refreshFooter();
        return this.footerContainer;
    }

    protected void refreshFooter() {
        // Before the footer row is first built there is nothing to update; the state is applied
        // once getLoadFooterView creates the container.
        if (this.footerContainer == null) {
            return;
        }
        View footerView = createStateView(this.mState, this.footerContainer);
        // The spinner animation starts on each rebuild while PENDING; setState clears it when
        // leaving PENDING.
        if (this.mState == State.PENDING) {
            View pendingIndicator = footerView.findViewById(AppResources.Id.core_pending_indicator);
            if (pendingIndicator != null) {
                Animation pendingAnimation = AnimationUtils.loadAnimation(pendingIndicator.getContext(), AppResources.AnimRes.core_indicator_ring_rotate);
                pendingIndicator.startAnimation(pendingAnimation);
            }
        }
        // Removing all children first detaches the previous state view, so a cached view can be
        // added again.
        this.footerContainer.removeAllViews();
        this.footerContainer.addView(footerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    protected View createStateView(final State state, ViewGroup parent) {
        // Each view is inflated once and cached in its field; tap listeners on the READY and
        // FAILED views emit LOAD_NEXT, acting as load-more and retry.
        switch (state) {
            case READY: {
                if (this.loadMoreView == null) {
                    this.loadMoreView = inflateLoadMore(parent);
                    this.loadMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNextSubject.onNext(LoadAction.LOAD_NEXT);
                        }
                    });
                }
                return this.loadMoreView;
            }
            case PENDING: {
                if (this.pendingView == null) {
                    this.pendingView = inflatePending(parent);
                }
                return this.pendingView;
            }
            case FAILED: {
                if (this.failedView == null) {
                    this.failedView = inflateFailed(parent);
                    this.failedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNextSubject.onNext(LoadAction.LOAD_NEXT);
                        }
                    });
                }
                return this.failedView;
            }
            default:
                return null;
        }
    }

    public Observable<LoadAction> loadNextEvents() {
        // Exposed as a plain Observable so subscribers cannot push values into the subject.
        return this.loadNextSubject.asObservable();
    }

    protected View inflateLoadMore(ViewGroup parent) {
        // Inflated with attachToRoot false so refreshFooter can add it to the container with its
        // own layout params.
        return LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.core_paging_load_more, parent, false);
    }

    protected View inflatePending(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.core_paging_pending, parent, false);
    }

    protected View inflateFailed(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.core_paging_failed, parent, false);
    }

    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> ExpandablePagingAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> create(ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory, ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, ExpandableItemHelper<GROUP, ITEM> groupMatcher) {
        return new ExpandablePagingAdapter<>(holderFactory, binder, groupMatcher);
    }

    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> ExpandablePagingAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> create(ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> holderFactory, ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, ExpandableItemHelper<GROUP, ITEM> groupMatcher, boolean autoLoad) {
        return new ExpandablePagingAdapter<>(holderFactory, binder, groupMatcher, autoLoad);
    }

}
