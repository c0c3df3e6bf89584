/*
 * Builds the OddEven option view as a single row of options from populateOptionRow, and binds it
 * to a sales item through BjdcOptionHelper. createOptionView captures the row and its option views
 * from the helper's callback. It then tags the row with a MixOptionGroup, which bindOptionView
 * reads back. Clicking an option calls updateSelectionState. getConfirmActivityClass chooses
 * OddEvenRow or OddEvenMixOptionFragment from the row-layout switch.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.OddEvenMixOptionFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class OddEvenPage extends BjdcDanOptionFragment {

    public static OddEvenPage newInstance() {
        OddEvenPage oddEvenPage = new OddEvenPage();
        return oddEvenPage;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.OddEven;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.OddEven;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return AppEnvironment.isRowLayoutEnabled() ? OddEvenRow.class
                : OddEvenMixOptionFragment.class;
    }

    @Override
    protected View createOptionView() {
        // A one-element array lets the anonymous callback hand the row view out, because locals
        // captured by an inner class must be final.
        final View[] anchor = new View[1];
        final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();

        Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return OddEvenPage.this.createOption(playType, option);
            }
        };

        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View view) {
                OddEvenPage.this.updateSelectionState(view);
            }
        };

        Action2<View, List<SportsBettingOptionView>> addOptionRow = new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View layout, List<SportsBettingOptionView> layoutOptions) {
                // If the callback ran more than once, only the last row would be kept here, while
                // the options list would still collect every row's views.
                anchor[0] = layout;
                options.addAll(layoutOptions);
            }
        };

        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, 4, optionCreator, clickAction, addOptionRow);

        // This relies on populateOptionRow calling addOptionRow before it returns; otherwise
        // anchor[0] is still null here.
        anchor[0].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));

        // The returned view is the helper's row itself, so the tag sits on it and no extra
        // container is created.
        anchor[0].setTag(new SportsOptionViews.MixOptionGroup(options, null));
        return anchor[0];
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        SportsOptionViews.MixOptionGroup optionGroup = (SportsOptionViews.MixOptionGroup) anchor.getTag();
        // The cast requires selection to be a HasDanSportsSelection, or ClassCastException is
        // thrown.
        HasDanSportsSelection sportsSelection = (HasDanSportsSelection) selection;
        BjdcOptionHelper.bindSelectionRow(sportsSelection, getLotteryType(), getPlayType(), optionGroup.getOptions(), item);
    }
}
