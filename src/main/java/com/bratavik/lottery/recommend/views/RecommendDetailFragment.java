/*
 * Shows one recommendation in detail. It loads the record for `recommendId`, embeds a web page for
 * the same id, and fills the native poster, badge, evaluate and voice sections only once both the
 * record and a progress event from the web fragment have arrived, in either order. The
 * `recommendDetail` field and the `webReady` flag meet in the middle. Voice playback runs through
 * the `playState` subject: clicks and player callbacks set PLAY or STOP, and one subscriber turns
 * each value into `AudioPlayer` calls and view updates. `StatusEvent`s on the event subject open
 * or close a modal loading dialog, and subclasses supply every view through `getViews()`.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.defines.PlayType;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;
import com.bratavik.lottery.recommend.requests.RecommendMatchDetailRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Abstract because the layout belongs to subclasses, which must return a populated `DetailViews`
 * from `getViews()` by the time `onViewCreated` runs.
 */
public abstract class RecommendDetailFragment extends BaseLotteryFragment
        implements ActivityCallbacks, ViewFactory {

    /**
     * Fallback ring maximum when the record has no voice length. The ring counts tenths of a
     * second, so 60 stands for six seconds.
     */
    protected final int defaultVoiceProgressMax = 60;

    /**
     * The same key is written by `newArguments` and `onSaveInstanceState`, and read back by
     * `restoreState`.
     */
    protected static final String RECOMMEND_ID_KEY = "RECOMMEND_ID";

    protected static final String SHARE_KEY = "SHARE";

    /**
     * Each `SerialSubscription` unsubscribes its previous request when a new one is set. A reload
     * after a follow therefore cancels any detail request still in flight.
     */
    private final SerialSubscription detailSubscription = new SerialSubscription();
    protected final SerialSubscription followSubscription = new SerialSubscription();
    private final SerialSubscription progressSubscription = new SerialSubscription();
    /**
     * Single source of the play/stop state. Writers only call `set`, and all player and UI effects
     * happen in the subscriber built in `onViewCreated`.
     */
    protected ValueSubject<PlayType> playState = ValueSubject.create();

    /**
     * Stays null until `restoreState` finds the key; a null value makes `onViewCreated` close the
     * screen.
     */
    protected Integer recommendId;
    /**
     * Latest response body, possibly null. The click, share and playback handlers all check or
     * rely on it.
     */
    protected RecommendMatchDetail recommendDetail;
    /**
     * Built in `onViewCreated` and called again by `onFollowResponse`, so the follow icon reflects
     * the server's new state.
     */
    protected Action0 reloadAction;
    // 网页加载完成后才显示详情
    private boolean webReady = false;
    private Dialog loadingDialog;

    /**
     * Builds the argument bundle that `restoreState` later reads the id from.
     */
    public static Bundle newArguments(int recommendId) {
        Bundle args = new Bundle();
        args.putInt(RECOMMEND_ID_KEY, recommendId);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so a recreated fragment can recover it in `restoreState`.
        outState.putInt(RECOMMEND_ID_KEY, recommendId);
    }

    @Override
    protected void restoreState(@Nullable Bundle activityState, @Nullable Bundle restoredState) {
        super.restoreState(activityState, restoredState);
        // The activity's bundle takes precedence; the restored bundle is only consulted when it is
        // null.
        Bundle state = activityState != null ? activityState : restoredState;
        if (state != null && state.containsKey(RECOMMEND_ID_KEY)) {
            recommendId = state.getInt(RECOMMEND_ID_KEY);
        }
    }

    @Override
    public void onPause() {
        // Stops any voice clip so audio does not keep playing after the fragment leaves the
        // foreground.
        AudioPlayer.getInstance().stop();
        super.onPause();
    }

    /**
     * Hook that subclasses can override to wrap or replace `showDetail`. The same action is used
     * for the first load, for reloads and by `onWebLoaded`.
     */
    protected Action1<RecommendMatchDetail> createDetailAction() {
        return this::showDetail;
    }

    /**
     * A null body shows an error and closes the screen. Otherwise it applies every field to the
     * views, and is safe to call repeatedly because badges are cleared before being re-added.
     */
    private void showDetail(RecommendMatchDetail recommendDetail) {
        if (recommendDetail == null) {
            showMessage("获取推荐数据失败");
            finish();
            return;
        }
        // The evaluate section appears only when `canEvaluate` is `Boolean.TRUE`; both null and
        // false hide it.
        boolean evaluate = recommendDetail != null && recommendDetail.getCanEvaluate() != null && recommendDetail.getCanEvaluate() ? true : false;

        getViews().getEvaluateContainer().setVisibility(evaluate ? View.VISIBLE : View.GONE);
        getViews().getEvaluateButton().setVisibility(evaluate ? View.VISIBLE : View.GONE);

        getViews().getPosterLayout().setVisibility(View.VISIBLE);
        if (recommendDetail.getPoster() != null) {
            ImageLoaders.load(getViews().getAvatar(), recommendDetail.getPoster().getAvatar(), R.drawable.recommend_ic_user_default);
            getViews().getPosterName().setText(recommendDetail.getPoster().getName());
            getViews().getMasterLevel().setText(recommendDetail.getPoster().getMasterLevel());
        }

        // An `evaluateType` of 0 shows the invitation text; any other value shows the
        // already-evaluated text.
        getViews().getEvaluateButton().setText(recommendDetail.getEvaluateType() == 0 ? getString(R.string.recommend_evaluate_tips) : getString(R.string.recommend_evaluated_text));

        getViews().getBadgeContainer().removeAllViews();
        if (recommendDetail.getPoster() != null && recommendDetail.getPoster().getBadges() != null) {
            TagsUtils.setTagContainer(getActivity(), getViews().getBadgeContainer(), recommendDetail.getPoster().getBadges().toList());
        }

        // Hidden only when the status text is empty and there are no badges. Either one alone
        // keeps the container visible.
        getViews().getStatusContainer().setVisibility(TextUtils.isEmpty(recommendDetail.getLastTenStatusText()) && (recommendDetail.getPoster() == null || recommendDetail.getPoster().getBadges() == null) ? View.GONE : View.VISIBLE);
        getViews().getLastTenStatusText().setText(RichTextUtil.fromHtml(recommendDetail.getLastTenStatusText()));

        // A null or zero voice length hides the whole voice area.
        getViews().getVoiceContainer().setVisibility(recommendDetail.getVoiceSecond() == null || recommendDetail.getVoiceSecond() == 0 ? View.GONE : View.VISIBLE);

        // Hidden when there is no poster or the poster is the logged-in user, so nobody can follow
        // themselves.
        getViews().getAttentionButton().setVisibility(recommendDetail.getPoster() == null || UserLoginManager.getInstance().getUserInfo().getUserId() == recommendDetail.getPoster().getUserId() ? View.GONE : View.VISIBLE);
        // A null `isConcern` is treated as not following, so the follow icon is shown.
        getViews().getAttentionButton().setImageResource(recommendDetail.getIsConcern() == null || !recommendDetail.getIsConcern() ? R.mipmap.recommend_content_attention :
                R.mipmap.recommend_content_cancel_attention);
        getViews().getTipText().setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(recommendDetail.getVoiceUrl())) {
            playState.set(PlayType.STOP);
            // 进度以0.1秒为单位
            int maxProgress = recommendDetail.getVoiceSecond() == null ? defaultVoiceProgressMax : recommendDetail.getVoiceSecond() * 10 + 5;
            getViews().getProgressBar().setProgressMax(maxProgress);
            getViews().getProgressBar().setFloatProgress(maxProgress, true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an id nothing can be loaded, so the screen closes before any subscription or
        // request is made.
        if (recommendId == null) {
            finish();
            return;
        }

        // Every `StatusEvent` from any source goes to `setLoadingVisible`, and is dropped when the
        // lifecycle ends.
        getEventSubject().ofType(StatusEvent.class).compose(bindToLifecycle()).subscribe(this::setLoadingVisible);

        Action1<RecommendMatchDetail> detailAction = createDetailAction();
        // 通知加载状态
        getEventSubject().onNext(StatusEvent.of(true));
        // The action captures `detailAction`, so reloads render through the same possibly
        // overridden hook.
        reloadAction = () -> requestDetail(detailAction);
        reloadAction.call();

        //加载webFragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The web page URL is built from the same id. Allowing state loss lets the commit go
        // through even if state has already been saved.
        transaction.replace(R.id.recommend_content_detail_webView, Fragment.instantiate(getActivity(), RecommendWebFragment.class.getName(), RecommendWebFragment.newArguments(String.format(AppConstants.WebUrls.RECOMMEND_DETAIL, recommendId))));
        transaction.commitAllowingStateLoss();

        getViews().getProgressBar().configure(ContextCompat.getColor(getActivity(), R.color.core_text_mask),
                ContextCompat.getColor(getActivity(), R.color.core_text_remarkable3),
                ContextCompat.getColor(getActivity(), R.color.core_text_primary),
                12, 2, 60, false, 0);
        // Both handlers ignore taps until a record with a poster has loaded.
        getViews().getPosterLayout().setOnClickListener(this::openPosterProfile);
        getViews().getAttentionButton().setOnClickListener(this::toggleFollow);

        // 监听播放状态
        Action1<Integer> tickAction = this::startProgressTicker;
        Action0 errorAction = this::onPlayError;
        // `updatePlayState` returns early on null, so an empty subject causes no player call.
        playState.replayLast().compose(bindToLifecycle()).subscribe(action -> updatePlayState(tickAction, errorAction, action));
        // Tapping anywhere in the root toggles playback. The choice is based on the player's real
        // `isPlaying` state, not on `playState`.
        getViews().getRootView().setOnClickListener(this::togglePlay);

        // Any `ProgressEvent` marks the page as ready; the event's contents are not inspected.
        getEventSubject().ofType(RecommendWebFragment.ProgressEvent.class).compose(bindToLifecycle()).subscribe(event -> onWebLoaded(detailAction, event));

        // The host activity must be a `BaseActivity`, or this cast throws.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    /**
     * True opens a fresh non-cancelable dialog. False dismisses the stored dialog if it is still
     * showing, then drops the reference.
     */
    private void setLoadingVisible(StatusEvent event) {
        if (event.isEnabled()) {
            loadingDialog = LoadingDialogs.show(getActivity());
            loadingDialog.setCancelable(false);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Failures go to `handleLoadError`, which closes the screen. Successes go to
     * `onDetailResponse`.
     */
    private void requestDetail(Action1<RecommendMatchDetail> onGot) {
        detailSubscription.set(RecommendMatchDetailRequest
                .create()
                .setRecommendId(recommendId)
                .asSimpleObservable()
                .subscribe(res -> onDetailResponse(onGot, res),
                        this::handleLoadError));
    }

    /**
     * Any server message is shown and the body is always stored. It is rendered here only if the
     * page is already ready; otherwise `onWebLoaded` renders it later. The loading dialog is
     * closed by `onWebLoaded`, not here.
     */
    private void onDetailResponse(Action1<RecommendMatchDetail> onGot, LotteryResponse<RecommendMatchDetail> response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        recommendDetail = response.getBody();
        if (webReady) {
            onGot.call(response.getBody());
        }
    }

    /**
     * Closes the loading dialog before finishing, since `onWebLoaded` may never arrive.
     */
    private void handleLoadError(Throwable throwable) {
        getEventSubject().onNext(StatusEvent.of(false));
        showMessage("获取推荐数据失败");
        finish();
    }

    private void openPosterProfile(View view) {
        if (recommendDetail == null || recommendDetail.getPoster() == null) {
            return;
        }
        startActivity(ServiceLocator.get(IntentFactory.class).openUserHome(recommendDetail.getPoster().getUserId()));
    }

    /**
     * Asks for the opposite of the current follow state; a null state counts as not following. The
     * error text is also chosen from the current state, for example "取消" plus "关注失败" when already
     * following.
     */
    private void toggleFollow(View view) {
        if (recommendDetail == null || recommendDetail.getPoster() == null) {
            return;
        }
        getEventSubject().onNext(StatusEvent.of(true));
        followSubscription.set(
                UserFollowRequest
                        .create()
                        .setUserId(recommendDetail.getPoster().getUserId())
                        .setFollow(!(recommendDetail.getIsConcern() != null && recommendDetail.getIsConcern()))
                        .asSimpleObservable()
                        .doOnTerminate(this::hideLoading)
                        .subscribe(this::onFollowResponse,
                                ErrorHandler.createWithMessage(getActivity(),
                                        (recommendDetail.getIsConcern() != null && recommendDetail.getIsConcern() ? "取消" : "添加") + "关注失败")));

    }

    private void hideLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }


    private void onFollowResponse(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        // Reloads the record instead of flipping the icon locally, so `isConcern` comes from the
        // server.
        reloadAction.call();
    }

    /**
     * Called by `AudioPlayer` with the current tick. The value is forwarded to the main thread
     * because it updates views, and setting it replaces the previous delivery.
     */
    private void startProgressTicker(Integer maxTick) {
        progressSubscription.set(
                Observable.just(maxTick)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateProgress));
    }

    /**
     * Example: a 12-second clip at tick 35 shows 12 - 35/10 = 12 - 3 = 9 as "9''", using integer
     * division. `recommendDetail` is non-null here because playback only starts when it is set.
     */
    private void updateProgress(Integer current) {

        if (recommendDetail.getVoiceSecond() != null && recommendDetail.getVoiceSecond() > 0) {
            getViews().getDurationText().setText(String.format(Locale.getDefault(), "%d''", recommendDetail.getVoiceSecond() - current / 10));
        }
        getViews().getStatusText().setText("正在播放");
        getViews().getProgressBar().setFloatProgress(current, true);
    }

    private void onPlayError() {
        showMessage(R.string.recommend_play_error);
        playState.set(PlayType.STOP);
    }


    /**
     * Reacts to each play-state value by moving the button, swapping the icon and showing or
     * hiding the countdown, then starting or stopping the player.
     */
    private void updatePlayState(Action1<Integer> tickCallback, Action0 errorCallback, PlayType playType) {
        if (playType == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getViews().getPlayButton().getLayoutParams();
        // The left offset follows the subject's current value. STOP shows the play icon, which
        // gets a small margin; PLAY gets none.
        params.leftMargin = playState != null && playState.get().equals(PlayType.STOP) ? getResources().getDimensionPixelOffset(R.dimen.core_spa_extra_small) : 0;
        getViews().getPlayButton().setLayoutParams(params);
        getViews().getDurationText().setVisibility(PlayType.PLAY.equals(playType) ? View.VISIBLE : View.GONE);
        getViews().getPlayButton().setImageResource(PlayType.PLAY.equals(playType) ? R.drawable.recommend_publish_record_stop : R.drawable.recommend_publish_record_play);
        if (PlayType.PLAY.equals(playType)) {
            // With nothing to play, the state falls back to STOP. That value comes back through
            // this subscriber and runs the stop branch.
            if (recommendDetail == null || TextUtils.isEmpty(recommendDetail.getVoiceUrl())) {
                playState.set(PlayType.STOP);
                return;
            }
            // Completion and errors both push the state back to STOP, and ticks reach
            // `startProgressTicker`.
            AudioPlayer.getInstance().play(recommendDetail.getVoiceUrl(), this::onPlayCompleted, tickCallback, errorCallback);
            if (recommendDetail.getVoiceSecond() != null && recommendDetail.getVoiceSecond() > 0) {
                // The countdown starts at the full length in whole seconds before the first tick
                // arrives.
                getViews().getDurationText().setText(String.format(Locale.getDefault(), "%d''", recommendDetail.getVoiceSecond()));
            }
        } else {
            // Any non-PLAY state stops the player and, once the detail is loaded, restores the
            // prompt text and a full ring.
            AudioPlayer.getInstance().stop();
            if (recommendDetail == null) {
                return;
            }
            getViews().getStatusText().setText(String.format(Locale.getDefault(), "%d秒推荐分析语音，点击播放", recommendDetail.getVoiceSecond()));
            // Same tick scale as in `showDetail`, so a stopped clip shows a full ring again.
            int maxProgress = recommendDetail.getVoiceSecond() == null ? defaultVoiceProgressMax : recommendDetail.getVoiceSecond() * 10 + 5;
            getViews().getProgressBar().setFloatProgress(maxProgress, true);
        }
    }

    /**
     * Natural end of playback is reported like a user stop, which restores the prompt and the full
     * ring.
     */
    private void onPlayCompleted(MediaPlayer mediaPlayer) {
        playState.set(PlayType.STOP);
    }

    private void togglePlay(View view) {
        if (AudioPlayer.getInstance().isPlaying()) {
            playState.set(PlayType.STOP);
        } else {
            playState.set(PlayType.PLAY);
        }
    }

    /**
     * Marks the page ready and renders a record that arrived earlier. If the record is still
     * pending, `onDetailResponse` renders it directly. The loading dialog closes either way.
     */
    private void onWebLoaded(Action1<RecommendMatchDetail> detailAction, RecommendWebFragment.ProgressEvent event) {
        webReady = true;
        if (recommendDetail != null) {
            detailAction.call(recommendDetail);
        }
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Builds a flat three-layer progress drawable. The layers are stacked background, secondary,
     * then progress, so progress draws on top. Each layer is clipped horizontally from `gravity`
     * according to the bar's level.
     */
    public void setSegmentedProgress(
            ProgressBar progressBar, int backgroundColor, int progressColor,
            int secondaryProgressColor, int gravity) {
        final ClipDrawable background = new ClipDrawable(
                new ColorDrawable(backgroundColor), gravity,
                ClipDrawable.HORIZONTAL);
        // 10000 is `ClipDrawable`'s full level, so the background is never clipped. The other two
        // layers are clipped by the `ProgressBar` through their layer ids.
        background.setLevel(10000);
        ClipDrawable progress = new ClipDrawable(new ColorDrawable(progressColor),
                gravity, ClipDrawable.HORIZONTAL);
        ClipDrawable secondaryProgress = new ClipDrawable(new ColorDrawable(secondaryProgressColor),
                gravity, ClipDrawable.HORIZONTAL);
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{
                background, secondaryProgress, progress
        });
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(progressDrawable);
    }


    @Override
    public void onDestroyView() {
        // Stops audio and unsubscribes every pending request, so no callback touches views after
        // they are destroyed.
        AudioPlayer.getInstance().stop();
        followSubscription.set(Subscriptions.empty());
        detailSubscription.set(Subscriptions.empty());
        progressSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public View createContentView(Context context) {
        // Back button that closes the screen.
        return PopupMenus.createBackButton(context, this::finish);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // The share action uses the record's share info, so it only works after the detail has
        // loaded.
        ImageButton shareButton = (ImageButton) PopupMenus.createImageButton(context);
        shareButton.setImageResource(R.drawable.core_icon_share);
        shareButton.setOnClickListener(this::onShareClicked);
        return shareButton;
    }

    private void onShareClicked(View view) {
        if (recommendDetail != null && recommendDetail.getShareInfo() != null) {
            // The final argument joins the title and the link with no separator.
            ShareInfo shareInfo = new ShareInfo(recommendDetail.getShareInfo().getTitle(), recommendDetail.getShareInfo().getBrief(),
                    recommendDetail.getShareInfo().getLink(), null, AppEnvironment.getLogoResId(),
                    recommendDetail.getShareInfo().getTitle() + recommendDetail.getShareInfo().getLink());
            // A detached fragment has no manager, and then the tap does nothing.
            if (getFragmentManager() != null) {
                ShareHelper.showShareDialog(getFragmentManager(), this, shareInfo, SHARE_KEY);
            }
        } else {
            showMessage(R.string.recommend_err_share_info_null);
        }
    }

    /**
     * Every UI method dereferences the result, so it must be non-null from `onViewCreated` on.
     */
    protected abstract DetailViews getViews();

    /**
     * Holds the subclass's views. The getters are private but still usable by the enclosing
     * fragment, since Java allows access to an inner class's private members.
     */
    public class DetailViews {

        private View rootView;
        private RoundProgressBar progressBar;
        private TextView durationText;
        private TextView statusText;
        private ImageView playButton;
        private LinearLayout voiceContainer;
        private ImageView attentionButton;
        private TextView tipText;
        private TextView lastTenStatusText;
        private LinearLayout statusContainer;
        private View evaluateContainer;
        private TextView evaluateButton;
        private TextView posterName;
        private TextView masterLevel;
        private View posterLayout;
        private CircleImageView avatar;
        private LinearLayout badgeContainer;

        /**
         * The constructor takes `statusText` before `durationText`, the reverse of the field
         * order; callers must follow the parameter list.
         */
        public DetailViews(View rootView, RoundProgressBar progressBar, TextView statusText, TextView durationText, ImageView playButton,
                           LinearLayout voiceContainer, ImageView attentionButton, TextView tipText, TextView lastTenStatusText,
                           LinearLayout statusContainer, View evaluateContainer, TextView evaluateButton, TextView posterName,
                           TextView masterLevel, View posterLayout, CircleImageView avatar, LinearLayout badgeContainer) {
            this.rootView = rootView;
            this.progressBar = progressBar;
            this.statusText = statusText;
            this.durationText = durationText;
            this.playButton = playButton;
            this.voiceContainer = voiceContainer;
            this.attentionButton = attentionButton;
            this.tipText = tipText;
            this.lastTenStatusText = lastTenStatusText;
            this.statusContainer = statusContainer;
            this.evaluateContainer = evaluateContainer;
            this.evaluateButton = evaluateButton;
            this.posterName = posterName;
            this.masterLevel = masterLevel;
            this.posterLayout = posterLayout;
            this.avatar = avatar;
            this.badgeContainer = badgeContainer;
        }

        private View getRootView() {
            return rootView;
        }

        private RoundProgressBar getProgressBar() {
            return progressBar;
        }

        private TextView getStatusText() {
            return statusText;
        }

        private TextView getDurationText() {
            return durationText;
        }

        private ImageView getPlayButton() {
            return playButton;
        }

        private LinearLayout getVoiceContainer() {
            return voiceContainer;
        }

        private ImageView getAttentionButton() {
            return attentionButton;
        }

        private TextView getTipText() {
            return tipText;
        }

        private TextView getLastTenStatusText() {
            return lastTenStatusText;
        }

        private LinearLayout getStatusContainer() {
            return statusContainer;
        }

        private View getEvaluateContainer() {
            return evaluateContainer;
        }

        private TextView getEvaluateButton() {
            return evaluateButton;
        }

        private TextView getPosterName() {
            return posterName;
        }

        private TextView getMasterLevel() {
            return masterLevel;
        }

        private View getPosterLayout() {
            return posterLayout;
        }

        private CircleImageView getAvatar() {
            return avatar;
        }

        private LinearLayout getBadgeContainer() {
            return badgeContainer;
        }
    }
}
