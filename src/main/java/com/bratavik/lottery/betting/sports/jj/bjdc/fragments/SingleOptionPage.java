/*
 * Builds the option view for pages that show one match option per item, and binds it with
 * bindSingleOption. Clicking the option opens the match popup. createOptionView wraps the view in
 * a ToggleOptionPair tag, which bindOptionView reads back. Subclasses supply the play type and
 * betting category.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class SingleOptionPage extends BjdcDanOptionFragment {

    @Override
    protected View createOptionView() {
        SportsBettingOptionView option = SportsOptionViews.createMatchOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View anchor) {
                SingleOptionPage.this.showMatchPopup(anchor);
            }
        });
        option.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
        // The second slot is null because this page has no fixed-width toggleDan view;
        // bindOptionView reads only the first slot.
        option.setTag(new SportsOptionViews.ToggleOptionPair(option, null));
        return option;
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        SportsOptionViews.ToggleOptionPair optionSet = (SportsOptionViews.ToggleOptionPair) anchor.getTag();
        // Uses getLotteryType, and names each option code through the betting category keyed by
        // the play type id.
        SportsOptionViews.bindSingleOption(getActivity(),
                optionSet.getFirst(), selection, getLotteryType(), getPlayType(), item, new Func1<Integer, String>() {
                    @Override
                    public String call(Integer optionCode) {
                        return getBettingCategory().getOptionName(getPlayType().getId(), optionCode);
                    }
                });
    }
}
