/*
 * Base paged list for the content details of one betting scheme. It keeps schemeId in the
 * arguments or saved state, so subclasses can build their requests from it. Its static helper maps
 * a lottery type to the concrete detail fragment class. Every subclass shares the same details
 * layout and the same empty-list tip.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

public abstract class SchemeContentDetailsFragment<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagedListFragment2<VIEW_HOLDER, ITEM, E> {

    /**
     * Set in restoreState from the arguments or saved state and saved again in
     * onSaveInstanceState.
     */
    protected int schemeId;

    // 根据彩种获取对应的方案详情fragment类
    public static Class<? extends Fragment> getDetailFragmentClass(LotteryType type) {

        // A null type, or a type that matches none of the checks, gives null, so callers must
        // handle a missing detail screen.
        if (type == null) {
            return null;
        }
        // The order of checks decides the result; any type passing isJj, or JcRank itself, goes to
        // the Jj screen before the other checks run.
        if (type.isJj() || type.equals(LotteryType.JcRank)) {
            return SchemeContentDetailsJjFragment.class;
        } else if (type.isTraditionSports()) {
            return SchemeContentDetailsTraditionSportsFragment.class;
        } else if (type.isDigit()) {
            return SchemeDetailsDigitFragment.class;
        } else {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SCHEME_ID, schemeId);
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);

        // Arguments win over saved state, so the saved value is read only when there are no
        // arguments; one of the two must be non-null.
        Bundle b = arguments != null ? arguments : savedInstanceState;
        schemeId = b.getInt(SCHEME_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_scheme_content_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无记录";
    }

    private static final String SCHEME_ID = "SCHEME_ID";
}
