/*
 * Turns one diamond detail item into bindable fields for a list row; null texts become empty
 * strings, and the event text chooses the icon and text color.
 */
package com.bratavik.lottery.guess.diamond;

import android.support.v4.content.ContextCompat;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 钻石明细页
 */

public class DiamondDetailViewModel extends BaseLoadingPresenter {

    public final ConfigurableField<String> typeText;

    public final ConfigurableField<String> eventText;

    public final ConfigurableField<String> dateText;

    public final ConfigurableField<Integer> diamondIconRes;

    public final ConfigurableField<Integer> textColorRes;

    public DiamondDetailViewModel(PresenterView view, GuessDiamondDetailItem mItemData) {
        super(view);
        typeText = ConfigurableField.of(mItemData.getTypeText() == null ? "" : mItemData.getTypeText());
        eventText = ConfigurableField.of(mItemData.getEventText() == null ? "" : mItemData.getEventText());
        dateText = ConfigurableField.of(mItemData.getDateText() == null ? "" : mItemData.getDateText());
        // An event text containing "-", such as "-10", picks the used-diamond icon and
        // core_text_remarkable2; any other text, or null, picks the add icon and
        // core_text_remarkable3.
        diamondIconRes = ConfigurableField.of(
                mItemData.getEventText() != null && mItemData.getEventText().contains("-") ? GuessResourceIds.MipmapRes.lottery_guess_used_diamond_icon : GuessResourceIds.MipmapRes.lottery_guess_add_diamond_icon);
        // Holds a color value resolved through the host activity, not a resource id, so the host
        // activity must be available when the model is built.
        textColorRes = ConfigurableField.of(mItemData.getEventText() != null && mItemData.getEventText().contains("-") ?
                ContextCompat.getColor(getView().getHostActivity(), GuessResourceIds.ColorRes.core_text_remarkable2)
                : ContextCompat.getColor(getView().getHostActivity(), GuessResourceIds.ColorRes.core_text_remarkable3));
    }
}
