/*
 * An abstract paged list of live score rows that acts as both item binder and holder factory for
 * its own PagingListAdapter of ScoreInfo. onCreate builds the adapter and ties its state to
 * stateReference. onViewCreated attaches it to the ListView and, in one CompositeSubscription,
 * links paging requests, column selection, attention changes and football or basketball change
 * pushes to reloads or in-place updates. Loaded pages arrive through onDataRefreshed, which
 * replaces the rows, or onDataAppended, which adds them. When this fragment's column is the
 * selected one, both also emit a MatchFlagEvent, and onDestroyView drops every subscription at
 * once.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.core.widgets.holder.PagingListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.BasketballScoreHelper;
import com.bratavik.lottery.match.analysis.MatchScoreNotifier;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchFlagEvent;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.AttentionMatchManager;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class LiveScoreFragment2 extends PagedScoreFragment implements ViewHolderAdapter.ItemBinder<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo>, ViewHolderAdapter.ViewHolderFactory {
  private static final String TAG = "k";

  /**
   * Created in onCreate and kept past the view's lifetime; it holds the current rows, so
   * getScoreList, getItemCount, clearData and resetAdapter all delegate to it.
   */
  protected PagingListAdapter<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo> listAdapter;

  public static final String ARGUMENT_PREFIX             = "LiveScoreFragment_Argument_";
  /**
   * Built from ARGUMENT_PREFIX, giving "LiveScoreFragment_Argument_SCORE_COLUMN_TYPE".
   */
  public static final String SCORE_COLUMN_TYPE_ARGUMENT = ARGUMENT_PREFIX + "SCORE_COLUMN_TYPE";
  /**
   * Starts as an empty subscription so that unsubscribing in onDestroyView is valid even before
   * onViewCreated has replaced it.
   */
  private Subscription viewSubscription  = Subscriptions.empty();
  private SimpleLoadStateView stateView;
  /**
   * Set on the first column-driven reload; afterwards column events only reload again while the
   * list is null or empty.
   */
  private boolean       initialLoaded = false;
  PopupWindow popupWindow;

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Delegates to inflateHolder so the row layout follows the current lottery type.
        return inflateHolder(parent);
    }

    @Override
    protected void onDataReceived(Object data) {
        // The data delivered here must be a LiveScoreData; anything else fails the cast with a
        // ClassCastException.
        this.onDataRefreshed((LiveScoreData) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.listAdapter = PagingListAdapter
            .<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo>create(
                this,
                this
            );

        // replayLast hands the adapter the latest state at once and then each later one; onDestroy
        // undoes this bind.
        this.listAdapter.stateProperty.bind(this.stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.layout.core_list, container, false);
    }

  @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getEventSubject();
    final ListView listView = (ListView) view.findViewById(MatchResources.id.core_list_content);
        this.stateView = (SimpleLoadStateView) view.findViewById(MatchResources.id.core_loading_state);

        CompositeSubscription subscription = new CompositeSubscription();
        // Stored so that onDestroyView can tear down every subscription added below in one call.
        this.viewSubscription = subscription;

    listView.setAdapter(this.listAdapter);
        // Unsubscribing the composite runs this and detaches the adapter, so the destroyed
        // ListView no longer refers to an adapter that outlives it.
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
        listView.setAdapter(null);
            }
        }));

        // The READY-state icon depends on the sport; any other sport keeps the state view's own
        // drawable.
        if (this.getLotteryType().getSportType().equals(SportType.Football)) {
            stateView.setStateDrawable(State.READY, MatchResources.drawable.match_icon_football);
        } else if (this.getLotteryType().getSportType().equals(SportType.Basketball)) {
            stateView.setStateDrawable(State.READY, MatchResources.drawable.match_icon_basketball);
        }

        // The adapter asks for the next page or for loading to stop; any other LoadAction falls
        // through the switch unhandled.
        subscription.add(this.listAdapter.loadNextEvents().subscribe(new Action1<PagingListAdapter.LoadAction>() {
            @Override
            public void call(PagingListAdapter.LoadAction loadAction) {
                onLoadStateChanged(loadAction);
            }

            public void onLoadStateChanged(PagingListAdapter.LoadAction loadAction) {
                switch (loadAction) {
                    case LOAD_NEXT: {
                        loadNextPage();
                        break;
                    }
                    case CANCEL_LOADING: {
                        cancelLoading();
                        break;
                    }
                }
            }
        }));

        // replayLast delivers the current column immediately. Only this fragment's column passes.
        // With initialLoaded true, 5 rows means no reload, while 0 rows reloads again.
        subscription.add(this.presenter.getColumnTypes().replayLast().subscribe(new Action1<ScoreColumnType>() {
            @Override
            public void call(ScoreColumnType scoreColumnType) {
                onColumnTypeChanged(scoreColumnType);
            }

            public void onColumnTypeChanged(ScoreColumnType columnType) {
                if (!columnType.equals(getColumnType())) {
                    return;
                }
                if (initialLoaded && (getScoreList() != null && getScoreList().size() > 0)) {
                    return;
                }
                initialLoaded = true;
                reload();
            }
        }));

        // Redraws the rows already shown for this lottery type without reloading; changes for
        // other types, or an empty list, are ignored.
        subscription.add(AttentionMatchManager.getInstance().getChanges().subscribe(new Action1<AttentionMatchManager.AttentionChange>() {
            @Override
            public void call(AttentionMatchManager.AttentionChange attentionChange) {
                onAttentionChanged(attentionChange);
            }

            public void onAttentionChanged(AttentionMatchManager.AttentionChange attentionChange) {
                if (!attentionChange.getScoreLotteryType().equals(getLotteryType())) {
                    return;
                }
                if (getScoreList() != null && getScoreList().size() > 0) {
                    refreshData();
                }
            }
        }));

        // Pushes apply only when the selected column is this fragment's column and the sport is
        // football; a true result from applyScoreChanges triggers clearData, which refreshes the
        // adapter.
        subscription.add(this.presenter.getFootballChanges().values().subscribe(new Action1<List<FootballMatchChange>>() {
            @Override
            public void call(List<FootballMatchChange> changes) {
                onFootballChangesReceived(changes);
            }

            public void onFootballChangesReceived(List<FootballMatchChange> footBallMatchChanges) {
                if (!presenter.getColumnTypes().get().equals(getColumnType()) || !getLotteryType().getSportType().equals(SportType.Football)) {
                    return;
                }
                if (MatchScoreNotifier.applyScoreChanges(getActivity(), presenter.getLotteryTypes().get(), footBallMatchChanges, getScoreList(), matchChangeSource)) {
                    clearData();
                }
            }
        }));

        // Basketball counterpart of the football handler: same column and sport checks, with
        // BasketballScoreHelper updating the rows.
        subscription.add(this.presenter.getBasketballChanges().values().subscribe(new Action1<List<BasketballMatchChange>>() {
            @Override
            public void call(List<BasketballMatchChange> changes) {
                onBasketballChangesReceived(changes);
            }

            public void onBasketballChangesReceived(List<BasketballMatchChange> changes) {
                if (!presenter.getColumnTypes().get().equals(getColumnType()) || !getLotteryType().getSportType().equals(SportType.Basketball)) {
                    return;
                }
                if (BasketballScoreHelper.applyChangesToList(getActivity(), presenter.getLotteryTypes().get(), changes, getScoreList(), matchChangeSource)) {
                    clearData();
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops every listener above and detaches the adapter from the
        // list.
        this.viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the state bind from onCreate, guarding against either field being null.
        if (this.listAdapter != null && this.listAdapter.stateProperty != null) {
            this.listAdapter.stateProperty.unbind();
        }

        super.onDestroy();
    }

    @Override
    protected List<ScoreInfo> getScoreItems() {
        return this.getScoreList();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);

        // Only football lists with rows refresh their live times, using the holders recorded in
        // bind; any exception is logged and swallowed so refreshing never fails here.
        try {
            if (this.getLotteryType().getSportType().equals(SportType.Football)) {
                if (this.getScoreList() == null || this.getScoreList().size() == 0) {
                    return;
                }
                MatchScoreNotifier.refreshLiveTimes(this.getActivity(), this.getLotteryType(), refreshing, viewHolderItems);
            }
        }catch(Exception e){
            Log.e(TAG,"updateFlashTime exception -> "+e.getMessage());
        }
    }

    @Override
    protected void refreshData() {
        this.listAdapter.notifyDataSetChanged();
    }


    protected List<ScoreInfo> getScoreList() {
        return this.listAdapter.getItems();
    }

    @Override
    protected int getItemCount() {
        return this.listAdapter.size();
    }

    @Override
    protected void clearData() {
        // Used after change pushes that report true; resetAdapter below empties the items instead.
        this.listAdapter.refresh();
    }

    @Override
    protected void resetAdapter() {
        listAdapter.clear();
    }

  @Override
    protected void loadData() {
    // Turns the scheme amount on and clears the match flag before super starts loading.
    this.schemeAmountEnabled = true;
        if (this.getEventSubject() != null) {
            this.getEventSubject().onNext(MatchFlagEvent.of(false));
    }
    super.loadData();
    }

  @Override
    protected void loadPage(int indexPage, Action1 loadCallback) {
        // Requests the scheme amount only when none is known yet; the flag is reset right after
        // super.loadPage returns, so only that call sees it switched on.
        if (this.presenter.getSchemeAmounts().get() == null) {
            this.schemeAmountEnabled = true;
    }
    super.loadPage(indexPage, loadCallback);
    this.schemeAmountEnabled = false;
  }

    @Override
    protected void onDataRefreshed(LiveScoreData result) {

        if (this.presenter.getColumnTypes().get().equals(this.getColumnType()) &&
            this.getEventSubject() != null) {
            // Emits true when any record is unfinished and false when all are done, only while
            // this column is selected.
            this.getEventSubject().onNext(MatchFlagEvent.of(!ScoreItemBinder.allMatchesCompleted(this.getLotteryType(), result.getRecords().toList())));
        }

        this.listAdapter.setItems(result.getRecords(), result.isHasNext());
        // Company data is taken only while no company key is set, so the first result supplies the
        // list and default key and later results keep the current key.
        if (getCompanyKey() == null) {
            this.setReferenceDataList(result.getCompanies());
            this.setCompanyKey(result.getDefaultCompanyKey());
    }
  }

    @Override
  protected void onDataAppended(LiveScoreData result) {
        // An appended page can only raise the flag (true) when it holds an unfinished match; it
        // never lowers it.
        if (this.presenter.getColumnTypes().get().equals(this.getColumnType()) &&
            !ScoreItemBinder.allMatchesCompleted(this.getLotteryType(), result.getRecords().toList()) &&
            this.getEventSubject() != null) {
            this.getEventSubject().onNext(MatchFlagEvent.of(true));
        }
        this.listAdapter.appendItems(result.getRecords(), result.isHasNext());
  }

    @Override
    protected boolean isFilterEnabled() {
        // Filtering is enabled only when every shown match counts as completed for this lottery
        // type.
        return ScoreItemBinder.allMatchesCompleted(this.getLotteryType(), getScoreList());
    }

    public ScoreItemBinder.ScoreMatchViewHolder inflateHolder(ViewGroup parent) {
        return ScoreItemBinder.createViewHolder(parent, this.getLotteryType());
    }

    /**
     * Null items are skipped. Football holders are remembered with their item for setRefreshing,
     * and the item's pending change types are looked up by scheduleId in matchChangeSource.
     */
    public void bind(ScoreItemBinder.ScoreMatchViewHolder viewHolder, ScoreInfo item, int position) {
        if (item == null) {
            return;
        }
        if (this.getLotteryType().getSportType().equals(SportType.Football)) {
            this.viewHolderItems.put(viewHolder, item);
        }
        ScoreItemBinder.bindScoreItem(this.getActivity(), viewHolder, item, this.getLotteryType(),
                (List<MatchChangeType>) this.matchChangeSource.get(Integer.valueOf(item.getScheduleId())),
                this.refreshing);
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Tip text shown when the live list has no matches.
        return "暂无即时比分赛事";
  }
}
