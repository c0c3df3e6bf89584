/*
 * Provides the option-picking fragment used for every Fc3D play type. newInstance stores the
 * category, play type and entry as arguments through createArguments, and getConfirmActivityClass
 * points the confirm step at Fc3DPlayTypeView.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.view;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class Fc3DBettingFragment extends DigitBettingOptionsFragment {

    /**
     * The entry may be null, and Fc3DCategoryFragment passes null for every play type.
     */
    public static Fc3DBettingFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        Fc3DBettingFragment f = new Fc3DBettingFragment();
        f.setArguments(createArguments(category, playType, entry));
        return f;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return Fc3DPlayTypeView.class;
    }
}
