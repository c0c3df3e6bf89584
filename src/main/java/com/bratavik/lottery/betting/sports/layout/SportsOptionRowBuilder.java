package com.bratavik.lottery.betting.sports.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Sports Option Row Builder, builds a row of two options for a play type
 * and binds the odds of a match to it.
 */
public class SportsOptionRowBuilder {


    /**
     * Builds a horizontal row from left to right: option A, the odds view, option B, then a hidden
     * no-sale label. Only the first two option types are used, so the play type needs at least
     * two. Each option view is tagged with its converted option, and with miniOptionTags under the
     * mini-tags id when given.
     */
    public static <O extends Option> void createOptionRow(
            final Context context, final ISportsPlayType playType, final Func2<ISportsPlayType, ISportsOption, O> optionConverter,
            final TextView miniOptionTags, final Action1<View> optionClick,
            final Action1<TextView> styleMiddleText, final Action2<View, ProbabilityItemViews> onOptionViewReady) {
        final LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        final Resources resources = context.getResources();
        final int strokeWidth = resources.getDimensionPixelSize(SportsResources.dimen.betting_sports_option_stroke_width);
        final ArrayWrapper<ISportsOption> options = playType.getOptionTypes();
        final SportsBettingOptionView optionAView = SportsOptionViews.createOptionView(context, optionClick);
        optionAView.setOption(options.get(0).getName());
        optionAView.setTag(optionConverter.call(playType, options.get(0)));
        if(miniOptionTags != null){
            optionAView.setTag(SportsResources.id.betting_sports_option_mix_mini_tags, miniOptionTags);
        }
        panel.addView(optionAView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        final TextView odds = SportsOptionViews.createZeroOddsView(context);

        final LinearLayout.LayoutParams oddsLayoutParams = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(SportsResources.dimen.betting_sports_option_extra_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative left margin of one stroke width makes this view's border overlap the
        // previous view's border.
        oddsLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        if(styleMiddleText != null){
            styleMiddleText.call(odds);
        }
        panel.addView(odds, oddsLayoutParams);

        final SportsBettingOptionView optionBView = SportsOptionViews.createOptionView(context, optionClick);
        optionBView.setOption(options.get(1).getName());
        optionBView.setTag(optionConverter.call(playType, options.get(1)));
        if(miniOptionTags != null){
            optionBView.setTag(SportsResources.id.betting_sports_option_mix_mini_tags, miniOptionTags);
        }
        final LinearLayout.LayoutParams paramsB = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        paramsB.setMargins(-strokeWidth, 0, 0, 0);
        panel.addView(optionBView, paramsB);
        // Starts GONE; it takes an equal weighted share of the row only when shown.
        final TextView noSaleView = SportsOptionViews.createNoSaleView(context);
        noSaleView.setVisibility(View.GONE);
        panel.addView(noSaleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        if (onOptionViewReady != null) {
            onOptionViewReady.call(panel, new ProbabilityItemViews(panel, optionAView, odds, optionBView, noSaleView));
        }
    }

    /**
     * When the match has odds for this play type, it hides the no-sale text, shows both options and
     * the middle text, and fills them from odds entries 0 and 1, so the array needs at least two.
     * It then refreshes their selected state. Without odds, only the no-sale text is shown.
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindOdds(final Context context, final S selection,
                  final LotteryType lotteryType,
                  final ISportsPlayType playType,
                  final ProbabilityItemViews itemViews,
                  final SportsBettingSalesDataItem match,
                  final Action1<TextView> renderMiddleText) {
        final OddsInfo oddsInfo = match.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(final OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == playType.getId();
            }
        });
        if (oddsInfo != null) {
            itemViews.getNoSaleText().setVisibility(View.GONE);
            itemViews.getFirstOption().setVisibility(View.VISIBLE);
            itemViews.getMiddleText().setVisibility(View.VISIBLE);
            itemViews.getSecondOption().setVisibility(View.VISIBLE);
            itemViews.getFirstOption().setOdds(oddsInfo.getOdds()[0]);
            itemViews.getSecondOption().setOdds(oddsInfo.getOdds()[1]);
            if (renderMiddleText != null) {
                renderMiddleText.call(itemViews.getMiddleText());
            }
            SportsOptionViews.updateOptionState(selection, lotteryType, itemViews.getFirstOption(), match.getMatchId());
            SportsOptionViews.updateOptionState(selection, lotteryType, itemViews.getSecondOption(), match.getMatchId());
        } else {
            itemViews.getNoSaleText().setVisibility(View.VISIBLE);
            itemViews.getFirstOption().setVisibility(View.GONE);
            itemViews.getMiddleText().setVisibility(View.GONE);
            itemViews.getSecondOption().setVisibility(View.GONE);
        }
    }
}
