/*
 * Loads live-score data page by page and lets the user narrow it by match type. loadData fetches
 * page 0 and passes it to onDataRefreshed, while loadNextPage fetches the page index recorded from
 * the last response and passes it to onDataAppended; subclasses supply both callbacks and the
 * paging request. Every response also passes through dataCache, whose subscriber in onViewCreated
 * stores the match types that showMatchTypeDialog later offers in a picker. A choice made in the
 * picker or in the action sheet is kept in selectedOptions, followed by reload, and subclasses
 * read it back through getSelectedKeys.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.model.MatchFlagEvent;
import com.bratavik.lottery.match.model.MatchResetEvent;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.MatchTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PagedScoreFragment<VIEW_HOLDER extends ViewHolder<? extends View>, E extends LiveScoreData>
        extends BaseScoreListFragment {

    private static final String MATCH_TYPES_OPTIONAL_TAG = "MATCH_TYPES_OPTIONAL";

    /**
     * Sentinel meaning no further page is known; real indexes start at 0 and only grow by one, so
     * they never reach this value.
     */
    private static final int NO_PAGE_INDEX = Integer.MIN_VALUE;
    private static final int matchTypesRequestCode = nextRequestCode();
    private ArrayWrapper<MatchTypeInfo> matchTypes;
    private ArrayList<OptionInfo> selectedOptions;
    /**
     * Holds the single page request in flight; setting a new subscription unsubscribes the
     * previous one, so a new load or a cancel drops any earlier page response.
     */
    private final SerialSubscription pageSubscription = new SerialSubscription();
    /**
     * Starts as the sentinel, so loadNextPage does nothing until a response has reported that a
     * next page exists.
     */
    private int nextPageIndex = NO_PAGE_INDEX;
    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    protected LotteryRequest createRequest() {
        return createPagingRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject eventSubject = getEventSubject();

        CompositeSubscription viewSubscription = new CompositeSubscription();
        this.viewSubscription = viewSubscription;
        // Reacts only when the host switches to this fragment's column, then posts a flag event
        // carrying the opposite of isFilterEnabled.
        viewSubscription.add(presenter.getColumnTypes().subscribe(new Action1<ScoreColumnType>() {
            @Override
            public void call(ScoreColumnType columnType) {
                if (!columnType.equals(getColumnType())) {
                    return;
                }
                eventSubject.onNext(MatchFlagEvent.of(!isFilterEnabled()));
            }
        }));

        // Every page response reaches this subscriber because loadPage feeds its results into
        // dataCache with doOnEach.
        viewSubscription.add(dataCache.values().subscribe(new Action1<LiveScoreData>() {
            @Override
            public void call(LiveScoreData data) {
                // The scheme amount overwrites the stored amount only when present, but
                // matchTypes is replaced on every response, even with null.
                if (data.getSchemeAmount() != null) {
                    presenter.getSchemeAmounts().set(data.getSchemeAmount());
                }
                matchTypes = data.getMatchTypes();
            }
        }));

        // A reset event opens the match-type picker; showMatchTypeDialog checks the column itself.
        viewSubscription.add(eventSubject.ofType(MatchResetEvent.class).subscribe(event -> this.showMatchTypeDialog((MatchResetEvent) event)));
    }

    private void showMatchTypeDialog(MatchResetEvent event) {
        // Only the fragment whose column is currently selected opens the picker.
        if (!presenter.getColumnTypes().get().equals(getColumnType())) {
            return;
        }
        // With no types from the last response there is nothing to offer, so a message is shown
        // instead of the picker.
        if (matchTypes == null || matchTypes.size() == 0) {
            showMessage(MatchResources.Strings.match_error_match_type_null);
            return;
        }

        // Every known match type is offered, with its name used as both key and label and its
        // amount attached.
        ArrayList<OptionInfo> options = new ArrayList<OptionInfo>();
        for (MatchTypeInfo type : matchTypes) {
            options.add(new OptionInfo(type.getName(), type.getName(), type.getAmount()));
        }

        ArrayList<OptionInfo> selectedTypes = new ArrayList<OptionInfo>();
        // Without an earlier choice every type starts checked; otherwise the earlier choices go
        // into a fresh list handed to the picker.
        if (ListUtil.isEmpty(selectedOptions)) {
            for (MatchTypeInfo matchType : matchTypes) {
                selectedTypes.add(new OptionInfo(matchType.getName(), matchType.getName(), matchType.getAmount()));
            }
        } else {
            Collections.addAll(selectedTypes, selectedOptions.toArray(new OptionInfo[selectedOptions.size()]));
        }

        Intent intent = MatchFilterOptionFragment.createIntent(options, selectedTypes);
        startActivityForResult(intent, matchTypesRequestCode);
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == matchTypesRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's result replaces the selection and reload fetches again with it; any
                // other result code leaves the selection unchanged.
                selectedOptions = MatchFilterOptionFragment.getSelectedOptions(data);
                reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        if (MATCH_TYPES_OPTIONAL_TAG.equals(fragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                fragment.dismiss();
                // Narrows the selection to the single item tapped in the action sheet, in a
                // mutable list like the picker's result.
                selectedOptions = new ArrayList<>(Collections.singletonList((OptionInfo) result.getItem()));
                reload();
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    /**
     * With matchTypes null the picker shows its error message until the next response stores types
     * again.
     */
    protected void resetMatchTypes() {
        matchTypes = null;
        selectedOptions = null;
    }

    /**
     * Returns one key per selected option, or null when the select helper returns null.
     */
    protected String[] getSelectedKeys() {
        List<String> selectedKeys = ListUtil.select(selectedOptions, new Func1<OptionInfo, String>() {
            @Override
            public String call(OptionInfo type) {
                return (String) type.getKey();
            }
        });
        return selectedKeys == null ? null : selectedKeys.toArray(new String[selectedKeys.size()]);
    }

    @Override
    protected ScoreSelectionView createPresenter(Activity activity) {
        return TypeUtil.getInstance(ScoreSelectionView.class, activity, getParentFragment());
    }

    @Override
    protected void cancelLoading() {
        // Replacing the page subscription with an empty one unsubscribes the pending page request
        // before the base class cancels its own loading.
        pageSubscription.set(Subscriptions.empty());
        super.cancelLoading();
    }

    @Override
    protected void loadData() {
        // Page 0 always goes to onDataRefreshed, which replaces the list contents.
        loadPage(0, new Action1<E>() {
            @Override
            public void call(E data) {
                PagedScoreFragment.this.onDataRefreshed(data);
            }
        });
    }

    protected void loadNextPage() {
        if (nextPageIndex == NO_PAGE_INDEX) {
            return;
        }
        loadPage(nextPageIndex, new Action1<E>() {
            @Override
            public void call(E data) {
                PagedScoreFragment.this.onDataAppended(data);
            }
        });
    }

    protected void loadPage(final int pageIndex, final Action1<E> callback) {
        if (pageIndex == NO_PAGE_INDEX) {
            return;
        }
        // The new composite is installed before the request subscribes, so a response from the
        // replaced request can no longer reach its callback.
        CompositeSubscription nestedSubscription = new CompositeSubscription();
        pageSubscription.set(nestedSubscription);
        // The body passes through stateReference's operator, is fed to dataCache, and is retried
        // after login by OperatorRetryOnLogin; failures go to the load-failure handler for this
        // activity.
        nestedSubscription.add(createPagingRequest().setPageIndex(pageIndex).asBodyObservable().lift(
                stateReference.<E>operator())
                .doOnEach(dataCache).nest()
                .lift(OperatorRetryOnLogin.<E>create())
                .subscribe(new Action1<E>() {
                    @Override
                    public void call(E data) {
                        hasLoaded = true;
                        // Example: page 2 answering with hasNext true sets nextPageIndex to 3; a
                        // page with no next one sets the sentinel, after which loadNextPage
                        // returns at once.
                        if (data.isHasNext()) {
                            nextPageIndex = pageIndex + 1;
                        } else {
                            nextPageIndex = NO_PAGE_INDEX;
                        }
                        callback.call(data);
                    }
                }, ErrorHandler.createForLoadFailure(getActivity())));
    }

    protected abstract void onDataRefreshed(E data);

    protected abstract void onDataAppended(E data);

    protected abstract BasePagingLotteryRequest<E, ?> createPagingRequest();
}
