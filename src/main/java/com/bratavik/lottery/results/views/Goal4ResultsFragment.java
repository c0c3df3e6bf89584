/*
 * Match-by-match detail for one Goal4 draw. It supplies the Goal4 header layout, takes the match
 * list straight from the results, and builds and binds rows with the Gold4 helpers in
 * MatchItemViews; the rest is inherited from ZcResultDetailBaseFragment.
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

public class Goal4ResultsFragment extends ZcResultDetailBaseFragment  {
    @Override
    public MatchItemViews.MatchHolder createViewHolder(final ViewGroup parent) {
        // Delegates to createItemHolder, which ignores parent.
        return createItemHolder(parent);
    }

    public static Goal4ResultsFragment newInstance() {
        return new Goal4ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_gold4_header, null);
    }

    @Override
    protected List<ZcResultsData.Matchs> toItems(ZcResultsData results) {
        // The model's list is returned as is, without copying or filtering.
        return results.getMatchs();
    }

    @Override
    public void bind(MatchItemViews.MatchHolder holder, ZcResultsData.Matchs match, int position) {
        // Only the activity, holder and match are passed; position is not used.
        MatchItemViews.bindGold4Match(getActivity(), holder, match);
    }

    public MatchItemViews.MatchHolder createItemHolder(ViewGroup viewGroup) {
        return MatchItemViews.createGold4Holder(getActivity());
    }
}
