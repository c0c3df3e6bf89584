/*
 * Shows one user's profile page: it reads the user id from the fragment arguments or saved state,
 * embeds a recommendation list for that user, loads the profile, and only after that loads hit and
 * profit statistics. Loading feedback goes through the event subject: request code posts
 * StatusEvent true or false, and onLoadingEvent shows or dismisses a blocking dialog in response.
 * Profile loading and follow toggling share one serial subscription, so starting either one
 * replaces whatever that slot held. Following needs a login; if the user is logged out, the login
 * screen opens and a successful return retries the toggle. The header title switches to the user's
 * name when the app bar collapses.
 */
package com.bratavik.lottery.recommend.views.mine;

import com.bratavik.android.core.events.BusEvent;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ListUtil;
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
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.AppUserMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/**
 * 用户主页
 */
public class UserHomeFragment extends BaseLotteryFragment implements NoHeaderPage, Predicate {

    /**
     * Fragment manager tag under which ShareHelper shows the share dialog.
     */
    private static final String SHARE_DIALOG_TAG = "SHARE";
    /**
     * Request code for the login screen opened by toggleFollow; onActivityResult matches on it to
     * retry the follow after login.
     */
    protected static final int REQUEST_LOGIN = nextRequestCode();
    /**
     * Target user's id, read under the "USER_ID" key; the child list, the profile request and the
     * statistics request all use it.
     */
    private int userId;
    private AppUserMainBinding binding;
    private TextView headerTitle;
    /**
     * Holds the profile request and the follow request; SerialSubscription.set unsubscribes the
     * previous one, so the newer request replaces the older.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    private final SerialSubscription statisticsSubscription = new SerialSubscription();
    /**
     * Both flags start true, so updateTitleVisibility does nothing until the first offset change
     * that differs from the current title state.
     */
    private boolean appBarExpanded = true;
    private boolean titleShown = true;

    private Dialog loadingDialog;
    /**
     * Set only when a profile with a poster is bound; until then it is null and sharing, following
     * and the collapsed title are skipped.
     */
    private UserHomeInfo userHomeInfo;

