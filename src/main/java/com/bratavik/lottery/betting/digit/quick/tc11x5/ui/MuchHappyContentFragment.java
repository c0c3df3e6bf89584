/*
 * Options fragment for the MuchHappy lottery. Its factory stores the category, play type and
 * content entry as arguments, and confirming leads to MuchHappyDigitView.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.ui;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class MuchHappyContentFragment extends DigitBettingOptionsFragment {
    /**
     * The three values go through the inherited createArguments into the fragment arguments rather
     * than into fields.
     */
    public static MuchHappyContentFragment newInstance(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry) {
        final MuchHappyContentFragment contentFragment = new MuchHappyContentFragment();
        contentFragment.setArguments(createArguments(category, playType, contentEntry));
        return contentFragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // MuchHappyDigitView is the confirm screen class for this lottery.
        return MuchHappyDigitView.class;
    }
}
