/*
 * Shows the Toto6 result as a list of matches. The base fragment gets the lottery type and the
 * Toto6 header. toItems returns the result's match list as it is. Each match row is created and
 * bound by the Toto6 helpers in MatchItemViews, using the activity as the context.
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
 * 6场半 开奖结果
 */
public class Toto6ResultsFragment extends ZcResultDetailBaseFragment {

    @Override
    public MatchItemViews.MatchHolder createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    public static Toto6ResultsFragment newInstance(){
        return new Toto6ResultsFragment();
    }


    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto6;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_toto6_header,null);
    }

    @Override
    protected List<ZcResultsData.Matchs> toItems(ZcResultsData results) {

        // Returns the match list unchanged, without filtering or copying.
        return results.getMatchs();
    }

    @Override
    public void bind(MatchItemViews.MatchHolder matchHolder, ZcResultsData.Matchs item, int position) {
        MatchItemViews.bindToto6Match(getActivity(),matchHolder,item);
    }

    /**
     * Ignores the parent and builds the holder from the activity alone.
     */
    public MatchItemViews.MatchHolder newViewHolder(ViewGroup parent) {
        return MatchItemViews.createToto6Holder(getActivity());
    }
}
