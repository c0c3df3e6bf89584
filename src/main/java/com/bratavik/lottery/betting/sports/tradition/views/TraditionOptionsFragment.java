/*
 * Shows the betting options for the traditional sports lotteries. The chosen lottery type lives in
 * one ValueSubject, seeded by restoreState from saved state or the fragment arguments. Tabs, the
 * options popup and an action-sheet dialog result all change the selection through set. Each value
 * the subject replays is passed to updateView and posted as a LotteryTypeEvent on the shared event
 * subject. View subscriptions are gathered in onViewCreated and released in onDestroyView, and
 * bindCategory swaps the child fragment that matches a type.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionsFragment;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.OptionPopupHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class TraditionOptionsFragment extends BaseSportsOptionsFragment {

    /**
     * One key serves both the fragment arguments and the saved state, so restoreState can read
     * whichever bundle it gets.
     */
    private static final String KEY_LOTTERY_TYPE = "LOTTERY_TYPE";

    /**
     * onEvent compares a dialog's tag with this value to tell the lottery filter dialog apart from
     * dialogs handled by the superclass.
     */
    private final static String LOTTERY_FILTER_DIALOG_TAG = "DIALOG_TAG_LOTTERY_FILTER";

    // The classic layout lists the lottery types in a different order
    private final static List<LotteryType> lotteryTypes = AppEnvironment.isClassicApp() ? Arrays.asList(
        LotteryType.Toto14,
        LotteryType.Toto9,
        LotteryType.Toto6,
        LotteryType.Goal4
    ) : Arrays.asList(
        LotteryType.Toto9,
        LotteryType.Toto14,
        LotteryType.Goal4,
        LotteryType.Toto6
    );

    /**
     * Starts empty so that onDestroyView can unsubscribe even if onViewCreated never ran.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    /**
     * Assigned only in restoreState and null until then.
     */
    private ValueSubject<LotteryType> selectedLotteryType;
    /**
     * Keeps the most recent popup so that onOptionSelected can dismiss it.
     */
    private PopupWindow optionsPopup;

    /**
     * The type goes in as a parcelable argument, which restoreState reads when there is no saved
     * state.
     */
    public static TraditionOptionsFragment newInstance(LotteryType lotteryType) {
        TraditionOptionsFragment fragment = new TraditionOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before restoreState has run there is nothing to save, and a later restore then falls
        // back to the arguments.
        if (selectedLotteryType != null) {
            outState.putParcelable(KEY_LOTTERY_TYPE, selectedLotteryType.get());
        }
    }

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        LotteryType lotteryType = null;
        // Saved state takes precedence over the fragment arguments
        Bundle savedState = savedInstanceState != null ? savedInstanceState : arguments;
        if (savedState != null) {
            // When a saved bundle exists but lacks the key, the arguments are not consulted and
            // the type stays null.
            lotteryType = savedState.getParcelable(KEY_LOTTERY_TYPE);
        }
        // A null type falls back to Toto9; for example, with no arguments and no saved state the
        // screen opens on Toto9.
        selectedLotteryType = ValueSubject.create(lotteryType == null? LotteryType.Toto9: lotteryType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
            AppEnvironment.isClassicApp() ?
                R.layout.betting_sports_tradition_classic
                : R.layout.betting_sports_tradition,
            container, false
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> subject = getEventSubject();

        final View clearView = view.findViewById(R.id.betting_options_clear);
        final View confirmView = view.findViewById(R.id.betting_options_confirm);
        final LinearLayout tabsContainer = (LinearLayout)view.findViewById(R.id.betting_category_container);
        final View helpView = view.findViewById(R.id.betting_options_help);
        final View recommendView = view.findViewById(R.id.betting_options_recommend);
        final TextView recommendFlag = (TextView)view.findViewById(R.id.betting_options_recommend_flag);

        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscriptions = subscription;

        // The clear button posts the shared Singleton instance as its event.
        subscription.add(RxView.clicks(clearView).subscribe(p -> {
            if (subject != null) {
                subject.onNext(Singleton.getInstance());
            }
        }));
        // Confirm posts the current type with a null category.
        subscription.add(RxView.clicks(confirmView).subscribe(p -> {
            if (subject != null) {
                subject.onNext(TypeAndCategory.create(selectedLotteryType.get(), null));
            }
        }));
        // Each replayed type refreshes the view with no category and is broadcast so other
        // listeners on the subject learn of the change.
        subscription.add(selectedLotteryType.replayLast().subscribe(type -> {
            updateView(type, null);
            if (subject != null) {
                subject.onNext(BettingCategoryFragment.LotteryTypeEvent.create(type));
            }
        }));

        // The classic layout hides the tabs, so there the type can change only through the popup
        // or the filter dialog.
        if (AppEnvironment.isClassicApp()) {
            tabsContainer.setVisibility(View.GONE);
        } else {
            // Tabs are labelled with each type's short name, and a tap sets the subject, which
            // then drives the subscription above.
            CategoryTabs.buildTabs(getActivity(), tabsContainer, lotteryTypes, selectedLotteryType.get(), type -> type.getShortName(), (view1, type) -> selectedLotteryType.set(type));
        }

        // This subscription is bound to the view lifetime by bindUntilDestroyView, not by the
        // composite subscription.
        subject.ofType(BettingCategoryFragment.MoreViewEvent.class)
            .compose(bindUntilDestroyView())
            .subscribe(this::showFilterPopup);

        // The recommend flag and button are looked up as optional views, so each is wired only
        // when the inflated layout contains it.
        if (recommendFlag != null) {
            subscription.add(BaseDataManager.getInstance().observeData(BasicData::getRecommend)
                .subscribe(config -> updateRecommendFlag(recommendFlag, config)));
        }

        if (recommendView != null) {
            subscription.add(RxView.clicks(recommendView).subscribe(this::openRecommendPage));
        }

        subscription.add(RxView.clicks(helpView).subscribe(this::openHelpPage));
    }

    /**
     * Options follow the order of lotteryTypes and carry each type's id as the key that
     * onOptionSelected turns back into a type.
     */
    private void showFilterPopup(BettingCategoryFragment.MoreViewEvent event) {
        ArrayList<OptionInfo> options = new ArrayList<>();
        for (LotteryType lotteryType : lotteryTypes) {
            options.add(new OptionInfo(lotteryType.getId(), lotteryType.getName()));
        }
        // The current selection is rebuilt as an OptionInfo from its id and name so the popup can
        // mark it.
        optionsPopup = OptionPopupHelper.createPopup(getActivity(), options, new OptionInfo(selectedLotteryType.get().getId(), selectedLotteryType.get().getName()), 2, this::onOptionSelected);
        PopupAnchor.show(optionsPopup, event.getView());
    }

    private void onOptionSelected(OptionInfo optionInfo) {
        // The popup is closed before the selection changes, and only when it is still showing.
        if(optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }

        // The key is cast to Integer because showFilterPopup stored the type ids as keys.
        selectedLotteryType.set(LotteryType.getLotteryType((Integer)optionInfo.getKey()));
    }

    private static void updateRecommendFlag(TextView view, BasicData.RecommendConfig config) {
        // A missing config or an empty flag hides the label rather than showing blank text.
        if (config == null || TextUtils.isEmpty(config.getFlag())) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(config.getFlag());
            view.setVisibility(View.VISIBLE);
        }
    }

    private void openRecommendPage(Void p) {
        startActivity(ServiceLocator.get(IntentFactory.class).openRecommendMain());
    }

    private void openHelpPage(Void p) {
        // The help page is opened only when a current type is known.
        if (getCurrentLotteryType() != null) {
            startActivity(ServiceLocator.get(IntentFactory.class).openPlayHelp(getCurrentLotteryType()));
        }
    }

    @Override
    public void onDestroyView() {
        // Clicks, tab-independent subscriptions and the recommend data stream stop here, before
        // the superclass tears down the view.
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onEvent(final DialogFragment dialog, final BaseDialogFragment.Event event) {
        String tag = dialog.getTag();
        // Only action-sheet results from the filter dialog are handled here; they close the dialog
        // and set the selection from the chosen item's Integer key, and all other dialogs go to
        // the superclass.
        if (LOTTERY_FILTER_DIALOG_TAG.equals(tag)) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                dialog.dismiss();
                selectedLotteryType.set(LotteryType.getLotteryType((Integer)result.getItem().getKey()));
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * Types outside these four cases give null, and bindCategory then leaves the current child
     * fragment in place.
     */
    private static Fragment createTabFragment(LotteryType lotteryType) {
        switch (lotteryType) {
            case Toto9:
                return Toto9DetailView.newInstance();

            case Goal4:
                return Goal4DanBettingFragment.newInstance();

            case Toto14:
                return Toto14DanBettingFragment.newInstance();

            case Toto6:
                return Toto6DetailView.newInstance();

            default:
                return null;
        }
    }

    @Override
    protected void bindCategory(LotteryType lotteryType, @Nullable IBettingCategory category) {
        Fragment fragment = createTabFragment(lotteryType);
        if(fragment == null) {
            return;
        }

        // commitAllowingStateLoss lets the replacement run even after the state has been saved, at
        // the cost of the transaction being lost if the fragment is later restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.betting_options_container, fragment)
                .commitAllowingStateLoss();

        // The new type is then selected with no category.
        selectCategory(lotteryType, null);
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        // The subject's current value is the single source of the current type, used by
        // openHelpPage among others.
        return selectedLotteryType.get();
    }
}
