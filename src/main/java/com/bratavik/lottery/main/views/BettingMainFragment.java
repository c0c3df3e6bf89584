/*
 * Shows the betting home page: a banner carousel, a row of shortcut links and a two-column grid of
 * lottery entries, all filled from one home-info request. onViewCreated wires everything together.
 * loadBettingInfo sends the request through stateReference's operator into infoSubject, and
 * showBettingInfo renders each value that infoSubject delivers. The same stateReference drives
 * both the end of pull-to-refresh and the loading-state view. Pull-to-refresh and the loading
 * view's retry call one shared reload action, so every refresh repeats the whole request, and the
 * carousel runs between onResume and onStop.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.AdHelper;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;
import com.bratavik.lottery.main.AppStrings;
import com.bratavik.lottery.main.databinding.FragmentBettingBinding;
import com.bratavik.lottery.main.databinding.MainLotteryItemBinding;
import com.bratavik.lottery.main.models.BettingMainInfo;
import com.bratavik.lottery.main.models.LotteryTypeInfo;
import com.bratavik.lottery.main.requests.BettingMainRequest;
import com.bratavik.lottery.results.views.ResultsPagerFragment;

import rx.functions.Action0;

/**
 * Acts as the banner's item-click listener; showBettingInfo passes this when it fills the
 * carousel, so banner taps come back to onItemClick.
 */
public class BettingMainFragment extends BaseFragment implements ImageCycleView.OnItemClickListener {

    /**
     * Tracks the loading state of the current request; loadBettingInfo lifts its operator over
     * each request, and replayLast lets both subscribers in onViewCreated receive the latest state
     * when they attach.
     */
    protected State.Reference stateReference = State.Reference.create();

    private FragmentBettingBinding binding;


    /**
     * Replay subject that holds request results for late subscribers; its values go to
     * showBettingInfo and its errors go to the loading view's error subject.
     */
    private final ResultSubject<BettingMainInfo> infoSubject = ResultSubject.createReplay();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(AppStrings.layout.main_fragment_betting, container, false);
        this.binding = FragmentBettingBinding.bind(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One reload action is shared by the first load, pull-to-refresh and the loading view's
        // retry button.
        final Action0 reload = () -> this.loadBettingInfo();

        // Renders every home-info value; a failure is reported through the error handler with a
        // message, and the subscription ends when the view is destroyed.
        this.infoSubject
                .values()
                .compose(this.bindUntilDestroyView())
                .subscribe(this::showBettingInfo, ErrorHandler.createWithMessage(this.getActivity(), "获取购彩首页信息失败"));


        // Keying the last-update time by class name keeps this screen's refresh timestamp separate
        // from other pull-refresh screens.
        binding.pullRefresh.setLastUpdateTimeKey(this.getClass().getName());
        binding.pullRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload is posted to the refresh view's message queue instead of running
                // inside the refresh callback.
                binding.pullRefresh.post(() -> callAction(reload));
            }

            private void callAction(Action0 action) {
                action.call();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is refused while the banner is being touched, so swipes on the carousel
                // cannot start a refresh; otherwise the default check decides whether the content
                // can be pulled down.
                return !binding.adCycleView.isTouching() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Ends the pull-refresh animation once a request reaches READY or FAILED.
        this.stateReference
                .replayLast()
                .compose(this.<State>bindUntilDestroyView())
                .subscribe(this::updatePullState);

        // First load, issued after both subscribers are in place.
        reload.call();

        // Partner edition hides the shortcut row and shows the declaration button instead (see the
        // opposite check below).
        binding.middleLayout.setVisibility(AppEnvironment.isPartnerEdition() ? View.GONE : View.VISIBLE);
        binding.chartText.setOnClickListener(button -> this.openBettingChart(button));
        binding.analysisText.setOnClickListener(v -> openBettingAnalysis(v));
        binding.probabilityText.setOnClickListener(v -> openJczq(v));
        binding.resultText.setOnClickListener(v -> openBettingResult(v));

        binding.declareButton.setOnClickListener(v -> openBettingDeclare(v));
        binding.declareButton.setVisibility(AppEnvironment.isPartnerEdition() ? View.VISIBLE : View.GONE);

        // The loading-state view is optional in the layout; only when it exists does it get the
        // retry handler, the request errors and the state updates.
        if (binding.loadingState != null) {
            binding.loadingState.setOnReloadListener(() -> runAction(reload));
            binding.loadingState.errorSubject.bind(this.infoSubject.errors().compose(this.bindUntilDestroyView()));
            this.stateReference
                    .replayLast()
                    .compose(this.<State>bindUntilDestroyView())
                    .subscribe(this::setLoadingState);
        }
    }

