/*
 * Builds and binds football option rows. buildMixOptions and buildWinLoseOptions create horizontal
 * LinearLayouts of SportsBettingOptionView cells and hand the views back through callbacks. The
 * bindOdds and bindTotoOdds methods later fill those views from a SportsBettingSalesDataItem.
 * Building must happen first, because binding only changes visibility, odds, labels, tags and
 * selection state on views it is given. Each mixed cell's tag holds the option object returned by
 * a caller-supplied callback. The holder classes only carry views between the two steps.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.text.DecimalFormat;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 竞彩足球玩法布局帮助类。
 */
public final class JczqOptionLayouts {

    /**
     * 用于格式化让球数。
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("#");


    /**
     * Formats a handicap with no decimals and adds a plus sign to positive values: 2.0f gives
     * "+2", -1.0f gives "-1" and 0f gives "0". DecimalFormat rounds half-even, so -1.5f gives
     * "-2".
     */
    public static String formatRf(float rf) {
        String rfText = integerFormat.format(rf);
        if (rf > 0) {
            rfText = "+" + rfText;
        }
        return rfText;
    }

    /**
     * 构建胜平负混合选项。
     *
     * @param context            Context。
     * @param playType           混合玩法。
     * @param findOptionCallback 查找选项。
     * @param miniOptionTags     迷你标签。
     * @param optionClick        选项点击事件。
     * @param onOptionViewReady  选项视图已准备就绪。
     * @param <O>                选项类型。
     */
    public static <O extends Option> void buildMixOptions(final Context context,
                                                          final JczqPlayType playType,
                                                          final Func2<ISportsPlayType, ISportsOption, O> findOptionCallback,
                                                          final TextView miniOptionTags,
                                                          final Action1<View> optionClick,
                                                          final Action2<View, RowViews> onOptionViewReady) {
        // The method returns nothing, so the row reaches the caller only through
        // onOptionViewReady; with a null callback the built views cannot be reached.
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // The stroke width is used as a negative left margin on each cell after the label, so each
        // cell's left border overlaps its neighbour's right border.
        final int strokeSize = context.getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_stroke_width);

