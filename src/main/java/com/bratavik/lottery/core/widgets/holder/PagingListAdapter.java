/*
 * Shows a flat list of items followed, while more pages remain, by one load footer row whose view
 * follows the paging state. setItems replaces the contents and appendItems adds to them, copying
 * the given elements into an internal list, and both mark the state READY and record whether more
 * data exists. The footer shows a cached view for READY, PENDING or FAILED; taps on the READY or
 * FAILED view, or with autoLoad on the building of the footer while READY, emit LOAD_NEXT through
 * loadNextEvents, and setState or stateProperty move the footer between its views.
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class PagingListAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM>
		extends ViewHolderAdapter<VIEW_HOLDER, ITEM> {

	public enum LoadAction {
		LOAD_NEXT, CANCEL_LOADING;
	}

	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_LOAD_MORE = VIEW_TYPE_ITEM + 1;
	private static final int VIEW_TYPE_FOOTER = VIEW_TYPE_LOAD_MORE + 1;

	/**
	 * Owned by the adapter and never reassigned; callers' lists are copied into it, not kept.
	 */
	private final List<ITEM> items;

	private State mState = State.READY;

	private View pendingView;
	private View failedView;
	private View loadMoreView;
	private FrameLayout footerContainer;

	/**
	 * When true, getCount adds one row past the items for the footer.
	 */
	private boolean mHasMore;

	private final PublishSubject<LoadAction> loadNextSubject = PublishSubject
			.create();

	/**
	 * Its callback hands each State it receives to setState.
	 */
	public final ObservableValue<State> stateProperty = ObservableValue
			.create(new Action1<State>() {

				@Override
				public void call(State state) {
					setState(state);
				}
			});

	private boolean autoLoad;

	protected PagingListAdapter(
			ViewHolderFactory<VIEW_HOLDER> factory,
			ItemBinder<VIEW_HOLDER, ITEM> binder) {
		this(factory, binder, true);
	}

	protected PagingListAdapter(ViewHolderFactory<VIEW_HOLDER> factory,
			ItemBinder<VIEW_HOLDER, ITEM> binder, boolean autoLoad) {
		super(factory, binder);
		this.items = new ArrayList<ITEM>();

		this.autoLoad = autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	public State getState() {
		return this.mState;
	}

	public void clear() {
		// Dropping mHasMore removes the footer row. A refresh happens when any row existed.
		boolean hadMore = this.mHasMore;
		this.mHasMore = false;

		if (hadMore || (this.items != null && this.items.size() > 0)) {
			items.clear();
			refresh();
		}
	}

	public void setItems(ArrayWrapper<ITEM> items, boolean hasMore) {
		setItems(items != null ? items.toList() : null, hasMore);
	}

	public void setItems(List<ITEM> items, boolean hasMore) {
		// Clearing before addAll makes this a replacement; a null list leaves the adapter with no
		// items.
		this.items.clear();

		if (items != null) {
			this.items.addAll(items);
		}

		this.mHasMore = hasMore;
		// Set directly, skipping setState's footer rebuild; the footer shows READY when its row is
		// next built.
		this.mState = State.READY;
		refresh();
	}

	public void appendItems(ArrayWrapper<ITEM> items, boolean hasMore) {
		appendItems(items != null ? items.toList() : null, hasMore);
	}

	public void appendItems(List<ITEM> items, boolean hasMore) {

		if (items != null) {
			this.items.addAll(items);
		}

		this.mHasMore = hasMore;
		this.mState = State.READY;
		notifyDataSetChanged();
	}

	public void setState(State state) {

		if (state == null || this.mState == state) {
			return;
		}

		// Leaving PENDING stops the spinner on the cached pending view.
		if (this.mState == State.PENDING && this.pendingView != null) {
			View pendingIndicator = this.pendingView
					.findViewById(AppResources.Id.core_pending_indicator);
			if (pendingIndicator != null) {
				pendingIndicator.clearAnimation();
			}
		}

		this.mState = state;
		refreshFooter();
	}

	public List<ITEM> getItems() {
		return this.items;
	}

	public int size() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override
	public int getViewTypeCount() {
		// Returns 2, covering item type 0 and footer type 1.
		return VIEW_TYPE_FOOTER;
	};

	@Override
	public int getCount() {
		int count = this.items.size();
		// Example: 10 items with mHasMore true gives 11 rows, position 10 being the footer.
		return mHasMore ? count + 1 : count;
	}

	@Override
	public ITEM getItem(int position) {
		// The footer position and any out-of-range position give null.
		return position >= 0 && position < this.items.size() ? this.items.get(position)
				: null;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position at or past the item count is the footer row.
		return position < this.items.size() ? VIEW_TYPE_ITEM
				: VIEW_TYPE_LOAD_MORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
			return getLoadFooterView(position, convertView, parent);
		}
		return super.getView(position, convertView, parent);
	}

	protected View getLoadFooterView(int position, View convertView,
			ViewGroup parent) {

		// Emits on every footer build while READY, so it can fire repeatedly until a subscriber
		// moves the state away from READY.
		if (this.autoLoad && this.mState == State.READY) {
			this.loadNextSubject.onNext(LoadAction.LOAD_NEXT);
		}

		// One container is reused for every footer row, regardless of convertView.
		if (this.footerContainer == null) {
			this.footerContainer = new FrameLayout(parent.getContext());
		}
		refreshFooter();
		return this.footerContainer;
	}

	protected void refreshFooter() {
		// With no container yet, a new state simply waits until getLoadFooterView first builds
		// one.
		if (this.footerContainer == null) {
			return;
		}
		View footerView = createStateView(this.mState, this.footerContainer);
		if (this.mState == State.PENDING) {
			View pendingIndicator = footerView
					.findViewById(AppResources.Id.core_pending_indicator);
			if (pendingIndicator != null) {
				Animation pendingAnimation = AnimationUtils.loadAnimation(
						pendingIndicator.getContext(),
						AppResources.AnimRes.core_indicator_ring_rotate);
				pendingIndicator.startAnimation(pendingAnimation);
			}
		}
		// Detaching the previous state view first lets a cached view be added again.
		this.footerContainer.removeAllViews();
		this.footerContainer.addView(footerView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	protected View createStateView(final State state, ViewGroup parent) {
		// Views are inflated once per state and cached; the READY and FAILED views emit LOAD_NEXT
		// on tap, acting as load-more and retry.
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
		return this.loadNextSubject.asObservable();
	}

	protected View inflateLoadMore(ViewGroup parent) {
		// attachToRoot is false so refreshFooter can attach it with its own layout params.
		return LayoutInflater.from(parent.getContext()).inflate(
				AppResources.Layout.core_paging_load_more, parent, false);
	}

	protected View inflatePending(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(
				AppResources.Layout.core_paging_pending, parent, false);
	}

	protected View inflateFailed(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(
				AppResources.Layout.core_paging_failed, parent, false);
	}

	public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingListAdapter<VIEW_HOLDER, ITEM> create(
			ViewHolderFactory<VIEW_HOLDER> holderFactory,
			ItemBinder<VIEW_HOLDER, ITEM> binder) {
		return new PagingListAdapter<VIEW_HOLDER, ITEM>(holderFactory, binder);
	}

	public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingListAdapter<VIEW_HOLDER, ITEM> create(
			ViewHolderFactory<VIEW_HOLDER> holderFactory,
			ItemBinder<VIEW_HOLDER, ITEM> binder, boolean autoLoad) {
		return new PagingListAdapter<VIEW_HOLDER, ITEM>(holderFactory, binder,
				autoLoad);
	}

}
