/*
 * Shows the Toto14 result as a list of matches. The base fragment gets the lottery type and the
 * Toto14 header. toItems returns the result's match list as it is. Each match row is created and
 * bound by the Toto14 helpers in MatchItemViews, using the activity as the context.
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
 * 胜负14 开奖结果
 */
public class Toto14ResultsFragment extends ZcResultDetailBaseFragment {

    private int matchCount;

    @Override
    public MatchItemViews.MatchHolder createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    public static Toto14ResultsFragment newInstance(){
        return new Toto14ResultsFragment();
    }
    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_toto14_header,null);
    }

    /**
     * Returns the match list unchanged, without filtering or copying. A null list is passed on as
     * null.
     */
    @Override
    protected List<ZcResultsData.Matchs> toItems(ZcResultsData results) {

        return results.getMatchs();
    }
    @Override
    public void bind(MatchItemViews.MatchHolder matchHolder, ZcResultsData.Matchs item, int position) {
        MatchItemViews.bindToto14Match(getActivity(),matchHolder,item);
    }

    /**
     * Ignores the parent and builds the holder from the activity, so its layout params are not
     * taken from the list's parent.
     */
    public MatchItemViews.MatchHolder newViewHolder(ViewGroup parent) {
        return MatchItemViews.createToto14Holder(getActivity());
    }

}
