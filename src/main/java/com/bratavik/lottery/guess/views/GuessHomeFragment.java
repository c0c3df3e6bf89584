/*
 * Builds the guess home page: it loads the main config and renders ads, two hot-prize slots and a
 * sign-up block, and hosts a match list child fragment that the football and basketball tabs swap.
 * Toolbar and confirm-bar buttons forward to that child. Events on the shared event subject drive
 * the loading dialog, the confirm bar's visibility and the amount texts. Buying a hot prize runs
 * through showBuyConfirm, dialog callbacks in onEvent, checkPayAndBuy, optional login or
 * pay-password steps, and a request whose result opens a success or warning dialog. Flows
 * interrupted by login resume in onActivityResult by request code.
 */
package com.bratavik.lottery.guess.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.AdHelper;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.betting.dialog.GuessCheckInDialogFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessTipsDialogFragment;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.helper.CheckInStore;
import com.bratavik.lottery.guess.helper.GuessDialogHelper;
import com.bratavik.lottery.guess.model.GuessFlag;
import com.bratavik.lottery.guess.model.GuessItemInfo;
import com.bratavik.lottery.guess.models.GuessMainConfig;
import com.bratavik.lottery.guess.requests.GuessBuyPrizeRequest;
import com.bratavik.lottery.guess.requests.GuessBuyPropRequest;
import com.bratavik.lottery.guess.requests.GuessMainConfigRequest;

import java.util.Locale;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Home page of the guess module.
 */
public class GuessHomeFragment extends BaseLotteryFragment implements CompoundButton.OnCheckedChangeListener, NoHeaderPage, ImageCycleView.OnItemClickListener {

    /**
     * Each code takes its own value from nextRequestCode. onActivityResult uses them to resume
     * what login interrupted: reopen the user popup, continue the purchase, or reopen the scheme
     * dialog.
     */
    private final static int REQUEST_LOGIN_USER_CENTRE = nextRequestCode();
    private final static int REQUEST_LOGIN_BUY_PRIZE = nextRequestCode();
    private final static int REQUEST_LOGIN_SUBMIT = nextRequestCode();

    /**
     * Holds one request at a time: set unsubscribes the previous one. Starting a purchase
     * therefore cancels a config load still in flight, and a second purchase cancels the first.
     */
    private final SerialSubscription mSubscription = new SerialSubscription();

    /**
     * Set and cleared only by handleLoadingEvent, in response to StatusEvent values on the event
     * subject.
     */
    private Dialog mLoadingDialog;

