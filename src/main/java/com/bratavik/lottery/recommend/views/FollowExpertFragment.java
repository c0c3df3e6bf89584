/*
 * Shows a paged list of experts and lets the user follow or unfollow one by tapping its row. A tap
 * stores the expert in selectedExpert and calls followOrUnfollow. If the user is logged out, the
 * login screen opens instead, and onActivityResult retries with the stored expert once login
 * returns RESULT_OK. While a follow request runs, StatusEvent true and false are posted on the
 * event subject, and the subscription made in onViewCreated shows and hides a blocking dialog in
 * response. Each successful response reloads the list, and every refresh result posts a
 * BooleanParams saying whether the list is empty.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;
import com.bratavik.lottery.recommend.params.BooleanParams;
import com.bratavik.lottery.recommend.requests.FollowExpertListRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel;

import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class FollowExpertFragment extends ItemView<FollowExpertInfo, PagedResults<FollowExpertInfo>> {
    /**
     * Request code for the login screen, which onActivityResult matches to resume the pending
     * follow.
     */
    protected static final int REQUEST_LOGIN = nextRequestCode();
    /**
     * Holds the expert the user last tapped, so the choice survives the round trip through the
     * login screen.
     */
    private ValueSubject<FollowExpertInfo> selectedExpert = ValueSubject.create();
    /**
     * Setting a new follow request here unsubscribes the previous one, so only the latest
     * request's callbacks run.
     */
    private SerialSubscription followSubscription = new SerialSubscription();
    /**
     * Taken from the parent fragment in onAttach and cleared in onDetach; when it is null,
     * canRefresh allows refreshing.
     */
    private Predicate parentProvider;
    private Dialog progressDialog;

    public static FollowExpertFragment newInstance() {
        return new FollowExpertFragment();
    }

    @Override
    protected PagedRequest<PagedResults<FollowExpertInfo>> createDataSource() {
        return FollowExpertListRequest.create();
    }

    @Override
    protected void showRefreshResult(PagedResults<FollowExpertInfo> info) {
        super.showRefreshResult(info);
        if (getEventSubject() != null) {
            // True when the result is null or has no records, for example 0 records gives true and
            // 3 records gives false.
            getEventSubject().onNext(BooleanParams.of(info == null || ArrayWrapper.isNullOrEmpty(info.getRecords())));
        }
    }

    @Override
    protected SimpleBindingAdapter createAdapter() {
        return createExpertAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(followSubscription);
        PublishSubject<BusEvent> subject = getEventSubject();
        autoRefreshOnLayout();
        // The StatusEvents posted by followOrUnfollow and hideLoadingAfterFollow drive the dialog,
        // and bindUntilDestroyView ends this subscription with the view.
        subject.ofType(StatusEvent.class).compose(bindUntilDestroyView())
                .subscribe(event -> onLoadingStateChanged(event));
    }

    private void onLoadingStateChanged(StatusEvent event) {
        if (event.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            // The dialog cannot be cancelled, so it stays up until the request's terminate
            // callback posts StatusEvent false.
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Any exception from dismiss is swallowed, and the field is cleared either way.
                try {
                    progressDialog.dismiss();
                } catch (Exception ignore) {
                }
            }
            progressDialog = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentProvider = TypeUtil.getInstance(Predicate.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        parentProvider = null;
        super.onDetach();
    }

    @Override
    protected boolean canRefresh() {
        // With a parent Predicate, refresh is allowed only while the parent reports it is ready.
        return parentProvider == null || parentProvider.isReady();
    }

    protected SimpleBindingAdapter<FollowExpertInfo> createExpertAdapter() {
        return BindingRecyclerAdapter.create(R.layout.recommend_follow_expert_item, BindingConstants.VIEW_MODEL,
                (FollowExpertInfo info) -> createExpertItem(info), null);
    }

    private FollowExpertViewModel createExpertItem(FollowExpertInfo info) {
        // Every row's view model gets a callback that routes its click to onExpertClicked.
        return new FollowExpertViewModel(this, info, getActivity(), info1 -> onExpertClicked(info1));
    }

    private void onExpertClicked(FollowExpertInfo expertInfo) {
        // Rows without a poster are ignored, because the follow request needs the poster's user
        // id.
        if (expertInfo == null || expertInfo.getPoster() == null) {
            return;
        }
        selectedExpert.set(expertInfo);
        followOrUnfollow();
    }

    private void followOrUnfollow() {
        // The selection is stored before this check, so after login onActivityResult can call this
        // again without another tap.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), REQUEST_LOGIN);
            return;
        }
        // Read back from selectedExpert rather than passed in, because the login path re-enters
        // with no argument.
        final FollowExpertInfo selected = selectedExpert.get();
        if (selected == null || selected.getPoster() == null) {
            return;
        }
        getEventSubject().onNext(StatusEvent.of(true));
        // setFollow is true when isConcern is null or false, so an unfollowed expert gets a follow
        // request and a followed one (isConcern true) gets an unfollow. The error message prefix
        // is picked from the same isConcern value.
        followSubscription.set(UserFollowRequest.create()
                .setUserId(selected.getPoster().getUserId())
                .setFollow(selected.isConcern() == null || !selected.isConcern())
                .asSimpleObservable()
                .doOnTerminate(() -> hideLoadingAfterFollow())
                .subscribe(response -> onFollowResult(response),
                        ErrorHandler.createWithMessage(getActivity(), (selected.isConcern() != null && selected
                                .isConcern() ? "取消" : "添加") + "关注失败")));
    }

    /**
     * Runs through doOnTerminate, so loading is hidden after both success and error.
     */
    private void hideLoadingAfterFollow() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onFollowResult(LotteryResponse response) {
        // The response body is not read; reloading the list shows the new follow state.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_LOGIN == requestCode) {
            // A cancelled login sends nothing, but the selected expert stays stored.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            followOrUnfollow();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
