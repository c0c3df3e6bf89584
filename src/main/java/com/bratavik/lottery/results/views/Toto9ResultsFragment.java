/*
 * Shows the Toto9 result as a list of matches. It reports LotteryType.Toto9 but uses the Toto14
 * header layout and the Toto14 create and bind helpers from MatchItemViews, so its rows look like
 * those of the Toto14 screen. toItems returns the result's match list unchanged.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.builders.MatchItemViews;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.List;

/**
 * 任选9 开奖结果
 */
public class Toto9ResultsFragment extends ZcResultDetailBaseFragment {

    @Override
    public MatchItemViews.MatchHolder createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    public static Toto9ResultsFragment newInstance(){
        return new Toto9ResultsFragment();
    }




    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto9;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_toto14_header,null);
    }

    @Override
    protected List<ZcResultsData.Matchs> toItems(ZcResultsData results) {

        // Returns the match list unchanged, without filtering or copying.
        return results.getMatchs();
    }

    @Override
    public void bind(MatchItemViews.MatchHolder matchHolder, ZcResultsData.Matchs item, int position) {
        MatchItemViews.bindToto14Match(getActivity(),matchHolder,item);
    }

    /**
     * Ignores the parent and builds a Toto14-style holder from the activity.
     */
    public MatchItemViews.MatchHolder newViewHolder(ViewGroup parent) {
        return MatchItemViews.createToto14Holder(getActivity());

    }
}
