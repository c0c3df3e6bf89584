/*
 * Styles and fills the option cells of the basketball (竞彩篮球) play types on top of
 * SportsOptionRowBuilder. bindOption builds an option row and passes styleOption as its styling
 * callback. bindSalesOption binds the odds and passes renderSalesOption to write the zf or rf
 * value into the middle text. The two DecimalFormat fields format those values, and the nested
 * classes group probability views with the option view they belong to.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.text.DecimalFormat;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 竞彩篮球的选项视图相关方法
 */
public final class JclqOptionViews {

    /** 让分 */
    public static final DecimalFormat signedFormat = new DecimalFormat("#0.0");

    /**
     * Uses the same "#0.0" pattern as signedFormat: at least one integer digit and exactly one
     * decimal, rounded half-even. For example, 185 becomes "185.0", 0.5 stays "0.5" and 0.25
     * becomes "0.2". formatSigned adds the plus sign itself.
     */
    public static final DecimalFormat plainFormat = new DecimalFormat("#0.0");

    public static <O extends Option> void bindOption(Context context, JclqPlayType playType, Func2<ISportsPlayType, ISportsOption, O> optionConverter, TextView miniOptionTags, final Action1<View> optionClick, final Action2<View, ProbabilityItemViews> onOptionViewReady) {
        // The styling lambda captures playType and context; row construction, click handling and
        // the view-ready callback are all left to SportsOptionRowBuilder.
        SportsOptionRowBuilder.createOptionRow(context, playType, optionConverter, miniOptionTags, optionClick, view -> styleOption(playType, context, view), onOptionViewReady);
    }

    private static void styleOption(JclqPlayType playType, Context context, TextView view) {
        // BigSmall gets the rf normal background with zf text colors. WinLose also shows the fixed
        // text "0" with the rf normal colors. Any other play type is not styled here.
        if (JclqPlayType.BigSmall.equals(playType)) {
            view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_normal));
            view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_zf_text));
        } else if (JclqPlayType.WinLose.equals(playType)) {
            view.setText("0");
            view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_normal));
            view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_normal));
        }
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindSalesOption(Context context, S selection, LotteryType lotteryType, JclqPlayType playType, ProbabilityItemViews itemViews, SportsBettingSalesDataItem salesData, int index) {
        // index is not used; bindOdds receives renderSalesOption as the callback for the middle
        // text, with playType, salesData and context captured.
        SportsOptionRowBuilder.bindOdds(context, selection, lotteryType, playType, itemViews, salesData, (TextView middleText) -> renderSalesOption(playType, salesData, context, middleText));
    }

    private static void renderSalesOption(JclqPlayType playType, SportsBettingSalesDataItem salesData, Context context, TextView view) {
        // BigSmall shows getZf() unsigned, and HWinLose shows getRf() signed and styled by its
        // sign. Other play types leave the view untouched here.
        if (JclqPlayType.BigSmall.equals(playType)) {
            view.setText(formatPlain(salesData.getZf()));
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            view.setText(formatSigned(salesData.getRf()));
            // Only a positive rf uses the above style; zero and negatives use the below style. For
            // example, 4.5 shows "+4.5" above, -3.5 shows "-3.5" below and 0 shows "0.0" below.
            if (salesData.getRf() > 0) {
                view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
                view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_above));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
                view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_below));
            }
        }
    }

    public static String formatSigned(float value) {
        String string = signedFormat.format(value);
        // Negative values already carry "-" from the format, so only values above zero get a "+",
        // and zero stays "0.0".
        return value > 0 ? "+" + string : string;
    }

    public static String formatPlain(float value) {
        return plainFormat.format(value);
    }

    /**
     * Holds one ProbabilityItemViews together with its SportsBettingOptionView; both are final and
     * set only by the constructor.
     */
    public static class SelectionWithOption {
        private final ProbabilityItemViews selection;
        private final SportsBettingOptionView optionView;

        public SelectionWithOption(ProbabilityItemViews selection, SportsBettingOptionView optionView) {
            this.selection = selection;
            this.optionView = optionView;
        }

        public ProbabilityItemViews getSelection() {
            return selection;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }
    }

    /**
     * Two-selection variant of SelectionWithOption, with both selections sharing one option view.
     */
    public static class SelectionPairWithOption {
        private final ProbabilityItemViews firstSelection;
        private final ProbabilityItemViews secondSelection;
        private final SportsBettingOptionView optionView;

        public SelectionPairWithOption(ProbabilityItemViews firstSelection, ProbabilityItemViews secondSelection, SportsBettingOptionView optionView) {
            this.firstSelection = firstSelection;
            this.secondSelection = secondSelection;
            this.optionView = optionView;
        }

        public ProbabilityItemViews getFirstSelection() {
            return firstSelection;
        }

        public ProbabilityItemViews getSecondSelection() {
            return secondSelection;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }
    }

    /**
     * Like SelectionPairWithOption, with an extra TextView.
     */
    public static class SelectionPairWithText {
        private final ProbabilityItemViews firstSelection;
        private final ProbabilityItemViews secondSelection;
        private final TextView textView;
        private final SportsBettingOptionView optionView;

        public SelectionPairWithText(ProbabilityItemViews firstSelection, ProbabilityItemViews secondSelection, TextView textView, SportsBettingOptionView optionView) {
            this.firstSelection = firstSelection;
            this.secondSelection = secondSelection;
            this.textView = textView;
            this.optionView = optionView;
        }

        public ProbabilityItemViews getFirstSelection() {
            return firstSelection;
        }

        public ProbabilityItemViews getSecondSelection() {
            return secondSelection;
        }

        public TextView getTextView() {
            return textView;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }
    }

    /**
     * Three-selection variant sharing one option view; every field is final and exposed only
     * through a getter.
     */
    public static class SelectionTripleWithOption {
        private final ProbabilityItemViews firstSelection;
        private final ProbabilityItemViews secondSelection;
        private final ProbabilityItemViews thirdSelection;
        private final SportsBettingOptionView optionView;

        public SelectionTripleWithOption(ProbabilityItemViews firstSelection, ProbabilityItemViews secondSelection, ProbabilityItemViews thirdSelection, SportsBettingOptionView optionView) {
            this.firstSelection = firstSelection;
            this.secondSelection = secondSelection;
            this.thirdSelection = thirdSelection;
            this.optionView = optionView;
        }

        public ProbabilityItemViews getFirstSelection() {
            return firstSelection;
        }

        public ProbabilityItemViews getSecondSelection() {
            return secondSelection;
        }

        public ProbabilityItemViews getThirdSelection() {
            return thirdSelection;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }
    }

}
