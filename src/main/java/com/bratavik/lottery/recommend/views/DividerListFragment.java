/*
 * A RecommendRecordsFragment whose only change is the divider drawable it returns for list items;
 * newInstance stores the model type, match type and order through the parent's buildArguments.
 */
package com.bratavik.lottery.recommend.views;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bratavik.lottery.recommend.R2;

public class DividerListFragment extends RecommendRecordsFragment {

    public DividerListFragment() {
    }

    public static DividerListFragment newInstance(int modelType, Integer matchType, Integer order) {
        DividerListFragment fragment = new DividerListFragment();
        fragment.setArguments(buildArguments(modelType, matchType, order));
        return fragment;
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R2.Drawable2.core_list_separator);
    }
}
