/*
 * Builds and fills the option rows of the Bjdc betting list: the row layout, the rf label, the
 * odds and the selection state. createOptionRow builds a Toto row of an rf label plus three option
 * views and hands them to a callback as RowViews, and bindOptionRow later fills that RowViews from
 * one sales item. bindPlayType, bindRfSales and bindSelectionRow delegate to the shared sports row
 * builders, adding Bjdc rf styling or flags. Odds array positions 0, 1 and 2 are paired with the
 * option views built from option types 0, 1 and 2.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.options;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.text.DecimalFormat;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public final class BjdcOptionHelper {

    /**
     * Formats with no fraction digits, rounding the float, e.g. -1.0 gives -1.
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("#");

    /**
     * Always gives one fraction digit and at least one integer digit, e.g. 0.5 gives 0.5 and 2
     * gives 2.0.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    public static final int OPTION_COUNT = 4;

    /**
     * The rf label and the three option views of one row from createOptionRow, kept so
     * bindOptionRow can refill them without view lookups.
     */
    public static class RowViews {

        private final TextView rfView;

        private final SportsBettingOptionView winView;

        private final SportsBettingOptionView drawView;

        private final SportsBettingOptionView loseView;

        public RowViews(TextView rfView, SportsBettingOptionView winView, SportsBettingOptionView drawView, SportsBettingOptionView loseView) {
            this.rfView = rfView;
            this.winView = winView;
            this.drawView = drawView;
            this.loseView = loseView;
        }

        public TextView getRfView() {
            return rfView;
        }

        public SportsBettingOptionView getWinView() {
            return winView;
        }

        public SportsBettingOptionView getDrawView() {
            return drawView;
        }

        public SportsBettingOptionView getLoseView() {
            return loseView;
        }
    }

    /**
     * Pairs a row's views with one of its option views.
     */
    public static class RowBinding {

        private final RowViews views;

        private final SportsBettingOptionView option;

        public RowBinding(RowViews views, SportsBettingOptionView option) {
            this.views = views;
            this.option = option;
        }

        public RowViews getViews() {
            return views;
        }

        public SportsBettingOptionView getOption() {
            return option;
        }
    }

    /**
     * Positive values gain a plus sign, and negative ones keep the minus from the format, e.g. 2
     * gives +2 and -1 gives -1.
     */
    public static String formatRf(float rf) {
        String text = integerFormat.format(rf);
        if (rf > 0) {
            return "+" + text;
        }

        return text;
    }

    /**
     * Uses the same sign rule with one decimal, e.g. 1.5 gives +1.5; a positive value that rounds
     * to zero, such as 0.04, still gives +0.0.
     */
    public static String formatRfOneDecimal(float rf) {
        String text = decimalFormat.format(rf);
        if (rf > 0) {
            return "+" + text;
        }

        return text;
    }

    /**
     * Passes straight through to the shared row builder, with null for the argument between the
     * click listener and the row callback.
     */
    public static <O extends Option> void bindPlayType(Context context, ISportsPlayType playType, Func2<ISportsPlayType, ISportsOption, O> factory, TextView rf, Action1<View> optionClickListener, Action2<View, ProbabilityItemViews> rowViewsCallback) {
        SportsOptionRowBuilder.createOptionRow(context, playType, factory, rf, optionClickListener, null, rowViewsCallback);
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindRfSales(Context context, S selection, LotteryType lotteryType, ISportsPlayType playType, ProbabilityItemViews views, SportsBettingSalesDataItem salesDataItem, int number) {
        // The shared odds binding receives styleRfText as its label callback, so the one-decimal
        // rf format applies only to HWinLose.
        SportsOptionRowBuilder.bindOdds(context, selection, lotteryType, playType, views, salesDataItem, (view) -> styleRfText(playType, salesDataItem, context, view));
    }

    /**
     * Other play types leave the view unchanged; here zero takes the below style, whereas
     * bindOptionRow has a separate normal style for zero.
     */
    private static void styleRfText(ISportsPlayType playType, SportsBettingSalesDataItem salesDataItem, Context context, TextView view) {
        if(BjdcPlayType.HWinLose.equals(playType)){ //保留一位小数
            view.setText(formatRfOneDecimal(salesDataItem.getRf()));

            if (salesDataItem.getRf() > 0) {
                view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
                view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_above));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
                view.setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_below));
            }
        }
    }
    public static <O extends Option> void createOptionRow(Context context, Func2<ISportsPlayType, ISportsOption, O> factory, Action1<View> optionClickListener, Action2<View, RowViews> rowViewsCallback) {
        // The play type is fixed to Toto whatever the caller shows, so its option types must have
        // at least three entries, read at indices 0, 1 and 2 for the win, draw and lose views.
        BjdcPlayType playType = BjdcPlayType.Toto;
        ArrayWrapper options = playType.getOptionTypes();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Used as a negative left margin on every cell after the rf label, so neighbouring cells
        // overlap by one stroke width and their borders draw as a single line.
        int optionStrokeWidth = context.getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_stroke_width);

        TextView rfView = SportsOptionViews.createZeroOddsView(context);
        // The rf label has a fixed width, and the option cells use width 0 with weight 1 to share
        // the remaining space equally.
        int rfWidth = context.getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_rf_width);
        LinearLayout.LayoutParams rfLp = new LinearLayout.LayoutParams(rfWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        row.addView(rfView, rfLp);

        SportsBettingOptionView winView = SportsOptionViews.createOptionView(context, optionClickListener);
        winView.setOption(((ISportsOption) options.get(0)).getName());
        // The tag holds the option built by the factory, so click handling can read the option
        // from the view.
        winView.setTag(factory.call(playType, (ISportsOption) options.get(0)));
        LinearLayout.LayoutParams winLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        winLp.setMargins(-optionStrokeWidth, 0, 0, 0);
        row.addView(winView, winLp);

        SportsBettingOptionView drawView = SportsOptionViews.createOptionView(context, optionClickListener);
        drawView.setOption(((ISportsOption) options.get(1)).getName());
        drawView.setTag(factory.call(playType, (ISportsOption) options.get(1)));
        LinearLayout.LayoutParams drawLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        drawLp.setMargins(-optionStrokeWidth, 0, 0, 0);
        row.addView(drawView, drawLp);

        SportsBettingOptionView loseView = SportsOptionViews.createOptionView(context, optionClickListener);
        loseView.setOption(((ISportsOption) options.get(2)).getName());
        loseView.setTag(factory.call(playType, (ISportsOption) options.get(2)));
        LinearLayout.LayoutParams loseLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        loseLp.setMargins(-optionStrokeWidth, 0, 0, 0);
        row.addView(loseView, loseLp);


        //默认隐藏
        TextView noSaleView = SportsOptionViews.createNoSaleView(context);
        // This cell is weighted too, but while it is GONE it takes no space, so the three options
        // share the row.
        noSaleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams noSaleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        noSaleLp.setMargins(-optionStrokeWidth, 0, 0, 0);
        row.addView(noSaleView, noSaleLp);

        // The row is not attached to any parent here and reaches the caller only through this
        // callback, so with a null callback nothing is kept.
        if (rowViewsCallback != null) {
            rowViewsCallback.call(row, new RowViews(rfView, winView, drawView, loseView));
        }
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindOptionRow(Context context, S selection, LotteryType lotteryType, RowViews rowViews, SportsBettingSalesDataItem salesDataItem) {
        // The integer format drops decimals in this row, e.g. 2.4 shows as +2.
        rowViews.getRfView().setText(formatRf(salesDataItem.getRf()));

        // Three styles apply: above for positive values, below for negative ones and normal for
        // exactly zero.
        if (salesDataItem.getRf() > 0) {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_above));
        } else if (salesDataItem.getRf() < 0) {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_below));
        } else {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_normal));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_normal));
        }

        OddsInfo odds;
        // Only the first odds entry for the Toto play type is used; when the list is null or has
        // no such entry, the option views keep the odds they showed before.
        if (salesDataItem.getOddsList() == null) {
            odds = null;
        } else {
            odds = salesDataItem.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {

                @Override
                public Boolean call(OddsInfo oddsInfo) {
                    return oddsInfo.getPlayType() == BjdcPlayType.Toto.getId();
                }
            });
        }

        if (odds != null) {
            // Positions 0, 1 and 2 must match the order of the option types used in
            // createOptionRow.
            rowViews.getWinView().setOdds(odds.getOdds()[0]);
            rowViews.getDrawView().setOdds(odds.getOdds()[1]);
            rowViews.getLoseView().setOdds(odds.getOdds()[2]);
        }

        // Each option view's state is refreshed against the selection for this match, whether or
        // not odds were found.
        SportsOptionViews.updateOptionState(selection, lotteryType, rowViews.getWinView(), salesDataItem.getMatchId());
        SportsOptionViews.updateOptionState(selection, lotteryType, rowViews.getDrawView(), salesDataItem.getMatchId());
        SportsOptionViews.updateOptionState(selection, lotteryType, rowViews.getLoseView(), salesDataItem.getMatchId());
    }

    public static void bindSelectionRow(HasDanSportsSelection selection, LotteryType lotteryType, ISportsPlayType currentPlayType, List<SportsBettingOptionView> optionViews, SportsBettingSalesDataItem salesDataItem) {
        // The last flag is true only for the OddEven play type.
        SportsOptionViews.bindOptionRowWithOdds(selection, lotteryType, currentPlayType, optionViews, salesDataItem, currentPlayType.equals(BjdcPlayType.OddEven));
    }
}
