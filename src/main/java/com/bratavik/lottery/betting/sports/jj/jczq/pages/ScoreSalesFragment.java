/*
 * Sales list page for the score play type. Each match is shown as one full-width cell bound to the
 * shared MixSportsSelection. The confirm screen depends on the build: ScoreFragment in the
 * alternate build and JczqScoreOption2 otherwise. createOptionView tags the cell with an
 * OptionPair whose second slot is null, and bindOptionView reads only the first slot, so this page
 * has no dan cell. supportsSingle returns false.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqScoreOption2;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 竞猜比分销售界面
 *
 */
public class ScoreSalesFragment extends JczqMixSelectBasePage {

    /**
     * No argument bundle is set, because the play type is fixed by getPlayType.
     */
    public static ScoreSalesFragment newInstance() {
        return new ScoreSalesFragment();
    }


    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The build flag is read on every call, so the confirm target follows AppEnvironment and
        // is not fixed when the page is created.
        if (AppEnvironment.isAlternateBuild()) {
            return ScoreFragment.class;
        } else {
            return JczqScoreOption2.class;
        }
    }

    @Override
    protected View createOptionView() {
        // One full-width match cell with no dan cell. A tap opens the mix dialog limited to the
        // score play type.
        SportsBettingOptionView v = SportsOptionViews.createMatchOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showPlayTypeDialog(view);
            }
        });
        // The cell fills the parent's width and uses the inherited optionHeight, with no weight
        // because it is the only child.
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
        // The cell is its own first slot and the second slot is null. Code reading this tag must
        // not use getSecond.
        v.setTag(new SportsOptionViews.OptionPair(v, null));
        return v;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        SportsOptionViews.OptionPair optionPair = (SportsOptionViews.OptionPair) view.getTag();
        // Binding passes every JczqPlayType value and uses getLotteryType. The pass pages use
        // getCurrentLotteryType instead. Labels are resolved through the Score category.
        SportsOptionViews.bindMixOptionGroup(getActivity(), optionPair.getFirst(), (MixSportsSelection) selection, getLotteryType(), JczqPlayType.values(), salesDataItem.getMatchId(), new Func2<Integer, Integer, String>() {
            @Override
            public String call(Integer playTypeId, Integer optionId) {
                return getBettingCategory().getOptionName(playTypeId, optionId);
            }
        }, null);
    }

    @Override
    protected boolean supportsSingle() {
        return false;
    }
}
