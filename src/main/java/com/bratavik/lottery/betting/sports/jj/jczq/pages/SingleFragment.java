/*
 * Single-bet page. Row holders are replaced with single list item holders, each bound through
 * bindSingleItem. As a result, the inherited content-view hooks return null and do nothing.
 * isSingle returns true.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.view.ViewGroup;


import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

public class SingleFragment extends JczqMixPassBasePage {
    /**
     * Both holder entry points lead to createSingleListItemHolder, so the list gets the same
     * holder type whichever one it calls.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createOptionHolder(parent);
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Single;
    }

    @Override
    public BettingOptionHolder createOptionHolder(ViewGroup parent) {
        return createSingleListItemHolder();
    }

    @Override
    public void bind(BettingOptionHolder holder, SportsBettingSalesDataItem salesDataItem, int position) {
        bindSingleItem(holder, salesDataItem, position);
    }

    /**
     * No content view is built here, because rows come from the single list item holder created
     * above.
     */
    @Override
    protected View createOptionContentView() {
        return null;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {

    }
    /**
     * Returning true here matches the rows, which are all built by the single-item holder and
     * binder.
     */
    @Override
    protected boolean isSingle() {
        return true;
    }
}
