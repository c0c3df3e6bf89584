/*
 * Holds the views of one item: the root, two option views, a middle text and a no-sale text, all
 * fixed at construction. It also holds a mutable selectedOption reference that starts null.
 */
package com.bratavik.lottery.betting.sports.probabilityview;

import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

public class ProbabilityItemViews {
    private final View rootView;
    private final SportsBettingOptionView firstOption;
    private final TextView middleText;
    private final SportsBettingOptionView secondOption;
    private final TextView noSaleText;
    /**
     * The only mutable field; it stays null until setSelectedOption assigns one of the option
     * views, and callers may reassign or clear it.
     */
    private SportsBettingOptionView selectedOption;

    public ProbabilityItemViews(View rootView, SportsBettingOptionView firstOption, TextView middleText, SportsBettingOptionView secondOption, TextView noSaleText) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.middleText = middleText;
        this.secondOption = secondOption;
        this.noSaleText = noSaleText;
    }

    public View getRootView() {
        return rootView;
    }

    public SportsBettingOptionView getFirstOption() {
        return firstOption;
    }

    public TextView getMiddleText() {
        return middleText;
    }

    public SportsBettingOptionView getSecondOption() {
        return secondOption;
    }

    public TextView getNoSaleText() {
        return noSaleText;
    }

    public SportsBettingOptionView getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(SportsBettingOptionView selectedOption) {
        this.selectedOption = selectedOption;
    }
}
