/*
 * Builds the option block for the Toto category on the dan-capable pass page: a Toto row stacked
 * over an HToto row on the left and one tall dan toggle on the right, arranged with RelativeLayout
 * id rules. createOptionContentView builds these views once and stores a PairRowViews holder in
 * the layout tag. bindOptionView reads the holder back and binds both rows' odds plus the option
 * state for each sales item. Option clicks go to updateDanStatus and the dan view's clicks to
 * toggleDan.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoDanPanel extends JczqMixPassBasePage {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    /**
     * The dan view gets its id before the rows are added because both rows name it in LEFT_OF
     * rules, and the HToto row needs the Toto row's id for its BELOW rule; changing any of these
     * ids breaks the arrangement.
     */
    @Override
    protected View createOptionContentView() {
        final RelativeLayout layout = new RelativeLayout(getActivity());

        final JczqOptionLayouts.RowViews[] rows = new JczqOptionLayouts.RowViews[2];

        final Func2<ISportsPlayType, ISportsOption, MixOption> mixFunc = new Func2<ISportsPlayType, ISportsOption, MixOption>() {

            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createMixOption(playType, option);
            }

        };

        final Action1<View> clickAction = new Action1<View>() {

            @Override
            public void call(View view) {
                updateDanStatus(view);
            }

        };

        final SportsBettingOptionView danView = SportsOptionViews.createDanOptionView(
                getActivity(), new Action1<View>() {
                    @Override
                    public void call(View view) {
                        toggleDan(view);
                    }
                });
        danView.setId(R.id.betting_sports_option_view_dan);
        // The dan view spans both rows: the second row overlaps the first by one stroke, so the
        // pair is 2 × OPTION_HEIGHT − OPTION_STROKE_WIDTH tall; with a height of 48 and a stroke
        // of 1 that gives 95.
        RelativeLayout.LayoutParams danViewLayoutParams = new RelativeLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.betting_sports_option_dan_width), (OPTION_HEIGHT * 2)
                - OPTION_STROKE_WIDTH);
        // The negative left margin pulls the dan view over the rows' right border by one stroke
        // width so the shared edge shows a single line.
        danViewLayoutParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        danViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(danView, danViewLayoutParams);

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.Toto, mixFunc, null, clickAction, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View row, JczqOptionLayouts.RowViews viewHolder) {
                rows[0] = viewHolder;

                row.setId(R.id.betting_sports_jczq_options_toto_view);
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                // With LEFT_OF, MATCH_PARENT ends at the dan view's left edge, so the row fills
                // only the width the dan view leaves.
                rowParams.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                layout.addView(row, rowParams);
            }
        });

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.HToto, mixFunc, null, clickAction, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View row, JczqOptionLayouts.RowViews viewHolder) {
                rows[1] = viewHolder;

                row.setId(R.id.betting_sports_jczq_options_h_toto_view);
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                // Pulled up one stroke so its top border overlaps the Toto row's bottom border;
                // this margin is set once here because bindOptionView never hides either row.
                rowParams.setMargins(0, -OPTION_STROKE_WIDTH, 0, 0);
                rowParams.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                rowParams.addRule(RelativeLayout.BELOW, R.id.betting_sports_jczq_options_toto_view);
                layout.addView(row, rowParams);
            }
        });
        // Built from whatever the two callbacks stored in rows; bindOptionView reads it back
        // through getTag and casts it to PairRowViews.
        layout.setTag(new JczqOptionLayouts.PairRowViews(rows[0], rows[1], danView));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        JczqOptionLayouts.PairRowViews viewHolder = (JczqOptionLayouts.PairRowViews) view.getTag();
        // Both rows are bound on every call, using getCurrentLotteryType(), with no check for a
        // missing play type; bindOptions then updates the holder's option view for this position.
        JczqOptionLayouts.bindOdds(getActivity(), selection, getCurrentLotteryType(), JczqPlayType.Toto, viewHolder.getLeft(), salesDataItem);
        JczqOptionLayouts.bindOdds(getActivity(), selection, getCurrentLotteryType(), JczqPlayType.HToto, viewHolder.getRight(), salesDataItem);
        bindOptions(viewHolder.getOption(), salesDataItem, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }

}
