/*
 * Shows one user's profile page. The user id comes from saved state or the arguments, and the page
 * closes if neither has it. onViewCreated embeds two child fragments for that user, wires the
 * header buttons and app bar, and subscribes to the shared event subject: StatusEvent drives a
 * blocking loading dialog and PlaceholderParams reveals the pager container. Only then does it
 * request the profile, which on success binds a view model and on failure closes the page.
 * Following or unfollowing goes through the same request slot, and a login round trip can come
 * first when the user is logged out.
 */
package com.bratavik.lottery.recommend.views;

import com.bratavik.android.core.events.BusEvent;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.VectorUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.databinding.RecommendUserMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.params.PlaceholderParams;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;
import com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel;
import com.jakewharton.rxbinding.view.RxView;

import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/**
 * 个人主页
 */
public class UserHomeFragment extends BaseLotteryFragment implements NoHeaderPage, Predicate {
    /**
     * Tag under which onShareClicked shows the share dialog.
     */
    private static final String SHARE_TAG = "SHARE";

    /**
     * Marks the login activity's result so that onActivityResult can resume the follow toggle
     * after login.
     */
    protected static final int LOGIN_REQUEST_CODE = nextRequestCode();

    private RecommendUserMainBinding binding;

    private TextView titleView;

    /**
     * Shared by loadHomePage and toggleFollow; each set() unsubscribes whichever request was set
     * before it.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    private int userId;

    private UserHomeInfo userHomeInfo;

    /**
     * Written by onOffsetChanged; isReady returns it as this fragment's Predicate answer.
     */
    private boolean appBarExpanded = true;

    /**
     * The expanded state last applied to the title. Because both fields start true, updateTitle
     * changes nothing until the bar first collapses.
     */
    private boolean wasAppBarExpanded = appBarExpanded;

    private Dialog loadingDialog;

    /**
     * Key must match what restoreState reads.
     */
    public static Bundle createArguments(int userId) {
        final Bundle arguments = new Bundle();
        arguments.putInt("USER_ID", userId);
        return arguments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("USER_ID", userId);
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState, final Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // A non-null savedInstanceState wins even if it lacks USER_ID; in that case the arguments
        // are never consulted and the page closes.
        Bundle savedState = savedInstanceState != null ? savedInstanceState : arguments;
        if (savedState != null && savedState.containsKey("USER_ID")) {
            userId = savedState.getInt("USER_ID");
            return;
        }

        // Reached only when the chosen bundle is null or has no USER_ID.
        showMessage("参数错误");
        finish();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R2.layout.recommend_user_main, container, false);
        binding = RecommendUserMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addSubscription(requestSubscription);
        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        titleView = (TextView) view.findViewById(R2.id.bratavik_ui_page_header_title);

        // Child list for this user; commitAllowingStateLoss keeps a commit after state was saved
        // from throwing.
        getChildFragmentManager().beginTransaction().replace(R2.id.user_main_container, DividerListFragment.newInstance(RecommendType.RECOMMEND.getId(), userId, null)).commitAllowingStateLoss();

        // 返回页面
        RxView.clicks(view.findViewById(R2.id.core_header_button_left))
                .compose(this.bindUntilDestroyView())
                .subscribe(this::onBackClicked);

