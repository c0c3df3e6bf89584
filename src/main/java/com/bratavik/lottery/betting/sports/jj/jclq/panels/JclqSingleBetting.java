/*
 * Single-bet basketball panel that bypasses the option-view path. createOptionContentView returns
 * null and bindOptionView does nothing. Rows are instead created by createSingleListItemHolder and
 * filled by bindSingleItem, with isSingle true and the Single betting category.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.view.ViewGroup;


import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

/**
 * 篮球单关面板
 */

public class JclqSingleBetting extends JclqMixBettingFragment {
    @Override
    protected View createOptionContentView() {
        return null;
    }

    @Override
    protected void bindOptionView(View anchorView, SportsBettingSalesDataItem salesData, int position) {

    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.Single;
    }

    @Override
    protected boolean isSingle() {
        return true;
    }

    /**
     * Every view holder this panel makes is an option holder, so bind always receives the holder
     * type it expects.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createOptionHolder(parent);
    }

    @Override
    public BettingOptionHolder createOptionHolder(ViewGroup parent) {
        return createSingleListItemHolder();
    }

    @Override
    public void bind(BettingOptionHolder holder, SportsBettingSalesDataItem item, int position) {
        bindSingleItem(holder, item, position);
    }
}