    /**
     * Returns the arguments Bundle rather than a fragment; the key must match the one restoreState
     * and onSaveInstanceState use.
     */
    public static Bundle newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("USER_ID", userId);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation so restoreState can find it when no arguments are
        // present.
        outState.putInt("USER_ID", userId);
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        // Arguments win over saved state: if arguments exist but lack the key, saved state is not
        // consulted and the page closes.
        final Bundle states = arguments != null ? arguments : savedInstanceState;
        // Without an id the page shows an error and finishes; userId then stays at its default of
        // 0.
        if (states == null || !states.containsKey("USER_ID")) {
            showMessage("参数错误");
            finish();
            return;
        }
        userId = states.getInt("USER_ID");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_app_user_main, container, false);
        binding = AppUserMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(requestSubscription, statisticsSubscription);
        PublishSubject<BusEvent> eventSubject = getEventSubject();
        headerTitle = (TextView) view.findViewById(R.id.bratavik_ui_page_header_title);
        // commitAllowingStateLoss lets the child list be attached even if the fragment state has
        // already been saved.
        getChildFragmentManager().beginTransaction().replace(binding.container.getId(), RecommendListFragment.newInstanceForMatch(RecommendType.RECOMMEND.getId(), userId, null)).commitAllowingStateLoss();
        RxView.clicks(view.findViewById(R.id.core_header_button_left)).compose(this.bindUntilDestroyView()).subscribe(aVoid -> onBackClicked(aVoid));
        RxView.clicks(view.findViewById(R.id.core_header_button_right)).compose(this.bindUntilDestroyView()).subscribe(aVoid -> onShareClicked(aVoid));
        // AppBarLayout reports offset 0 when fully expanded and negative values while collapsing.
        binding.appBar.addOnOffsetChangedListener((appBarLayout, i) -> onOffsetChanged(appBarLayout, i));
        // Every StatusEvent on the shared subject shows or hides the loading dialog until the view
        // is destroyed.
        eventSubject.ofType(StatusEvent.class).compose(this.<StatusEvent>bindUntilDestroyView()).subscribe(statusEvent -> onLoadingEvent(statusEvent));
        // Starts the load chain: profile first, then statistics from onUserHomeLoaded.
        loadUserHome();
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    private void onShareClicked(Void aVoid) {
        // Sharing needs the loaded profile's share data; without it the user only sees an error
        // message.
        if (userHomeInfo == null || userHomeInfo.getShareInfo() == null) {
            showMessage(R.string.recommend_err_share_info_null);
            return;
        }
        // The image argument is null and the app logo is passed instead; the last argument is the
        // title followed directly by the link.
        final ShareInfo shareInfo = new ShareInfo(
                userHomeInfo.getShareInfo().getTitle(),
                userHomeInfo.getShareInfo().getBrief(),
                userHomeInfo.getShareInfo().getLink(),
                null,
                AppEnvironment.getLogoResId(),
                userHomeInfo.getShareInfo().getTitle() + userHomeInfo.getShareInfo().getLink()
        );

        // getFragmentManager is null when the fragment is not attached, so the dialog is skipped
        // in that case.
        if (getFragmentManager() != null) {
            ShareHelper.showShareDialog(getFragmentManager(), this, shareInfo, SHARE_DIALOG_TAG);
        }
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Any negative offset, even one pixel of scroll, counts as collapsed.
        appBarExpanded = offset >= 0;
        updateTitleVisibility();
    }

    private void onLoadingEvent(StatusEvent statusEvent) {
        if (statusEvent.isEnabled()) {
            // Each enabled event shows a new non-cancelable dialog and keeps only the newest one
            // in the field.
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            // Dismissal can throw if the window is already gone; the exception is ignored and the
            // reference is cleared either way.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ex) {
                    // Silence..
                }
            }
            loadingDialog = null;
        }
    }

    private void loadWinStatistics() {
        // Replaces any earlier statistics request; on failure ErrorHandler shows the given
        // message.
        statisticsSubscription.set(RecommendStatisticsRequest.create()
                .setFrom(2)
                .setUserId(userId)
                .asBodyObservable()
                .subscribe(statistics -> onStatisticsLoaded(statistics), ErrorHandler.createWithMessage(getActivity(), "获取统计数据失败")));
    }

    private void onStatisticsLoaded(RecommendStatistics statistics) {
        bindWinData(statistics.getWinInfo());
    }

    /**
     * Groups entries by group title in order of first appearance (LinkedHashMap) and drops entries
     * with an empty title. For example, titles A, B, A, B give [A: items 1 and 3, B: items 2 and
     * 4].
     */
    private ArrayList<KeyValueInfo> groupWinData(ArrayWrapper<WinData> winInfo) {
        final ArrayList<KeyValueInfo> HitAndProfit = new ArrayList<>();
        final Map<String, ArrayList<WinData>> map = new LinkedHashMap<>();
        for (WinData data : winInfo) {
            if (!TextUtils.isEmpty(data.getGroupTitle())) {
                if (!map.containsKey(data.getGroupTitle())) {
                    map.put(data.getGroupTitle(), new ArrayList<>());
                }
                ArrayList<WinData> list = map.get(data.getGroupTitle());
                list.add(data);
            }
        }
        for (Map.Entry<String, ArrayList<WinData>> entry : map.entrySet()) {
            HitAndProfit.add(new KeyValueInfo(entry.getKey(), entry.getValue()));
        }
        return HitAndProfit;
    }

    /**
     * Expects the first group to be hit rates and the second profit rates, each with at least
     * three entries in range order: last 10, 7 days, 30 days.
     */
    private void bindWinData(ArrayWrapper<WinData> winInfo) {
        final ArrayList<KeyValueInfo> HitAndProfit = groupWinData(winInfo);
        // With no titled entries, the whole statistics section is hidden.
        if (ListUtil.isEmpty(HitAndProfit)) {
            binding.statisticsLayout.setVisibility(View.GONE);
            return;
        }
        // Each bar below applies one rule: values up to 100 fill the secondary layer, and above
        // 100 the secondary layer is full while the primary progress shows the excess (default max
        // 100).
        binding.statisticsLayout.setVisibility(View.VISIBLE);
        // hit
        final ArrayList<WinData> hit = (ArrayList<WinData>) HitAndProfit.get(0).getValue();
        // profit
        final ArrayList<WinData> profit = (ArrayList<WinData>) HitAndProfit.get(1).getValue();
        // 头部类型
        binding.last10Text.setText(hit.get(0).getRangeTitle());
        binding.last7daysText.setText(hit.get(1).getRangeTitle());
        binding.last30daysText.setText(hit.get(2).getRangeTitle());
        // 标题
        binding.hitText.setText((String) HitAndProfit.get(0).getKey());
        binding.profitText.setText((String) HitAndProfit.get(1).getKey());
        // 命中率
        binding.hitLast10Text.setText(hit.get(0).getData()+"%");
        // Hit bars are anchored at the end (right) and drawn in the first remarkable color; profit
        // bars further down are anchored at the start (left) and use the second.
        setProgressStyle(binding.hitLast10Progress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable),
                Gravity.END | Gravity.RIGHT);
        // Example: 135.7 rounds to 135.70, is truncated to 135, and gives secondary 100 with
        // progress 35; 62.4 gives secondary 62 and no primary progress.
        int hit10 = (int)round2(hit.get(0).getData());
        if(hit10 > 100 ){
            binding.hitLast10Progress.setSecondaryProgress(100);
            binding.hitLast10Progress.setProgress(hit10 - 100);
        } else {
            binding.hitLast10Progress.setSecondaryProgress(hit10);
        }

        binding.hitLast7daysText.setText(hit.get(1).getData()+"%");
        setProgressStyle(binding.hitLast7daysProgress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable),
                Gravity.END | Gravity.RIGHT);
        int hit7 = (int)round2(hit.get(1).getData());
        if(hit7 > 100 ){
            binding.hitLast7daysProgress.setSecondaryProgress(100);
            binding.hitLast7daysProgress.setProgress(hit7 - 100);
        } else {
            binding.hitLast7daysProgress.setSecondaryProgress(hit7);
        }

        binding.hitLast30daysText.setText(hit.get(2).getData()+"%");
        setProgressStyle(binding.hitLast30daysProgress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable),
                Gravity.END | Gravity.RIGHT);
        // Same split for the 30-day hit rate; a negative value is passed straight to
        // setSecondaryProgress.
        int hit30 = (int)round2(hit.get(2).getData());
        if(hit30 > 100 ){
            binding.hitLast30daysProgress.setSecondaryProgress(100);
            binding.hitLast30daysProgress.setProgress(hit30 - 100);
        } else {
            binding.hitLast30daysProgress.setSecondaryProgress(hit30);
        }
        // 盈利
        binding.profitLast10Text.setText(profit.get(0).getData()+"%");
        setProgressStyle(binding.profitLast10Progress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable2),
                Gravity.START | Gravity.LEFT);int profit10 = (int)round2(profit.get(0).getData());
        // The profit bars use the same overflow split as the hit bars above.
        if(profit10 > 100 ){
            binding.profitLast10Progress.setSecondaryProgress(100);
            binding.profitLast10Progress.setProgress(profit10 - 100);
        } else {
            binding.profitLast10Progress.setSecondaryProgress(profit10);
        }

        binding.profitLast7daysText.setText(profit.get(1).getData()+"%");
        setProgressStyle(binding.profitLast7daysProgress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable2),
                Gravity.START | Gravity.LEFT);int profit7 = (int)round2(profit.get(1).getData());
        if(profit7 > 100 ){
            binding.profitLast7daysProgress.setSecondaryProgress(100);
            binding.profitLast7daysProgress.setProgress(profit7 - 100);
        } else {
            binding.profitLast7daysProgress.setSecondaryProgress(profit7);
        }

        binding.profitLast30daysText.setText(profit.get(2).getData()+"%");
        setProgressStyle(binding.profitLast30daysProgress, ContextCompat.getColor(getContext(), R.color.recommend_app_progress_bg),
                ContextCompat.getColor(getContext(), R.color.recommend_app_progress_secondary),
                ContextCompat.getColor(getContext(), R.color.recommend_app_text_remarkable2),
                Gravity.START | Gravity.LEFT);int profit30 = (int)round2(profit.get(2).getData());
        if(profit30 > 100) {
            binding.profitLast30daysProgress.setSecondaryProgress(100);
            binding.profitLast30daysProgress.setProgress(profit30 - 100);
        } else {
            binding.profitLast30daysProgress.setSecondaryProgress(profit30);
        }
    }

    /**
     * Rounds the exact binary value of the float half-up to two decimals. Callers then truncate to
     * int, so this only changes results near a whole number, e.g. 99.996 becomes 100.00 and then
     * 100.
     */
    private float round2(float value) {
        BigDecimal digit = new BigDecimal(value);
        return digit.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Builds a three-layer progress drawable whose ids let ProgressBar find its layers;
     * ProgressBar sets the clip level of the progress and secondary layers from their values.
     */
    private void setProgressStyle(ProgressBar progressBar, int backgroundColor, int processColor, int secondaryColor, int gravity) {
        final ClipDrawable mProgressBg = new ClipDrawable(new ColorDrawable(backgroundColor), gravity, ClipDrawable.HORIZONTAL);
        // Level 10000 is ClipDrawable's maximum, so the background always shows at full width.
        mProgressBg.setLevel(10000);
        final ClipDrawable processSd = new ClipDrawable(new ColorDrawable(processColor), gravity, ClipDrawable.HORIZONTAL);
        final ClipDrawable secSd = new ClipDrawable(new ColorDrawable(secondaryColor), gravity, ClipDrawable.HORIZONTAL);
        // Layer order puts the primary progress on top of the secondary layer, so the excess above
        // 100 is drawn over the full secondary bar.
        final Drawable[] bg = {mProgressBg, secSd, processSd};
        LayerDrawable lSd = new LayerDrawable(bg);
        lSd.setId(0, android.R.id.background);
        lSd.setId(1, android.R.id.secondaryProgress);
        lSd.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(lSd);
    }

    private void bindUserHome(UserHomeInfo data) {
        // A null profile or one without a poster leaves the info layout untouched and userHomeInfo
        // null; statistics are still requested afterwards.
        if(data != null && data.getPoster() != null) {
            userHomeInfo = data;
            ImageLoaders.load(binding.avatar, data.getPoster().getAvatar(), Integer.valueOf(R.drawable.recommend_ic_user_default));
            binding.nameText.setText(data.getPoster().getName());
            binding.standingInfoText.setText(data.getStandingInfo());
            // isConcern is a Boolean, and null is treated as not following.
            binding.followButton.setText(data.isConcern() != null && data.isConcern()?"取消关注":"+ 关注");
            binding.bioText.setText(String.format("简介：%s", data.getPoster().getBio()));

            // Adds a tag container each time a profile is bound; empty or missing badges are
            // passed as null.
            binding.tagsView.addView(TagsUtils.getTagViewContainer(getActivity(), ArrayWrapper.isNullOrEmpty(data.getPoster().getBadges())?null:data.getPoster().getBadges().toList(), false));

            binding.followButton.setOnClickListener(v -> onFollowClicked(v));
            binding.infoLayout.setVisibility(View.VISIBLE);
            // Viewing your own profile hides the follow button.
            if(UserLoginManager.getInstance().getUserInfo() != null &&
                    UserLoginManager.getInstance().getUserInfo().getUserId() == data.getPoster().getUserId()) {
                binding.followButton.setVisibility(View.GONE);
            }
        }
    }

    private void onFollowClicked(View v) {
        toggleFollow();
    }

    private void toggleFollow() {
        // Logged-out users go to login; onActivityResult calls this method again after a
        // successful login.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            // 未登录
            Intent intent = ServiceLocator.get(IntentFactory.class).openLogin();
            startActivityForResult(intent, REQUEST_LOGIN);
            return;
        }

        if (userHomeInfo == null) {
            return;
        }

        // Shows the loading dialog; doOnTerminate hides it after success or error.
        getEventSubject().onNext(StatusEvent.of(true));
        // Sends follow=true unless the user is currently followed. The error text is built from
        // the state at call time, so it says "取消" only when an unfollow was attempted.
        requestSubscription.set(UserFollowRequest.create()
                .setUserId(userHomeInfo.getPoster().getUserId())
                .setFollow(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern())
                .asSimpleObservable()
                .doOnTerminate(() -> hideFollowLoading())
                .subscribe(response -> onFollowResponse(response), ErrorHandler.createWithMessage(getActivity(), (userHomeInfo.isConcern() != null && userHomeInfo.isConcern()? "取消":"添加") + "关注失败")));
    }

    private void hideFollowLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * On success the local follow flag is flipped and the button relabeled without fetching the
     * profile again.
     */
    private void onFollowResponse(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        userHomeInfo.setIsConcern(!(userHomeInfo.isConcern() != null && userHomeInfo.isConcern()));
        binding.followButton.setText(userHomeInfo.isConcern() != null && userHomeInfo.isConcern()?"取消关注":"+ 关注");
    }

    private void loadUserHome() {
        getEventSubject().onNext(StatusEvent.of(true));
        // Shares its slot with the follow request; bindUntilDestroyView ends the request with the
        // view, and doOnTerminate hides the dialog on success or error.
        requestSubscription.set(UserHomePageRequest.create().setUserId(userId).asBodyObservable()
                .compose(bindUntilDestroyView())
                .doOnTerminate(() -> hideLoading())
                .subscribe(data -> onUserHomeLoaded(data), throwable -> onUserHomeError(throwable)));
    }

    private void hideLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Statistics are requested only after the profile request succeeds.
     */
    private void onUserHomeLoaded(UserHomeInfo data) {
        bindUserHome(data);
        loadWinStatistics();
    }

    /**
     * A failed profile load shows a message and closes the page.
     */
    private void onUserHomeError(Throwable throwable) {
        showMessage("获取个人数据失败");
        finish();
    }

    private void updateTitleVisibility() {
        // Runs only on a real change. Example: collapsing sets appBarExpanded to false while
        // titleShown is true, so the name is shown and titleShown becomes false; later collapsed
        // offsets return here early.
        if (headerTitle == null || userHomeInfo == null || userHomeInfo.getPoster() == null || titleShown == appBarExpanded) return;
        headerTitle.setText(appBarExpanded ? "" : userHomeInfo.getPoster().getName());
        titleShown = appBarExpanded;
        // A short fade from 0.75 to full opacity over 500 ms marks each title switch.
        AlphaAnimation anim = new AlphaAnimation(0.75f, 1f);
        anim.setDuration(500);
        binding.headerLayout.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; only the login state decides whether to retry the follow.
        if (requestCode == REQUEST_LOGIN) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                toggleFollow();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Posts a final disabled event so any open loading dialog is dismissed before the view
        // goes away.
        if (getEventSubject() != null) {
            getEventSubject().onNext(StatusEvent.of(false));
        }

        super.onDestroyView();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
