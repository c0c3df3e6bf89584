/*
 * Shows the Bjdc HWinLose play as a list bound to a HasDanSportsSelection. createOptionView gets
 * one option view and its ProbabilityItemViews from BjdcOptionHelper.bindPlayType, sizes the view
 * and stores the item views as its tag. bindOptionView reads the tag back and lets bindRfSales
 * fill the item views for each match. Taps call updateSelectionState. The confirm page class
 * depends on which app build is running.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.HWinLoseMixOptionFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BjdcHalfWinLoseDanFragment extends BjdcDanOptionFragment {

    public static BjdcHalfWinLoseDanFragment newInstance() {
        return new BjdcHalfWinLoseDanFragment();
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Alternate app builds confirm with BjdcHalfWinLoseOptionFragment; every other build uses
        // HWinLoseMixOptionFragment.
        return AppEnvironment.isAlternateApp() ? BjdcHalfWinLoseOptionFragment.class : HWinLoseMixOptionFragment.class;
    }

    @Override
    protected View createOptionView() {
        // These one-element arrays let the anonymous callback hand its results back out, because
        // captured locals must be final.
        final View[] anchorView = new View[1];
        final ProbabilityItemViews[] probabilityItemViews = new ProbabilityItemViews[1];
        Func2<ISportsPlayType, ISportsOption, Option> optionSupplier = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                updateSelectionState(v);
            }
        };
        // The callback must run before bindPlayType returns. The lines after this call read
        // anchorView[0] and would fail if it were still null.
        BjdcOptionHelper.bindPlayType(getActivity(), getPlayType(), optionSupplier, null, clickListener, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                probabilityItemViews[0] = itemViews;
                anchorView[0] = view;
            }
        });
        // The view fills the width and is optionHeight tall.
        anchorView[0].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
        // The tag carries the item views so that bindOptionView can reach them for each match
        // without finding them again.
        anchorView[0].setTag(probabilityItemViews[0]);

        return anchorView[0];
    }

    @Override
    protected void bindOptionView(View optionContainer, final SportsBettingSalesDataItem matchItem, int position) {
        // This cast holds only for views made by createOptionView.
        ProbabilityItemViews itemViews = (ProbabilityItemViews) optionContainer.getTag();
        // getLotteryType() supplies the Bjdc lottery type.
        BjdcOptionHelper.bindRfSales(getActivity(), selection, getLotteryType(), getPlayType(), itemViews, matchItem, position);
    }
}