    /**
     * Replaced on every tab switch. setupTabs checks the football tab during onViewCreated, so the
     * first list exists before any button or app-bar callback can use it.
     */
    private GuessMatchListFragment mListFragment;
    private PopupWindow mUserWindow;
    private ImageButton mUserButton;
    private ImageCycleView mAdCycleView;
    /**
     * Purchase state saved by showBuyConfirm and read later by checkPayAndBuy, onEvent and the
     * result callbacks, because the flow spans dialogs and possibly a login activity. An exchange
     * type of 1 means a real prize bought via buyPrize; any other value uses buyProp.
     */
    private int mPrizeId;
    private String mPrizeName;
    private int mExchangeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_homepage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(GuessResourceIds.IdRes.lottery_guess_app_bar_layout);
        TextView mainTitleTextView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_main_title);
        ImageButton shareButton = (ImageButton) view.findViewById(GuessResourceIds.IdRes.lottery_guess_share_prizes);
        View confirmBar = view.findViewById(GuessResourceIds.IdRes.lottery_guess_confirm_bar);
        final TextView amountTextView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_betting_amount_txt);
        final TextView bonusTextView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_add_forecast_bonus);
        mUserButton = (ImageButton) view.findViewById(GuessResourceIds.IdRes.lottery_guess_main_user_centre);
        ImageButton storeButton = (ImageButton) view.findViewById(GuessResourceIds.IdRes.lottery_guess_main_store);
        mAdCycleView = (ImageCycleView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_advertisement_pager);

        TextView toolbarTabFilter = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_toolbar_tab_filter);
        toolbarTabFilter.setOnClickListener(v -> onFilterClicked(v));
        shareButton.setOnClickListener(v -> onShareClicked(v));
        // While isStoreReviewNow is true, the store entry is hidden.
        if (AppEnvironment.isStoreReviewNow()) {
            storeButton.setVisibility(View.GONE);
        }

        // Config failures go to the load-failure handler. The subscription lives in mSubscription,
        // so a later purchase replaces and cancels it if it is still pending.
        mSubscription.set(GuessMainConfigRequest.create().asBodyObservable().subscribe(data -> bindConfig(view, data), ErrorHandler.createForLoadFailure(getActivity())));
        // The three event streams are bound until the view is destroyed, so they stop before the
        // views they touch are gone.
        getEventSubject().ofType(StatusEvent.class).compose(this.bindUntilDestroyView()).subscribe(data -> handleLoadingEvent(data));
        getEventSubject().ofType(GuessFlag.class).compose(this.bindUntilDestroyView()).subscribe(data -> applyVisibility(confirmBar, data));
        getEventSubject().ofType(GuessItemInfo.class).compose(this.bindUntilDestroyView()).subscribe(data -> setAmountTexts(amountTextView, bonusTextView, data));
        // The offset is 0 when the app bar is fully expanded and negative as it collapses. For
        // example, -40 disables pull-to-refresh on the list and 0 enables it again.
        appBarLayout.addOnOffsetChangedListener((bar, verticalOffset) -> onAppBarOffsetChanged(bar, verticalOffset));
        setupTabs(view);
        mainTitleTextView.setText("竞猜");
        storeButton.setOnClickListener(v -> onStoreClicked(v));
        mUserButton.setOnClickListener(v -> onUserCentreClicked(v));
        view.findViewById(GuessResourceIds.IdRes.lottery_guess_betting_pass_type).setOnClickListener(v -> onPassTypeClicked(v));
        view.findViewById(GuessResourceIds.IdRes.lottery_guess_submit).setOnClickListener(v -> onSubmitClicked(v));

    }

    private void onFilterClicked(View v) {
        mListFragment.openMatchFilter();
    }

    private void onShareClicked(View v) {
        // 有奖分享
        Intent intent =  ServiceLocator.get(IntentFactory.class).openPrizeShare("有奖分享", BaseDataManager.getInstance().getData().getAppConfig().getShareforGiftUrl());
        startActivity(intent);
    }

    private void bindConfig(View view, GuessMainConfig data) {
        renderConfig(view, data);
    }

    /**
     * true shows a non-cancelable loading dialog. false dismisses it only if it is still showing,
     * and any exception from dismiss is swallowed.
     */
    private void handleLoadingEvent(StatusEvent data) {
        if (data.isEnabled()) {
            mLoadingDialog = com.bratavik.android.ui.dialogs.LoadingDialogs.show(getActivity());
            mLoadingDialog.setCancelable(false);
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }

            // Cleared whether or not a dismiss happened, so the next false event does nothing.
            mLoadingDialog = null;
        }
    }

    /**
     * Called for each GuessFlag published on the event subject: an enabled flag shows the confirm
     * bar, otherwise it is removed from layout.
     */
    private static void applyVisibility(View confirmBar, GuessFlag flag) {
        confirmBar.setVisibility(flag.getEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the label and extra text of each published GuessItemInfo into the bar's two text
     * views.
     */
    private static void setAmountTexts(TextView amountTextView, TextView bonusTextView, GuessItemInfo itemInfo) {
        amountTextView.setText(itemInfo.getLabel());
        bonusTextView.setText(itemInfo.getExtra());
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mListFragment.setRefreshEnabled(verticalOffset >= 0);
    }

    private void onStoreClicked(View button) {
        startActivity(ServiceLocator.get(IntentFactory.class).openGuessStore(0));
    }

    private void onUserCentreClicked(View button) {
        showUserCentrePopup(mUserButton);
    }

    private void onPassTypeClicked(View button) {
        if (mListFragment != null) {
            mListFragment.showPassTypeDialog();
        }
    }

    private void onSubmitClicked(View v) {
        if (mListFragment != null) {
            mListFragment.showSchemeDialog(REQUEST_LOGIN_SUBMIT);
        }
    }

    /**
     * Runs on every onResume. It returns without a dialog when no user is logged in, when
     * tryCheckIn returns false for this user id, or when the configured sign-in URL is null or
     * empty.
     */
    private void showSignInTaskIfNeeded() {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null)
            return;
        if (!CheckInStore.getInstance().tryCheckIn(userInfo.getUserId())) {
            return;
        }
        String url = BaseDataManager.getInstance().getData().getAppConfig().getSignInTaskUrl();
        if (url == null || url.isEmpty())
            return;

        GuessCheckInDialogFragment dlgFragment = GuessCheckInDialogFragment.newInstance(url);
        // The target fragment is set so the check-in dialog can report back to this page. show is
        // skipped when the fragment is detached and has no manager.
        dlgFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null)
            dlgFragment.show(getFragmentManager(), "GuessCheckInDialogFragment");
    }


    /**
     * isFirst selects prize index 0 or 1 and that slot's view ids. A slot is filled only when the
     * list has more items than its index. For example, a list of one prize fills the first slot
     * and hides the second.
     */
    private void bindHotPrizes(boolean isFirst, GuessMainConfig.HotPrizes hotPrizes, View view) {
        int index = isFirst ? 0 : 1;
        if (hotPrizes.getPrizes().size() > index) {
            int viewId = isFirst ? GuessResourceIds.IdRes.lottery_guess_hot_prizes_1 : GuessResourceIds.IdRes.lottery_guess_hot_prizes_2;
            // index is effectively final here, so each slot's listener keeps its own position.
            view.findViewById(viewId).setOnClickListener(v -> onHotPrizeClicked(hotPrizes, index, v));

            NetworkImageView imageView = (NetworkImageView) view.findViewById(isFirst ? GuessResourceIds.IdRes.lottery_guess_hot_prizes_image_1 : GuessResourceIds.IdRes.lottery_guess_hot_prizes_image_2);
            imageView.setDefaultImageResId(GuessResourceIds.MipmapRes.lottery_guess_diamond_default);
            imageView.setImageUrl(hotPrizes.getPrizes().get(index).getUrl(), RequestManager.getInstance().getImageLoader());

            TextView textView = (TextView) view.findViewById(isFirst ? GuessResourceIds.IdRes.lottery_guess_hot_prizes_name_1 : GuessResourceIds.IdRes.lottery_guess_hot_prizes_name_2);
            textView.setText(hotPrizes.getPrizes().get(index).getName());

            TextView tipsView = (TextView) view.findViewById(isFirst ? GuessResourceIds.IdRes.lottery_guess_hot_prizes_tips_1 : GuessResourceIds.IdRes.lottery_guess_hot_prizes_tips_2);
            tipsView.setText(hotPrizes.getPrizes().get(index).getTips());
        } else {
            view.findViewById(isFirst ? GuessResourceIds.IdRes.lottery_guess_hot_prizes_1 : GuessResourceIds.IdRes.lottery_guess_hot_prizes_2).setVisibility(View.GONE);
        }
    }

    /**
     * Always passes exchange type 1, so hot prizes follow the real-prize path through buyPrize.
     */
    private void onHotPrizeClicked(GuessMainConfig.HotPrizes hotPrizes, int index, View v) {
        showBuyConfirm(hotPrizes.getPrizes().get(index).getPrizeId(), hotPrizes.getPrizes().get(index).getName(), hotPrizes.getPrizes().get(index).getTips(), 1, hotPrizes.getPrizes().get(index).getExplain());
    }

    /**
     * A null config returns before touching any view, leaving the layout's initial visibility.
     */
    private void renderConfig(View view, GuessMainConfig data) {
        if (data == null)
            return;

        // Ads
        boolean isEmpty = ArrayWrapper.isNullOrEmpty(data.getAdsPhotos());
        mAdCycleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            // Passes this as the listener, so ad taps arrive in onItemClick.
            mAdCycleView.setImageResources(data.getAdsPhotos().toList(), this, 3000);
        }

        // Hot Prizes
        if (data.getHotPrizes() == null) {
            // Each section's visibility is set explicitly in both branches, so a later config can
            // bring a hidden section back.
            view.findViewById(GuessResourceIds.IdRes.lottery_guess_hot_prizes).setVisibility(View.GONE);
        } else {
            GuessMainConfig.HotPrizes hotPrizes = data.getHotPrizes();
            view.findViewById(GuessResourceIds.IdRes.lottery_guess_hot_prizes).setVisibility(View.VISIBLE);

            TextView textView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_hot_prizes_title);
            textView.setText(hotPrizes.getTitle());

            TextView linkNameView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_hot_prizes_link_name);
            linkNameView.setText(hotPrizes.getLinkName());
            linkNameView.setOnClickListener(v -> onHotPrizesLinkClicked(v));

            bindHotPrizes(true, hotPrizes, view);
            bindHotPrizes(false, hotPrizes, view);
        }

        // Sign up Match
        if (data.getSignupMatch() == null) {
            view.findViewById(GuessResourceIds.IdRes.lottery_guess_sign_up_match).setVisibility(View.GONE);
        } else {
            view.findViewById(GuessResourceIds.IdRes.lottery_guess_sign_up_match).setVisibility(View.VISIBLE);
            GuessMainConfig.SignUpMatch signUpMatch = data.getSignupMatch();
            ((TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_sign_up_match_link_name)).setText(signUpMatch.getLinkName());
            ((TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_sign_up_match_title)).setText(signUpMatch.getTitle());
            NetworkImageView imageView = (NetworkImageView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_sign_up_match_image);
            imageView.setImageUrl(signUpMatch.getImageUrl(), RequestManager.getInstance().getImageLoader());
        }

    }

    private void onHotPrizesLinkClicked(View v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openGuessStore(1));
    }

    /**
     * Reads the AdInfo stored as the clicked view's tag and opens its route target. A null view or
     * a null tag is ignored.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (v != null) {
            AdInfo adInfo = (AdInfo) v.getTag();
            if (adInfo != null) {
                AdHelper.openRoute(getActivity(), adInfo.getRouteTarget());
            }
        }
    }

    /**
     * The listener is attached before setChecked(true), so checking the football tab immediately
     * fires onCheckedChanged and builds the first match list.
     */
    private void setupTabs(View view) {

        RadioButton mFootBallRadioButton = (RadioButton) view.findViewById(GuessResourceIds.IdRes.lottery_guess_toolbar_tab_football);
        mFootBallRadioButton.setOnCheckedChangeListener(GuessHomeFragment.this);
        mFootBallRadioButton.setChecked(true);
        RadioButton mBasketBallRadioButton = (RadioButton) view.findViewById(GuessResourceIds.IdRes.lottery_guess_toolbar_tab_basketball);
        mBasketBallRadioButton.setOnCheckedChangeListener(GuessHomeFragment.this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching tabs fires this for both the unchecked and the newly checked button. Returning
        // on unchecked limits it to one replace per switch.
        if (!isChecked) {
            return;
        }

        final int lotteryType;

        int id = buttonView.getId();
        if (id == GuessResourceIds.IdRes.lottery_guess_toolbar_tab_football) {
            // football
            lotteryType = GuessConstant.LOTTERY_TYPE_FOOTBALL;
        } else if (id == GuessResourceIds.IdRes.lottery_guess_toolbar_tab_basketball) {
            // basketball
            lotteryType = GuessConstant.LOTTERY_TYPE_BASKETBALL;
        } else {
            // Buttons other than the two tabs leave the current list in place.
            return;
        }

        // A fresh list fragment is made per switch, and replace discards the previous one together
        // with its state.
        mListFragment = GuessMatchListFragment.newInstance(lotteryType);

        getChildFragmentManager().beginTransaction()
                .replace(GuessResourceIds.IdRes.lottery_guess_match_list_pager, mListFragment, null)
                .commitAllowingStateLoss();
    }

    private void showUserCentrePopup(View anchor) {
        // The root view is used only as the inflate parent, so the popup layout gets proper layout
        // params without being attached.
        ViewGroup container = (LinearLayout) getView();
        View contentView = LayoutInflater.from(getActivity()).inflate(GuessResourceIds.LayoutRes.lottery_guess_user_centre, container, false);

        final TextView beansAmount = (TextView) contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_beans_amount);       //竞猜豆数量

        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Without a user, login starts and the method returns before building the popup.
        // onActivityResult calls this again after a successful login.
        if (userInfo == null) {
            Intent intent = ServiceLocator.get(IntentFactory.class).openLogin();
            startActivityForResult(intent, REQUEST_LOGIN_USER_CENTRE);
            return;
        } else {
            // The bean count is formatted with %d in the device's default locale.
            beansAmount.setText(String.format(Locale.getDefault(), "%d", userInfo.getBean()));
        }

        contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_my_guess_click).setOnClickListener(v -> onBetRecordClicked(v));

        contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_my_guess).setOnClickListener(v -> onMyGuessClicked(v));

        //竞猜豆明细
        contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_color_bean_detail).setOnClickListener(v -> onBeanDetailClicked(v));

        //我的奖品
        contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_my_prize).setOnClickListener(v -> onMyPrizeClicked(v));

        //玩法描述
        contentView.findViewById(GuessResourceIds.IdRes.lottery_guess_play_about).setOnClickListener(v -> onPlayAboutClicked(v));

        // The window is focusable. The transparent background drawable together with
        // setOutsideTouchable lets a touch outside dismiss it.
        mUserWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mUserWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUserWindow.setOutsideTouchable(true);
        // -8 dp is converted to pixels so the popup sits slightly up over the anchor button.
        mUserWindow.showAsDropDown(anchor, 0, DensityUtil.dip2px(getActivity(), -8));
    }

    private void onBetRecordClicked(View view) {
        dismissPopup();
        Intent intent = ServiceLocator.get(IntentFactory.class).openGuessStore(0);
        startActivity(intent);
    }

    private void onMyGuessClicked(View view) {
        dismissPopup();
        Intent intent = ServiceLocator.get(IntentFactory.class).openMyGuesses(GuessConstant.LOTTERY_TYPE_FOOTBALL);
        startActivity(intent);
    }

    //竞猜豆明细
    private void onBeanDetailClicked(View view) {
        dismissPopup();
        startActivity(ServiceLocator.get(IntentFactory.class).openBeanRecords());
    }

    //我的奖品
    private void onMyPrizeClicked(View view) {
        dismissPopup();
        Intent intent = ServiceLocator.get(IntentFactory.class).openMyPrizes();
        startActivity(intent);
    }

    //玩法说明
    private void onPlayAboutClicked(View view) {
        dismissPopup();
        Intent intent = ServiceLocator.get(IntentFactory.class).openTitledUrl("玩法说明", AppConstants.WebUrls.GUESS_REGULAR);
        startActivity(intent);
    }


    /**
     * Used by every popup entry before navigating and by onDestroyView. The null and showing
     * checks make repeat calls harmless.
     */
    private void dismissPopup() {
        if (mUserWindow != null && mUserWindow.isShowing()) {
            mUserWindow.dismiss();
        }
    }

    /**
     * The ad cycle starts here and stops in onStop. The sign-in check also repeats on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAdCycleView.startImageCycle();
        showSignInTaskIfNeeded();

    }

    @Override
    public void onStop() {
        super.onStop();
        mAdCycleView.stopImageCycle();
    }

    /**
     * resultCode is ignored. Each login code resumes its action only if a user is now logged in,
     * so a cancelled login does nothing. Unknown codes go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN_USER_CENTRE) {
            if (UserLoginManager.getInstance().isLoggedIn())
                showUserCentrePopup(mUserButton);
        } else if (requestCode == REQUEST_LOGIN_BUY_PRIZE) {
            if (UserLoginManager.getInstance().isLoggedIn())
                checkPayAndBuy();
        } else if (requestCode == REQUEST_LOGIN_SUBMIT) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                // Passing REQUEST_LOGIN_SUBMIT again means a further login from the scheme dialog
                // returns to this same branch.
                mListFragment.showSchemeDialog(REQUEST_LOGIN_SUBMIT);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches on the sending dialog's tag, and each branch acts only on PayPasswordResult
     * events. The pay-password branch takes the entered password from the result and buys with it.
     * The confirm branch re-enters checkPayAndBuy. The prize-success branch opens my prizes. The
     * prop-success branch only closes its dialog.
     */
    @Override
    public void onEvent(DialogFragment sender, BaseDialogFragment.Event e) {
        if (GuessDialogHelper.TAG_PAY_PWD_PRIZE.equals(sender.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(e)) {
                GuessTipsDialogFragment.PayPasswordResult result = (GuessTipsDialogFragment.PayPasswordResult) e;
                sender.dismiss();
                // mExchangeType still holds the value saved by showBuyConfirm, because the
                // password dialog was opened from checkPayAndBuy for that same item.
                boolean isRealPrize = mExchangeType == 1;
                if (isRealPrize) {
                    buyPrize(mPrizeId, result.getValue());
                } else {
                    buyProp(mPrizeId, result.getValue());
                }
            }
        } else if (GuessDialogHelper.TAG_BUY_PRIZE.equals(sender.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(e)) {
                sender.dismiss();
                checkPayAndBuy();
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BUY_PRIZE_MAIN.equals(sender.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(e)) {
                sender.dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).openMyPrizes());
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BUY_PROP.equals(sender.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(e)) {
                sender.dismiss();
            }
        }
    }


    /**
     * Saves the item before the dialog opens, because its confirm event reaches onEvent later with
     * no item data. The prompt prefix is the exchange wording for type 1 and the purchase wording
     * otherwise.
     */
    private void showBuyConfirm(int prizeId, String name, String tips, int type, String explain) {
        mPrizeId = prizeId;
        mPrizeName = name;
        mExchangeType = type;
        String info = (mExchangeType == 1 ? "是否确认兑换" : "是否确认购买") + mPrizeName;
        GuessDialogHelper.showBuyPrizeDialog(this, info, tips, explain);
    }

    /**
     * Decides in order. Without a user, it starts login with REQUEST_LOGIN_BUY_PRIZE, which comes
     * back here. A real prize with virtual payment set, or a prop with cash payment set, asks for
     * a pay password first. Otherwise it buys directly with a null password.
     */
    private void checkPayAndBuy() {
        boolean isRealPrize = mExchangeType == 1;
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null) {
            Intent intent = ServiceLocator.get(IntentFactory.class).openLogin();
            startActivityForResult(intent, REQUEST_LOGIN_BUY_PRIZE);
        } else if ((isRealPrize && userInfo.getPayPasswordStatus().isVirtualPayment()) || (!isRealPrize && userInfo.getPayPasswordStatus().isCashPayment())) {
            // The TAG_PAY_PWD_PRIZE tag routes the entered password back through onEvent to
            // buyPrize or buyProp.
            GuessDialogHelper.showPayPasswordDialog(this, GuessDialogHelper.TAG_PAY_PWD_PRIZE);
        } else if (isRealPrize) {
            buyPrize(mPrizeId, null);
        } else {
            buyProp(mPrizeId, null);
        }
    }


    private void buyPrize(int prizeId, String payPwd) {
        // The true StatusEvent shows the loading dialog through handleLoadingEvent. doOnTerminate
        // sends false after success or error, so the dialog closes in both cases.
        getEventSubject().onNext(StatusEvent.of(true));
        mSubscription.set(GuessBuyPrizeRequest.create().setPrizeId(prizeId).setPayPassword(payPwd)
                .asSimpleObservable().doOnTerminate(() -> dismissPrizeLoading())
                .subscribe(response -> onPrizeExchanged(response), error -> onPrizeExchangeFailed(error)));
    }

    private void dismissPrizeLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }


    private void onPrizeExchanged(LotteryResponse response) {
        GuessDialogHelper.showBuyPrizeSucceedDialog(this, mPrizeName + "兑换成功");

    }

    /**
     * Only LotteryResponseError is shown, as a warning with its message. Other failures close the
     * loading dialog without further feedback.
     */
    private void onPrizeExchangeFailed(Throwable e) {
        if (LotteryResponseError.class.isInstance(e)) {
            LotteryResponseError lotteryResponseError = (LotteryResponseError) e;
            lotteryResponseError.getResultCode();
            GuessDialogHelper.showWarningDialog(this, lotteryResponseError.getMessage());
        }
    }

    /**
     * Mirrors buyPrize with the prop request, sending the saved id as the prop id. It also shares
     * mSubscription, so it cancels any pending request.
     */
    private void buyProp(int prizeId, String payPwd) {
        getEventSubject().onNext(StatusEvent.of(true));
        mSubscription.set(GuessBuyPropRequest.create().setPropId(prizeId).setPayPassword(payPwd)
                .asSimpleObservable().doOnTerminate(() -> dismissPropLoading())
                .subscribe(response -> onPropBought(response), error -> onPropBuyFailed(error)));
    }

    private void dismissPropLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onPropBought(LotteryResponse response) {
        GuessDialogHelper.showBuyPropSucceedDialog(this, mPrizeName + "购买成功");
    }

    private void onPropBuyFailed(Throwable e) {
        if (LotteryResponseError.class.isInstance(e)) {
            LotteryResponseError lotteryResponseError = (LotteryResponseError) e;
            lotteryResponseError.getResultCode();
            GuessDialogHelper.showWarningDialog(this, lotteryResponseError.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Setting an empty subscription cancels a pending config or purchase request so its
        // callbacks do not run against a destroyed view. The popup is closed too.
        mSubscription.set(Subscriptions.empty());
        dismissPopup();
        super.onDestroyView();
    }
}
