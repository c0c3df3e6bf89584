/*
 * Builds the Toto option view with BjdcOptionHelper.createOptionRow and binds it to a sales item
 * with bindOptionRow. createOptionView captures the row view and its RowViews from the helper's
 * callback, then stores the RowViews as the row's tag. bindOptionView reads that tag back.
 * Clicking an option calls updateSelectionState. getConfirmActivityClass picks TotoRow or
 * TotoMixOptionFragment from the row-layout switch.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.TotoMixOptionFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoPage extends BjdcDanOptionFragment {

    public static TotoPage newInstance() {
        return new TotoPage();
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return AppEnvironment.isRowLayoutEnabled() ? TotoRow.class
                : TotoMixOptionFragment.class;
    }

    @Override
    protected View createOptionView() {
        final View[] anchor = new View[1];
        // One-element arrays let the final-capturing callback pass the row and its RowViews out of
        // createOptionRow.
        final BjdcOptionHelper.RowViews[] rowViewses = new BjdcOptionHelper.RowViews[1];

        Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return TotoPage.this.createOption(playType, option);
            }
        };

        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View view) {
                TotoPage.this.updateSelectionState(view);
            }
        };

        Action2<View, BjdcOptionHelper.RowViews> addRow = new Action2<View, BjdcOptionHelper.RowViews>() {
            @Override
            public void call(View layout, BjdcOptionHelper.RowViews rowViews) {
                anchor[0] = layout;
                rowViewses[0] = rowViews;
            }
        };

        // The code after this relies on createOptionRow calling addRow before it returns;
        // otherwise anchor[0] and rowViewses[0] are still null.
        BjdcOptionHelper.createOptionRow(getActivity(), optionCreator, clickAction, addRow);

        // Full width at optionHeight, set directly on the helper's row, which is returned as is.
        anchor[0].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
        // The tag holds the RowViews alone, while TotoRow wraps them in a RowBinding, so each
        // bindOptionView casts to its own tag type.
        anchor[0].setTag(rowViewses[0]);
        return anchor[0];
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        BjdcOptionHelper.RowViews rowViews = (BjdcOptionHelper.RowViews) anchor.getTag();
        // Passes getLotteryType together with the fragment's selection.
        BjdcOptionHelper.bindOptionRow(getActivity(), selection, getLotteryType(), rowViews, item);
    }
}