        //分享
        RxView.clicks(view.findViewById(R2.id.core_header_button_right))
                .compose(this.bindUntilDestroyView())
                .subscribe(this::onShareClicked);
        binding.appBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);
        binding.badgeImage.setImageDrawable(VectorUtil.tintDrawableColorResId(getActivity(), R2.drawable.recommend_user_main_triangle, R2.color.home_page_bg));
        // Both event subscriptions must exist before loadHomePage emits StatusEvent. Events sent
        // on a PublishSubject before a subscriber attaches are not replayed, so the first loading
        // dialog would be missed.
        eventSubject.ofType(StatusEvent.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(this::onLoadingStateChanged);

        loadHomePage();
        // UserWinStatsFragment emits PlaceholderParams only when it has win data, so the pager
        // container appears only then.
        eventSubject.ofType(PlaceholderParams.class)
                .compose(this.bindUntilDestroyView())
                .subscribe(this::onRefreshEvent);
        getChildFragmentManager().beginTransaction().replace(R2.id.user_main_data, UserWinStatsFragment.newInstance(userId)).commitAllowingStateLoss();
        //绑定分享结果
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    private void onBackClicked(Void value) {
        finish();
    }

    private void onShareClicked(Void value) {
        // Sharing needs loaded profile data that carries share info; before the load completes, or
        // when the server sent none, a message is shown instead.
        if (userHomeInfo == null || userHomeInfo.getShareInfo() == null) {
            showMessage(R2.string.recommend_err_share_info_null);
            return;
        }

        // The last argument joins title and link, e.g. title "A" and link "B" give "AB"; the icon
        // is the app logo.
        final ShareInfo shareInfo = new ShareInfo(userHomeInfo.getShareInfo().getTitle(),
                userHomeInfo.getShareInfo().getBrief(),
                userHomeInfo.getShareInfo().getLink(),
                null,
                AppEnvironment.getLogoResId(),
                userHomeInfo.getShareInfo().getTitle() + userHomeInfo.getShareInfo().getLink());

        // No fragment manager means the fragment is detached, so the dialog is skipped.
        if (getFragmentManager() != null) {
            ShareHelper.showShareDialog(getFragmentManager(), UserHomeFragment.this, shareInfo, SHARE_TAG);
        }

    }


    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so any
        // scroll (for example -1) counts as collapsed.
        appBarExpanded = offset >= 0;
        updateTitle();
    }

    private void onLoadingStateChanged(final StatusEvent event) {
        // true shows a dialog the user cannot cancel; false dismisses the current one, ignores any
        // dismiss exception, and always clears the reference.
        if (event.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            loadingDialog = null;
        }
    }

    private void onRefreshEvent(PlaceholderParams placeholderParams) {
        binding.pagerContainer.setVisibility(View.VISIBLE);
    }

    private void bindUserHomeInfo(final UserHomeInfo userHomeInfo) {
        // A response without a poster is dropped and leaves userHomeInfo null, so share, follow
        // and title updates stay inert.
        if (userHomeInfo == null || userHomeInfo.getPoster() == null) {
            return;
        }
        this.userHomeInfo = userHomeInfo;
        binding.setViewModel(new UserHomeViewModel(UserHomeFragment.this, this.userHomeInfo, this::onFollowClicked));
        binding.statsLayout.setVisibility(View.VISIBLE);

        // Hides the follow button when the logged-in user is viewing their own page.
        if (UserLoginManager.getInstance().getUserInfo() != null && UserLoginManager.getInstance().getUserInfo().getUserId() == userHomeInfo.getPoster().getUserId()) {
            binding.followButton.setVisibility(View.GONE);
        }
    }

    private void onFollowClicked() {
        toggleFollow();
    }


    private void toggleFollow() {
        // A logged-out user is sent to login; onActivityResult calls back here once login
        // succeeds.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.getService(IntentFactory.class).openLogin(), LOGIN_REQUEST_CODE);
            return;
        }
        // Follow needs the loaded poster id.
        if (userHomeInfo == null) {
            return;
        }

        final PublishSubject<BusEvent> eventSubject = getEventSubject();
        // doOnTerminate below emits the matching false on success or error.
        eventSubject.onNext(StatusEvent.of(true));
        // The flag follows when isConcern is null or false and unfollows when it is true; the
        // error message is chosen by the same test.
        requestSubscription.set(
                UserFollowRequest.create()
                        .setUserId(userHomeInfo.getPoster().getUserId())
                        .setFollow(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern())
                        .asSimpleObservable()
                        .doOnTerminate(this::onFollowRequestFinished)
                        .subscribe(
                                this::onFollowResponse,
                                ErrorHandler.createWithMessage(getActivity(), (userHomeInfo.isConcern() == null || !userHomeInfo.isConcern()) ? "添加关注失败" : "取消关注失败")
                        )
        );
    }

    private void onFollowRequestFinished() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onFollowResponse(LotteryResponse response) {
        // The server message is optional. The local state then flips without refetching: null or
        // false becomes true, and true becomes false, with the button label following it.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        userHomeInfo.setIsConcern(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern());
        binding.followButton.setText(((userHomeInfo.isConcern() != null && userHomeInfo.isConcern()) ? "取消关注" : "+ 关注"));
    }

    private void loadHomePage() {
        // The loading dialog is shown here and hidden by doOnTerminate. bindUntilDestroyView ties
        // the request to the view.
        getEventSubject().onNext(StatusEvent.of(true));
        requestSubscription.set(
                UserHomePageRequest.create()
                        .setUserId(userId)
                        .asBodyObservable()
                        .compose(this.bindUntilDestroyView())
                        .doOnTerminate(this::onHomeRequestFinished)
                        .subscribe(
                                this::onHomeInfoLoaded,
                                this::onHomeLoadFailed
                        )
        );
    }

    private void onHomeRequestFinished() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onHomeInfoLoaded(final UserHomeInfo result) {
        bindUserHomeInfo(result);
    }

    private void onHomeLoadFailed(final Throwable throwable) {
        // Without profile data the page cannot work, so it closes.
        showMessage("获取个人数据失败");
        finish();
    }

    private void updateTitle() {
        // Offset changes that arrive before the profile loads are ignored without updating
        // wasAppBarExpanded, so the first change after loading is still applied.
        if (titleView != null && userHomeInfo != null && userHomeInfo.getPoster() != null) {
            if (wasAppBarExpanded != appBarExpanded) {
                // Collapsed shows the poster name and expanded shows blank; userInfoLayout fades
                // from 0.75 to full opacity over 500 ms on each switch.
                titleView.setText(appBarExpanded ? "" : userHomeInfo.getPoster().getName());
                wasAppBarExpanded = appBarExpanded;

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.75f, 1.0f);
                alphaAnimation.setDuration(500);
                binding.userInfoLayout.startAnimation(alphaAnimation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login result code is not checked; only the current login state decides whether the
        // follow toggle is retried.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                toggleFollow();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isReady() {
        return appBarExpanded;
    }

    @Override
    public void onDestroyView() {
        // Emits a hide-loading StatusEvent before super.onDestroyView, guarded against a missing
        // event subject.
        if (getEventSubject() != null) {
            getEventSubject().onNext(StatusEvent.of(false));
        }
        super.onDestroyView();
    }
}
