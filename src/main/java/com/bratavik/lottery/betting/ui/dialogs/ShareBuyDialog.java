/*
 * Bottom sliding dialog that collects the terms of a shared purchase of a betting scheme: the
 * buyer's own buy cost, an optional guarantee cost, a secrecy type and a commission rate.
 * readArguments loads the betting and share config and derives minimum amounts from the scheme
 * cost. onViewCreated builds the inputs and two option grids, whose click handlers keep
 * secrecyType and commissionRate up to date. On confirm, onButtonClicked validates the amounts and
 * posts a ShareBuyParams event. If the config is missing, the dialog shows a toast, dismisses
 * itself and builds no controls.
 */
package com.bratavik.lottery.betting.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridLayout;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.binding.Bindings;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuyDialog extends SlidingPopupDialogFragment {

    /**
     * Total cost of the scheme, taken from the arguments; upper bound for the buy cost.
     */
    private int schemeCost;

    private BasicData.BettingConfig bettingConfig;

    private BasicData.ShareBettingConfig shareConfig;

    /**
     * Smallest accepted buy cost: the configured percentage of schemeCost, rounded up.
     */
    private int minBuyCost;

    /**
     * Smallest accepted non-zero guarantee cost, derived the same way from its own percentage.
     */
    private int minGuaranteeCost;

    EditText buyCostInput;

    EditText guaranteeCostInput;

    /**
     * Option views keyed by secrecy code, so a click can uncheck the previously selected one.
     */
    private Map<Integer, CheckedTextView> secrecyViews;

    /**
     * Option views keyed by commission rate from 0 to the maximum, used the same way as
     * secrecyViews.
     */
    private Map<Integer, CheckedTextView> commissionViews;

    /**
     * Currently selected secrecy code; starts at the config default and is read on confirm.
     */
    private int secrecyType;

    /**
     * Currently selected commission percentage; starts at the config default and is read on
     * confirm.
     */
    private int commissionRate;

    private Subscription subscription = Subscriptions.empty();

    private static final String ARGUMENT_PREFIX = "ShareBuyDialogFragment_Argument_";

    private static final String ARGUMENT_SCHEME_COST = ARGUMENT_PREFIX + "SCHEME_COST";

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // With no data or no betting config the fields stay null, which makes onViewCreated return
        // before building any controls.
        if (BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getBettingConfig() == null) {
            showToastText(getString(BettingR.StringRes.betting_error_betting_config_not_found));
            dismiss();
        }
        else {
            this.bettingConfig = BaseDataManager.getInstance().getData().getBettingConfig();
            shareConfig = bettingConfig.getShare();
            if (shareConfig == null) {
                showToastText(getString(BettingR.StringRes.betting_error_betting_config_not_found));
                dismiss();
                return;
            }
            schemeCost = arguments.getInt(ARGUMENT_SCHEME_COST);
            // Rounds up so the minimum is never below the percentage: for schemeCost 37 and 5
            // percent, 37*5/100.0 is 1.85 and the minimum is 2.
            minBuyCost = (int) Math.ceil(schemeCost * shareConfig.getBuyCostMinPercent() / 100.0);
            minGuaranteeCost = (int) Math.ceil(schemeCost * shareConfig.getGuaranteeCostMinPercent() / 100.0);
        }
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BettingR.LayoutRes.betting_dialog_share_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the keyboard closed when the dialog opens and resizes the window when the keyboard
        // appears, so the inputs stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Config was missing in readArguments, which already dismissed the dialog.
        if (this.bettingConfig == null || this.shareConfig == null) {
            return;
        }
        final GridLayout secrecyLayout = (GridLayout) view.findViewById(BettingR.IdRes.betting_dialog_share_buy_secrecy_type);
        final GridLayout commissionLayout = (GridLayout) view.findViewById(BettingR.IdRes.betting_dialog_share_buy_commission_rate);

        buyCostInput = (EditText) view.findViewById(BettingR.IdRes.betting_dialog_share_buy_buy_cost);
        guaranteeCostInput = (EditText) view.findViewById(BettingR.IdRes.betting_dialog_share_buy_guarantee_cost);

        Button positiveButton = getPositiveButton();
        CompositeSubscription composite = new CompositeSubscription();
        subscription = composite;

        // The hint shows the minimum buy cost, formatted into the string resource.
        buyCostInput.setHint(String.format(getString(BettingR.StringRes.betting_share_buy_buy_cost), minBuyCost));
        // Confirm is enabled only while the buy cost text is non-empty and its parsed value is at
        // least minBuyCost; the upper limit and the guarantee are checked on click instead.
        composite.add(Bindings.bind(positiveButton).enabled.bind(BooleanObservable.ofEmptyText(RxTextView.textChanges(buyCostInput))
                .not().and(BooleanObservable.ofMapped(RxTextView.textChanges(buyCostInput), new Func1<CharSequence, Boolean>() {

                    @Override
                    public Boolean call(CharSequence s) {
                        return isValidBuyCost(s);
                    }

                    public Boolean isValidBuyCost(CharSequence s) {
                        return TextUtils.isEmpty(s) ? false : (Integer.parseInt(s.toString()) >= minBuyCost ? true : false);
                    }
                }))));

        this.secrecyViews = new HashMap<Integer, CheckedTextView>();

        this.secrecyType = bettingConfig.getDefaultSecrecyType();

        // Grid position of the next option; options fill left to right, wrapping to a new row
        // after the last column.
        int column = 0;
        int row = 0;

        for (int i = 0, size = bettingConfig.getSecrecyTypes().size(); i < size; i++) {
            final CodeNamePair codeNamePair = bettingConfig.getSecrecyTypes().get(i);
            CheckedTextView secrecy = (CheckedTextView) LayoutInflater.from(view.getContext())
                    .inflate(BettingR.LayoutRes.core_dialog_optional_item, secrecyLayout, false);
            secrecy.setTag(codeNamePair.getCode());
            secrecy.setText(codeNamePair.getName());
            // Only the option whose code matches the default starts checked; if none matches,
            // nothing is checked.
            if (codeNamePair.getCode() == this.secrecyType) {
                secrecy.setChecked(true);
            }
            this.secrecyViews.put(codeNamePair.getCode(), secrecy);
            composite.add(com.jakewharton.rxbinding.view.RxView.clicks(secrecy).subscribe(new Action1<Void>() {

                @Override
                public void call(Void s) {
                    onClick(s);
                }

                // Clicking the already selected option does nothing. Otherwise the old view is
                // unchecked only if it exists, since the default code may not be among the listed
                // types, and the clicked one is checked.
                public void onClick(Void v) {
                    if (secrecyType == codeNamePair.getCode()) {
                        return;
                    }
                    if (secrecyViews.containsKey(secrecyType)) {
                        secrecyViews.get(secrecyType).setChecked(false);
                    }
                    secrecyType = codeNamePair.getCode();
                    secrecyViews.get(secrecyType).setChecked(true);
                }
            }));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.setGravity(Gravity.FILL);
            secrecyLayout.addView(secrecy, params);
            // With 3 columns, items 0 to 2 land in row 0 and item 3 starts row 1 at column 0.
            if (column == secrecyLayout.getColumnCount() - 1) {
                ++row;
                column = 0;
            } else {
                ++column;
            }
        }
        // Runs GridLayoutHelper.adjustGridMargins only on the first global layout; the listener
        // stays registered, so the flag makes later passes return at once.
        secrecyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean isLayout = false;

            @Override
            public void onGlobalLayout() {
                if (isLayout) {
                    return;
                }
                isLayout = true;
                GridLayoutHelper.adjustGridMargins(secrecyLayout);
            }
        });

        this.commissionViews = new HashMap<Integer, CheckedTextView>();

        this.commissionRate = shareConfig.getDefaultCommissionRate();

        column = 0;
        row = 0;

        // One option per whole percentage from 0 to the configured maximum inclusive: a maximum of
        // 10 gives 11 options, with 0 labelled by the betting_commission_rate_null string and the
        // rest as 1% to 10%.
        for (int i = 0, size = shareConfig.getCommissionRateMax() + 1; i < size; i++) {
            CheckedTextView commission = (CheckedTextView) LayoutInflater.from(view.getContext())
                    .inflate(BettingR.LayoutRes.core_dialog_optional_item, commissionLayout, false);
            commission.setTag(i);
            commission.setText(i == 0 ? getString(BettingR.StringRes.betting_commission_rate_null) : i + "%");
            if (i == this.commissionRate) {
                commission.setChecked(true);
            }
            this.commissionViews.put(i, commission);
            // Captured per iteration so each handler knows its own rate.
            final int rate = i;
            composite.add(com.jakewharton.rxbinding.view.RxView.clicks(commission).subscribe(new Action1<Void>() {

                @Override
                public void call(Void s) {
                    onClick(s);
                }

                // Unchecks the view for the current rate, then records and checks the clicked one;
                // a repeat click on the current rate is ignored.
                public void onClick(Void v) {
                    if (commissionRate == rate) {
                        return;
                    }
                    commissionViews.get(commissionRate).setChecked(false);
                    commissionRate = rate;
                    commissionViews.get(commissionRate).setChecked(true);
                }
            }));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.setGravity(Gravity.FILL);
            commissionLayout.addView(commission, params);
            if (column == commissionLayout.getColumnCount() - 1) {
                ++row;
                column = 0;
            } else {
                ++column;
            }
        }
        // Same one-time margin adjustment as the secrecy grid.
        commissionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean isLayout = false;

            @Override
            public void onGlobalLayout() {
                if (isLayout) {
                    return;
                }
                isLayout = true;
                GridLayoutHelper.adjustGridMargins(commissionLayout);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the button binding and every option click subscription at once.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Confirm validates the amounts and posts its result without reaching the base handler. The
     * Integer.MIN_VALUE button hides the keyboard first, and it and all other buttons then go to
     * the base handler.
     */
    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem button) {
        // confirm button
        if (button.getId() == Integer.MAX_VALUE) {
            String buyCostString = buyCostInput.getText().toString();
            if ("".equals(buyCostString)) {
                showToastText("认购金额不能为空");
            } else {
                // Checks run in order and stop at the first failure: first below minBuyCost, then
                // above schemeCost.
                int buyCost = Integer.parseInt(buyCostString);
                if (buyCost < minBuyCost) {
                    showToastText("认购金额不能低于" + shareConfig.getBuyCostMinPercent() + "%，即" + minBuyCost + "元");
                } else if (buyCost > schemeCost) {
                    showToastText("认购金额不能超过方案金额");
                } else {
                    String guaranteeCostString = guaranteeCostInput.getText().toString();
                    // An empty or zero guarantee counts as no guarantee and is sent as 0; a
                    // positive one must lie between minGuaranteeCost and the amount the buyer
                    // leaves unbought.
                    int guaranteeCost = 0;
                    if (!"".equals(guaranteeCostString)) {
                        guaranteeCost = Integer.parseInt(guaranteeCostString);
                        if (guaranteeCost > 0) {
                            if (guaranteeCost < minGuaranteeCost) {
                                showToastText("保底金额存在时不能低于" + shareConfig.getGuaranteeCostMinPercent() + "%，即" + minGuaranteeCost
                                        + "元");
                                return;
                            } else if (guaranteeCost > schemeCost - buyCost) {
                                showToastText("保底金额不能超过剩余待认购金额，即" + (schemeCost - buyCost) + "元");
                                return;
                            }
                        }
                    }
                    // Posts the selected secrecy code with the share terms; the dialog itself is
                    // not dismissed here.
                    postEvent(ShareBuyParams.of(secrecyType, new SchemeCreateRequest.Share(buyCost, guaranteeCost, commissionRate)));
                }
            }
            // Returning skips super.onButtonClicked for confirm, whether or not validation passed.
            return;
        }
        else if (button.getId() == Integer.MIN_VALUE) {
            UiUtil.hideKeyBoard(getView());
        }
        super.onButtonClicked(button);
    }

    /**
     * Immutable event posted on confirm, carrying the chosen secrecy code and the share terms
     * built from buy cost, guarantee cost and commission rate.
     */
    public static class ShareBuyParams implements BaseDialogFragment.Event {

        @NonNull
        private final SchemeCreateRequest.Share share;

        private final int secrecyType;

        public static ShareBuyParams of(int secrecyType, @NonNull SchemeCreateRequest.Share share) {
            return new ShareBuyParams(secrecyType, share);
        }

        public ShareBuyParams(int secrecyType, @NonNull SchemeCreateRequest.Share share) {
            this.secrecyType = secrecyType;
            this.share = share;
        }

        public int getSecrecyType() {
            return secrecyType;
        }

        @NonNull
        public SchemeCreateRequest.Share getShare() {
            return share;
        }
    }

    /**
     * Builds the dialog for a scheme cost, which putArguments stores under ARGUMENT_SCHEME_COST
     * for readArguments to read back.
     */
    public static final class ShareBuyDialogBuilder extends SlidingPopupDialogFragment.Builder {

        public ShareBuyDialogBuilder(DirectionType directionType, int schemeCost) {
            super(directionType);
            this.schemeCost = schemeCost;
        }

        private final int schemeCost;

        public static ShareBuyDialogBuilder create(Context context, int schemeCost) {
            // Standard setup: slides from the bottom, is titled as originating a share buy, and
            // gets a cancel button and a confirm label on the positive button.
            return (ShareBuyDialogBuilder) ((ShareBuyDialogBuilder) ((ShareBuyDialogBuilder) new ShareBuyDialogBuilder(DirectionType.Bottom, schemeCost).setMessage(
                    context.getString(BettingR.StringRes.betting_originate_share_buy))).addCancelButton()).setPositiveButtonText(
                    context.getString(BettingR.StringRes.betting_share_buy_confirm));
        }

        @Override
        protected ShareBuyDialogBuilder self() {
            return this;
        }

        @Override
        protected Class<ShareBuyDialog> getDialogClass() {
            return ShareBuyDialog.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);
            arguments.putInt(ARGUMENT_SCHEME_COST, schemeCost);
        }
    }
}
