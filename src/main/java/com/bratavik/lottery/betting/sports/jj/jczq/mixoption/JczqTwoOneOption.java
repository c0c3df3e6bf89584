/*
 * Confirm screen for the 2-for-1 category. It opens the dedicated 2x1 dialog, names options from
 * the Toto and HToto alias tables, and uses one background colour and one fixed stacked label for
 * every odds row. The layout is grouped. Its play type is still the inherited Mix, so mix mode
 * stays on.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;

public class JczqTwoOneOption extends JczqMixOption {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    @Override
    protected String getOptionName(int playType, int optionVal) {
        // Only the plain and handicap win/draw/lose play types have aliases here; any other play
        // type returns null instead of the category name.
        if (playType == JczqPlayType.Toto.getId()) {
            return JczqPlayType.Toto.getOptionAliases(optionVal);
        } else if (playType == JczqPlayType.HToto.getId()) {
            return JczqPlayType.HToto.getOptionAliases(optionVal);
        }
        return null;
    }

    @Override
    protected void styleOddsView(int playType, TextView oddsView,
                                 SportsBettingSalesDataItem item) {
        // Every play type gets the same 2x1 colour, so the tag-based home/guest colouring of the
        // parent is never applied.
        oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors
                .betting_sports_dialog_mix_option_jczq_2x1_bg));
    }

    @Override
    protected CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item) {
        return "2\n选\n1";
    }

    @Override
    protected boolean isGroupedLayout() {
        return true;
    }
}