    /**
     * Each call builds a new request; the state operator reports its progress to stateReference,
     * and subscribing infoSubject directly forwards the body or the error to the fragment's
     * subscribers.
     */
    private void loadBettingInfo() {
        BettingMainRequest
                .create()
                .asBodyObservable()
                .compose(this.bindUntilDestroyView())
                .lift(this.stateReference.operator())
                .subscribe(infoSubject);
    }

    private void showBettingInfo(BettingMainInfo bettingMainInfo) {

        // Banner and separator show only when the response has a banner with at least one ad; a
        // null response hides both and leaves the lottery grid untouched.
        final boolean showHeader = bettingMainInfo != null
                && bettingMainInfo.getBanner() != null
                && !ArrayWrapper.isNullOrEmpty(bettingMainInfo.getBanner().getAds());

        binding.separatorView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        binding.adCycleView.setVisibility(showHeader ? View.VISIBLE : View.GONE);

        if (bettingMainInfo != null) {
            if (bettingMainInfo.getBanner() != null
                    && !ArrayWrapper.isNullOrEmpty(bettingMainInfo.getBanner().getAds())) {
                // Banner duration is taken as seconds, so for example 4 becomes 4000 ms per slide.
                binding.adCycleView.setImageResources(bettingMainInfo.getBanner()
                                .getAds()
                                .toList(),
                        this,
                        bettingMainInfo.getBanner().getDuration() * 1000,
                        Gravity.CENTER);

            }

            // A missing or empty list keeps the previous grid instead of clearing it.
            if (!ArrayWrapper.isNullOrEmpty(bettingMainInfo.getLotterylist())) {
                showLotteryTypes(bettingMainInfo.getLotterylist());
            }
        }

    }


    /**
     * Other states leave the header alone; the isRefreshing check skips completion when the
     * request was started by the first load or the retry button rather than by a pull.
     */
    private void updatePullState(State state) {
        switch (state) {
            case READY:
            case FAILED:
                if (binding.pullRefresh.isRefreshing()) {
                    binding.pullRefresh.refreshComplete();
                }
                break;
        }
    }


    private void openBettingChart(View view) {
        Intent intent = ServiceLocator.get(IntentFactory.class)
                .openTitledUrl(getString(AppStrings.string.betting_chart), AppConstants.WebUrls.CHART_LIST);
        startActivity(intent);
    }


    private void openBettingAnalysis(View view) {
        Intent intent = ServiceLocator.get(IntentFactory.class)
                .openExpertRecommend();

        startActivity(intent);
    }

    private void openJczq(View view) {
        Intent intent = ServiceLocator.get(IntentFactory.class)
                .openSportProbability(LotteryType.Jczq.getId(), 0);

        startActivity(intent);
    }

    private void openBettingResult(View view) {
        this.startPage(getString(AppStrings.string.main_betting_result_title), ResultsPagerFragment.class);
    }

    private void openBettingDeclare(View view) {
        Intent intent = ServiceLocator.get(IntentFactory.class)
                .openTitledBrowse(getString(AppStrings.string.main_betting_declare), AppConstants.WebUrls.DECLARE_PAGE);
        startActivity(intent);
    }

    private static void runAction(Action0 action) {
        action.call();
    }

    /**
     * The loading view renders the state itself and is hidden only once the state is READY.
     */
    private void setLoadingState(State state) {
        binding.loadingState.setState(state);
        binding.loadingState.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, View imageView) {
        // The tapped banner image is expected to carry its AdInfo as the view tag; views without
        // one, and ads without that tag, are ignored.
        if (imageView != null) {
            AdInfo adInfo = (AdInfo) imageView.getTag();
            if (adInfo != null) {
                AdHelper.openRoute(this.getActivity(), adInfo.getRouteTarget());
            }
        }
    }

