/*
 * Shows a paged ranking list of posters for one ranking type and lets the user follow or unfollow
 * a poster from a row. The type comes from the arguments or saved state and feeds both the data
 * request and each row's view model. A follow tap stores the row in selectedInfo and sends the
 * user to login first if needed. It then toggles the follow state on the server, while
 * StatusEvents on the event subject show and hide a blocking progress dialog. When the follow
 * needed a login first, the list is refreshed once the request ends.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.R2.Drawable2;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;
import com.bratavik.lottery.recommend.requests.RecommendRankingRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.viewmodel.RecommendRankingViewModel;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RecommendRankingFragment extends ItemView {

    protected static final int REQUEST_LOGIN = nextRequestCode();
    /**
     * The ranking type read in restoreState; it is passed to RecommendRankingRequest and converted
     * for each row's view model.
     */
    private int type;

    private final SerialSubscription followSubscription = new SerialSubscription();

    /**
     * Holds the event subscriptions made in onViewCreated so that onDestroyView can end them.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    @Override
    protected ObservableListAdapter createAdapter() {
        return createRankingAdapter();
    }

    public static RecommendRankingFragment newInstance(int type) {

        RecommendRankingFragment fragment = new RecommendRankingFragment();
        fragment.setArguments(RecommendRankingFragment.createArguments(type));
        return fragment;
    }

    public static Bundle createArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TYPE", type);
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);

        Bundle bundle = arguments == null ? savedInstanceState : arguments;
        // Without a type the list cannot be requested, so the page closes.
        if (bundle == null || !bundle.containsKey("TYPE")) {
            finish();
            return;
        }

        type = bundle.getInt("TYPE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        this.autoRefreshOnLayout();
        CompositeSubscription subscription = new CompositeSubscription();
        eventSubscription = subscription;
        // StatusEvents come from this fragment's follow flow and from request completion, and they
        // drive the progress dialog.
        subscription.add(eventSubject.ofType(StatusEvent.class).subscribe(this::onProgressEvent));

    }

    private Dialog progressDialog;

    /**
     * An enabled event shows a loading dialog that cannot be cancelled. A disabled one dismisses a
     * showing dialog, ignores any exception from dismiss, and drops the reference.
     */
    private void onProgressEvent(StatusEvent statusEvent) {
        if (statusEvent.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        followSubscription.set(Subscriptions.empty());
        eventSubscription.unsubscribe();
        // Sending a disabled event here dismisses a dialog still open when the view goes away.
        onProgressEvent(StatusEvent.of(false));
        super.onDestroyView();
    }

    @Override
    protected PagedRequest<PagedResults<RecommendRankingInfo>> createDataSource() {
        return RecommendRankingRequest.create().setType(type);
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        // Hides the progress dialog once a page request has finished.
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * The row whose follow button was tapped last. It is kept across the login round trip so
     * onFollowClicked can resume with it.
     */
    private ValueSubject<RecommendRankingInfo> selectedInfo = ValueSubject.create();

    private void onFollowClicked() {
        // The login check is repeated here because onActivityResult also calls this method
        // directly.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), REQUEST_LOGIN);
            return;
        }
        final RecommendRankingInfo info = selectedInfo.get();
        if (info == null || info.getPoster() == null) {
            // With no row or no poster, the pending refresh is cancelled and no request is sent.
            refreshAfterFollow = false;
            return;
        }
        getEventSubject().onNext(StatusEvent.of(true));

        // A null isConcern counts as not following, so the request follows; true sends an
        // unfollow. The failure message is built from the same state, choosing the add or the
        // cancel wording.
        followSubscription.set(UserFollowRequest.create()
                .setUserId(info.getPoster().getUserId())
                .setFollow(info.isConcern() == null || !info.isConcern())
                .asSimpleObservable()
                .doOnTerminate(this::onFollowFinished)
                .subscribe(result -> onFollowResult(info, result), ErrorHandler.createWithMessage(getActivity(),
                        (info.isConcern() == null || !info.isConcern()
                                ?
                                "添加"
                                :
                                "取消") + "关注失败"))
        );
    }

    /**
     * Set only after a login result, so the list is reloaded once the follow request ends.
     */
    private boolean refreshAfterFollow;

    /**
     * Runs through doOnTerminate on both success and error: it hides the progress dialog and, when
     * the flag is set, clears it and refreshes.
     */
    private void onFollowFinished() {
        getEventSubject().onNext(StatusEvent.of(false));
        if (refreshAfterFollow) {
            refreshAfterFollow = false;
            refresh();
        }
    }

    private void onFollowResult(final RecommendRankingInfo info, final LotteryResponse data) {
        if (!TextUtils.isEmpty(data.getMessage())) {
            showMessage(data.getMessage());
        }
        // Flips the local flag using the same null rule as the request, then redraws the rows
        // without fetching again.
        info.setIsConcern(info.isConcern() == null || !info.isConcern());
        notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_LOGIN == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // After a successful login, the follow for the stored selectedInfo is sent right away
            // and a refresh is scheduled.
            refreshAfterFollow = true;
            onFollowClicked();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), Drawable2.core_list_separator_no_full);
    }

    protected SimpleBindingAdapter<RecommendRankingInfo> createRankingAdapter() {
        return BindingRecyclerAdapter.create(R2.RecommendLayouts.recommend_ranking_list_item, BindingConstants.VIEW_MODEL, this::createRankingItem, null);
    }

    private RecommendRankingViewModel createRankingItem(RecommendRankingInfo data) {
        // Each row's callback captures its own data, so a tap hands the right item to
        // onFollowButtonClicked.
        return new RecommendRankingViewModel(this, data, RecommendRankingType.getRecommendRankingType(type), () -> onFollowButtonClicked(data));
    }

    private void onFollowButtonClicked(final RecommendRankingInfo info) {
        selectedInfo.set(info);
        if (UserLoginManager.getInstance().isLoggedIn()) {
            onFollowClicked();
        } else {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            startActivityForResult(intentFactory.openLogin(), REQUEST_LOGIN);
        }
    }
}
