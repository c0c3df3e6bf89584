/*
 * Option-selection screen for one Pl3 play type: newInstance packs the category, play type and
 * optional content entry into the arguments, and confirmation is sent to Pl3BettingView.
 */
package com.bratavik.lottery.betting.digit.general.pl3.view;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class Pl3ContentFragment extends DigitBettingOptionsFragment {
    public static Pl3ContentFragment newInstance(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry) {
        final Pl3ContentFragment fragment = new Pl3ContentFragment();
        fragment.setArguments(createArguments(category, playType, contentEntry));
        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // This class decides which confirm screen follows selection, here the one that lists Pl3
        // play types.
        return Pl3BettingView.class;
    }
}