    /**
     * Lays the items out two per row, with a vertical separator between the slots and a full-width
     * separator above each row; hidden items are skipped without leaving a gap.
     */
    private void showLotteryTypes(ArrayWrapper<LotteryTypeInfo> lotteryTypeInfos) {
        if (ArrayWrapper.isNullOrEmpty(lotteryTypeInfos)) {
            return;
        }

        // Rebuilds from scratch, so a refresh does not append a second grid.
        binding.containerLayout.removeAllViews();

        // index advances over every item, visible or hidden, while i counts only the filled slots
        // of the current row.
        for (int index = 0; index < lotteryTypeInfos.size(); ) {
            LinearLayout lotteryLayout = new LinearLayout(this.getActivity());
            lotteryLayout.setOrientation(LinearLayout.HORIZONTAL);

            boolean hasData = false;
            boolean needSeparator = true;

            // two visible items per row; hidden items are skipped without taking a slot
            for (int i = 0; i < 2; ) {

                // Past the end of the list, the remaining slots get a weighted empty view so the
                // last item keeps half the width, plus the vertical separator if the row never got
                // one. For example, three visible items A, B and C give the rows [A|B] and
                // [C|empty].
                if (index >= lotteryTypeInfos.size()) {
                    if (needSeparator) {
                        lotteryLayout.addView(CategoryTabs.createSeparator(getActivity()), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    lotteryLayout.addView(new View(this.getActivity()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    i++;
                    continue;
                }

                final LotteryTypeInfo typeInfo = lotteryTypeInfos.get(index);


                // The vertical separator is added once, before the second slot is examined, even
                // if that item turns out to be hidden; the next visible item then fills the slot.
                if (i == 1 && needSeparator) {
                    lotteryLayout.addView(CategoryTabs.createSeparator(getActivity()), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                    needSeparator = false;
                }
                if (!typeInfo.isHide()) {
                    lotteryLayout.addView(createLotteryItemView(typeInfo), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    i++;
                    hasData = true;
                }
                index++;

            }

            // A row made only of hidden items is dropped; each kept row is preceded by a 1 px
            // full-width separator and is 65 dp tall.
            if (hasData) {
                binding.containerLayout.addView(CategoryTabs.createSeparator(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                binding.containerLayout.addView(lotteryLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 65)));
            }
        }
    }


    private View createLotteryItemView(LotteryTypeInfo typeInfo) {

        // Inflated without a parent because showLotteryTypes supplies the layout params when it
        // adds the view.
        View view = LayoutInflater.from(getActivity()).inflate(AppStrings.layout.main_lottery_item, null);

        MainLotteryItemBinding binding = MainLotteryItemBinding.bind(view);

        // Stays null when the id matches no known type; onLotteryItemClick then ignores taps on
        // this item.
        final LotteryType lotteryType;
        // The 100111 item gets its own icon and bets as Jczq; a Bjdc item with the HWinLose play
        // type also gets its own icon.
        if (typeInfo.getLotteryType() == 100111) {
            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), AppStrings.drawable.core_lottery_jzdg));
            lotteryType = LotteryType.Jczq;
        } else if (typeInfo.getLotteryType() == LotteryType.Bjdc.getId()
                && typeInfo.getPlayType() != null
                && typeInfo.getPlayType().intValue() == BjdcPlayTypeConfig.HWinLose.getCode()) {

            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), AppStrings.drawable.core_lottery_sfgg));
            lotteryType = LotteryType.Bjdc;
        } else {
            lotteryType = LotteryType.getLotteryType(typeInfo.getLotteryType());

            // An icon is set when the id maps to a known type or equals 1003; otherwise the
            // layout's image stays.
            if (lotteryType != null || typeInfo.getLotteryType() == 1003) {
                binding.iconImage.setImageDrawable(LotteryType.getLotteryLogo(typeInfo.getLotteryType()));
            }
        }

        binding.nameText.setText(typeInfo.getName());
        binding.desText.setText(typeInfo.getDesc());

        // The description is hidden when it is empty, and the add-prize badge appears only when
        // the item has tips text.
        binding.desText.setVisibility(TextUtils.isEmpty(typeInfo.getDesc()) ? View.GONE : View.VISIBLE);
        binding.addPrizeIcon.setVisibility(TextUtils.isEmpty(typeInfo.getTips()) ? View.GONE : View.VISIBLE);


        view.setOnClickListener(v -> onLotteryItemClick(lotteryType, typeInfo, v));
        return view;
    }


    private void onLotteryItemClick(LotteryType lotteryType, LotteryTypeInfo typeInfo, View view) {

        // A null type means the item matched no known lottery, so the tap does nothing.
        if (lotteryType == null) {
            return;
        }

        Intent intent;

        // The 100111 item opens Jczq betting with no play type and category 1 instead of the
        // item's own values.
        if (typeInfo.getLotteryType() == 100111) {
            // 竞足单关
            intent = ServiceLocator.get(IntentFactory.class)
                    .openBetting(lotteryType.getId(), null, Integer.valueOf(1));
        } else {

            intent = ServiceLocator.get(IntentFactory.class)
                    .openBetting(lotteryType.getId(), typeInfo.getPlayType(), typeInfo.getBettingCategory());
        }

        // A null intent means no betting page was found for this combination, which is reported to
        // the user instead of being started.
        if (intent == null) {
            this.showMessage(AppStrings.string.betting_error_lottery_betting_not_found);
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The carousel runs while the fragment is resumed; onStop stops it.
        binding.adCycleView.startImageCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.adCycleView.stopImageCycle();
    }
}