        // The handicap label has a fixed width from resources and fills the row height; bindOdds
        // writes its text only for HToto.
        final TextView rfLabel = SportsOptionViews.createZeroOddsView(context);
        row.addView(
                rfLabel,
                new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_rf_width), LinearLayout.LayoutParams.MATCH_PARENT)
        );

        // Indices 0, 1 and 2 are read below, so the play type needs at least three option types; a
        // null list throws NullPointerException at the first get.
        final ArrayWrapper<ISportsOption> optionTypes = playType.getOptionTypes();

        final FrameLayout frameLayout = new FrameLayout(context); // 用于布局单关标示图。

        final SportsBettingOptionView win = SportsOptionViews.createOptionView(context, optionClick);
        win.setOption("\u80dc");
        // The plain tag is the option returned for option type 0, and the mini-tags view is stored
        // under a separate key so that it does not replace that option tag.
        win.setTag(findOptionCallback.call(playType, optionTypes.get(0)));
        if (miniOptionTags != null) {
            win.setTag(JjBettingResources.Id.betting_sports_option_mix_mini_tags, miniOptionTags);
        }
        frameLayout.addView(win, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 单关图标
        final ImageView icon = new ImageView(context);
        icon.setBackgroundResource(JjBettingResources.Drawables.betting_single_pass_icon);
        // Added after the win cell, so it is drawn on top of that cell, at the top-left corner by
        // FrameLayout's default gravity; bindOdds decides whether it is visible.
        frameLayout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The frame, not the win view itself, takes the weight and the negative margin, so the
        // icon moves with the win cell.
        p.setMargins(-strokeSize, 0, 0, 0);
        row.addView(frameLayout, p);


        final SportsBettingOptionView draw = SportsOptionViews.createOptionView(context, optionClick);
        draw.setOption("\u5e73");
        // Draw is tagged with option type 1 and lose with option type 2, the same indices bindOdds
        // uses for their odds.
        draw.setTag(findOptionCallback.call(playType, optionTypes.get(1)));
        if (miniOptionTags != null) {
            draw.setTag(JjBettingResources.Id.betting_sports_option_mix_mini_tags, miniOptionTags);
        }
        p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        p.setMargins(-strokeSize, 0, 0, 0);
        row.addView(draw, p);

        final SportsBettingOptionView lose = SportsOptionViews.createOptionView(context, optionClick);
        lose.setOption("\u8d1f");
        lose.setTag(findOptionCallback.call(playType, optionTypes.get(2)));
        if (miniOptionTags != null) {
            lose.setTag(JjBettingResources.Id.betting_sports_option_mix_mini_tags, miniOptionTags);
        }
        p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        p.setMargins(-strokeSize, 0, 0, 0);
        row.addView(lose, p);

        final TextView noSaleView = SportsOptionViews.createNoSaleView(context);
        // Hidden at build time. When no odds exist, bindOdds hides the option cells and shows this
        // view instead; with weight 1 it then takes all the space they leave.
        noSaleView.setVisibility(View.GONE);
        p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        p.setMargins(-strokeSize, 0, 0, 0);
        row.addView(noSaleView, p);


        if (onOptionViewReady != null) {
            // In RowViews, frame is the container holding win and icon.
            onOptionViewReady.call(row, new RowViews(row, rfLabel, win, draw, lose, noSaleView, icon, frameLayout));
        }
    }


    /**
     * Holds one mixed row's views, created by buildMixOptions and read by bindOdds; every field is
     * final and set once.
     */
    public static class RowViews {
        private final View row;
        private final TextView rfLabel;
        private final SportsBettingOptionView win;
        private final SportsBettingOptionView draw;
        private final SportsBettingOptionView lose;
        private final TextView noSaleView;
        private final ImageView icon;
        private final View frame;

        public RowViews(View row, TextView rfLabel, SportsBettingOptionView win, SportsBettingOptionView draw, SportsBettingOptionView lose, TextView noSaleView, ImageView icon, View frame) {
            this.row = row;
            this.rfLabel = rfLabel;
            this.win = win;
            this.draw = draw;
            this.lose = lose;
            this.noSaleView = noSaleView;
            this.icon = icon;
            this.frame = frame;
        }

        public View getFrame() {
            return frame;
        }

        public ImageView getIcon() {
            return icon;
        }

        public View getRow() {
            return row;
        }

        public TextView getRfLabel() {
            return rfLabel;
        }

        public SportsBettingOptionView getWin() {
            return win;
        }

        public SportsBettingOptionView getDraw() {
            return draw;
        }

        public SportsBettingOptionView getLose() {
            return lose;
        }

        public TextView getNoSaleView() {
            return noSaleView;
        }
    }

    /**
     * 胜负输赢布局。
     *
     * @param context         Context。
     * @param optionClick     选项点击事件（选项类型由标签储存）。
     * @param onOptionViewReady 创建选项投注项视图完成时。
     */
    public static LinearLayout buildWinLoseOptions(Context context,
                                                   Action1<View> optionClick,
                                                   final Action2<SportsBettingOptionView, SportsBettingOptionView> onOptionViewReady) {
        // Unlike buildMixOptions, this returns the row and sets no tags, so any option tag has to
        // be set by the caller, for example inside onOptionViewReady.
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        final int strokeSize = context.getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_stroke_width);

        final SportsBettingOptionView win = SportsOptionViews.createOptionView(context, optionClick);
        win.setOption("\u80dc");
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The first cell gets no negative margin because it has no left neighbour; lose overlaps
        // it by the stroke width.
        row.addView(win, p);

        final SportsBettingOptionView lose = SportsOptionViews.createOptionView(context, optionClick);
        lose.setOption("\u8d1f");
        p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        p.setMargins(-strokeSize, 0, 0, 0);
        row.addView(lose, p);

        // The callback runs before the row is returned, while the row has no parent yet.
        if (onOptionViewReady != null) {
            onOptionViewReady.call(win, lose);
        }
        return row;
    }

    /**
     * 绑定赔率数据到 RowViews。
     *
     * @param data           销售数据项。
     * @param playType       玩法类型。
     * @param <O>            订单项。
     * @param <SI>           所有订单项。
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindOdds(final Context context,
                  final S selection,
                  final LotteryType lotteryType,
                  final JczqPlayType playType,
                  final RowViews options,
                  final SportsBettingSalesDataItem data) {
        // Delegates with showSingleMark set to false, so the single-pass icon is always hidden.
        JczqOptionLayouts.bindOdds(context, false, selection, lotteryType, playType, options, data);
    }

    /**
     * 绑定赔率数据到 RowViews。
     *
     * @param showSingleMark 是否显示单关标识
     * @param data           销售数据项。
     * @param playType       玩法类型。
     * @param <O>            订单项。
     * @param <SI>           所有订单项。
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindOdds(final Context context,
                  boolean showSingleMark,
                  final S selection,
                  final LotteryType lotteryType,
                  final JczqPlayType playType,
                  final RowViews options,
                  final SportsBettingSalesDataItem data) {
        // Odds for this play type are found by comparing each entry's play type with
        // playType.getId(); a null result selects the no-sale branch below.
        final OddsInfo oddsInfo = data.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == playType.getId();
            }
        });

        if (oddsInfo != null) {
            options.getNoSaleView().setVisibility(View.GONE);
            if (showSingleMark) {
                // A null isHasSingle counts as false, which avoids a NullPointerException from
                // unboxing.
                final boolean isSingle = oddsInfo.getIsHasSingle() == null ? false : oddsInfo.getIsHasSingle();
                options.getIcon().setVisibility(isSingle ? View.VISIBLE : View.GONE);
            } else {
                options.getIcon().setVisibility(View.GONE);
            }
            options.getWin().setVisibility(View.VISIBLE);
            options.getDraw().setVisibility(View.VISIBLE);
            options.getLose().setVisibility(View.VISIBLE);
            // Every view that the no-odds branch hides is made visible again, so one row can
            // switch between both states over repeated calls.
            options.getFrame().setVisibility(View.VISIBLE);

            // 绑定赔率。
            options.getWin().setOdds(oddsInfo.getOdds()[0]);
            options.getDraw().setOdds(oddsInfo.getOdds()[1]);
            options.getLose().setOdds(oddsInfo.getOdds()[2]);

            // Only the HToto row shows a handicap; for other play types the label keeps its
            // previous text. The sign picks the style: rf 1 shows "+1" in the above style, -1
            // shows "-1" in the below style, and 0 shows "0" in the normal style.
            if (playType.equals(JczqPlayType.HToto)) {
                options.getRfLabel().setText(formatRf(data.getRf()));
                if (data.getRf() > 0) {
                    options.getRfLabel().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
                    options.getRfLabel().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_above));
                } else if (data.getRf() < 0) {
                    options.getRfLabel().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
                    options.getRfLabel().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_below));
                } else {
                    options.getRfLabel().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_normal));
                    options.getRfLabel().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_normal));
                }
            }

            // Selection state is refreshed for each cell after its odds are set, passing the
            // selection and the match id.
            SportsOptionViews.updateOptionState(selection, lotteryType, options.getWin(), data.getMatchId());
            SportsOptionViews.updateOptionState(selection, lotteryType, options.getDraw(), data.getMatchId());
            SportsOptionViews.updateOptionState(selection, lotteryType, options.getLose(), data.getMatchId());
        } else {
            // 无赔率
            options.getNoSaleView().setVisibility(View.VISIBLE);
            options.getIcon().setVisibility(View.GONE);
            options.getWin().setVisibility(View.GONE);
            options.getDraw().setVisibility(View.GONE);
            options.getLose().setVisibility(View.GONE);
            options.getFrame().setVisibility(View.GONE);

            // Resets the HToto label to "0" in the normal style so that a handicap shown earlier
            // does not remain.
            if (playType.equals(JczqPlayType.HToto)) {
                options.getRfLabel().setText("0");
                options.getRfLabel().setBackgroundDrawable(context.getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_normal));
                options.getRfLabel().setTextColor(context.getResources().getColorStateList(JjBettingResources.Colors.betting_sports_option_rf_text_normal));
            }
        }
    }

    // 胜平负布局。
    public static class WdlViews {
        /**
         * These three cells are filled by bindTotoOdds; the caller supplies them rather than any
         * builder here.
         */
        private final SportsBettingOptionView win;
        private final SportsBettingOptionView draw;
        private final SportsBettingOptionView lose;


        public WdlViews(SportsBettingOptionView win, SportsBettingOptionView draw, SportsBettingOptionView lose) {
            this.win = win;
            this.draw = draw;
            this.lose = lose;
        }

        public SportsBettingOptionView getWin() {
            return win;
        }

        public SportsBettingOptionView getDraw() {
            return draw;
        }

        public SportsBettingOptionView getLose() {
            return lose;
        }
    }

    // 两行赔率。
    public static class PairRowViews {
        /**
         * Two mixed rows, left and right, plus one extra option cell, all set once in the
         * constructor.
         */
        private final RowViews left, right;
        private final SportsBettingOptionView option; // 选项。

        public PairRowViews(RowViews left, RowViews right, SportsBettingOptionView option) {
            this.left = left;
            this.right = right;
            this.option = option;
        }

        public RowViews getLeft() {
            return left;
        }

        public RowViews getRight() {
            return right;
        }

        public SportsBettingOptionView getOption() {
            return option;
        }
    }

    /**
     * Extends PairRowViews with a handicap label and a second extra option cell.
     */
    public static class RfRowViews extends PairRowViews {
        private final TextView rf; // RF
        private final SportsBettingOptionView option2;

        public RfRowViews(RowViews left, RowViews right, TextView rf, SportsBettingOptionView option2, SportsBettingOptionView option) {
            super(left, right, option);
            this.rf = rf;
            this.option2 = option2;
        }

        public TextView getRf() {
            return rf;
        }


        public SportsBettingOptionView getOption2() {
            return option2;
        }
    }


    /**
     * 绑定胜平负与让球胜平负的赔率到 WdlViews。
     *
     * @param selection          彩种投注信息。
     * @param lotteryType        彩种。
     * @param wdlViews           胜平负投注选项。
     * @param data               销售数据项。
     * @param findOptionCallback 查找选项回调。
     * @param <O>                订单项类型。
     * @param <SI>               订单项列表类型。
     */
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindTotoOdds(S selection,
                      LotteryType lotteryType,
                      WdlViews wdlViews,
                      SportsBettingSalesDataItem data,
                      final Func2<ISportsPlayType, ISportsOption, O> findOptionCallback) {
        // Order matters: HToto is bound second into the same WdlViews. Wherever both play types
        // bind the same view with a nonzero odd, HToto's label, odd and tag are the ones that
        // remain.
        bindPlayOptions(selection, lotteryType, JczqPlayType.Toto, wdlViews, data, findOptionCallback);
        bindPlayOptions(selection, lotteryType, JczqPlayType.HToto, wdlViews, data, findOptionCallback);
    }

    private static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindPlayOptions(final S selection,
                         LotteryType lotteryType,
                         final JczqPlayType playType,
                         final WdlViews options,
                         final SportsBettingSalesDataItem data,
                         final Func2<ISportsPlayType, ISportsOption, O> findOptionCallback) {
        // Same lookup as bindOdds: the entry whose play type equals playType.getId().
        final OddsInfo temp = data.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == playType.getId();
            }
        });

        // Missing odds, or any count other than three, leaves the views untouched; no no-sale
        // state is shown here.
        if (temp == null || temp.getOdds().length != 3) {
            return;
        }

        for (int i = 0; i < temp.getOdds().length; i++) {
            // A zero odd is skipped, so that cell keeps whatever it showed before.
            if (temp.getOdds()[i] != 0f) {
                SportsBettingOptionView view = null;
                switch (i) {
                    case 0:
                        // 胜
                        view = options.getWin();
                        break;
                    case 1:
                        // 平
                        view = null;
                        break;
                    case 2:
                        view = options.getDraw();
                }

                if (view != null) {
                    // The label comes from getOptionAliases(i) and the tag from the callback with
                    // option type i; selection state is then refreshed with the match id.
                    view.setOption(playType.getOptionAliases(i));
                    view.setOdds(temp.getOdds()[i]);
                    view.setTag(findOptionCallback.call(playType, playType.getOptionTypes().get(i)));

                    SportsOptionViews.updateOptionState(selection, lotteryType, view, data.getMatchId());
                }
            }
        }
    }


}
