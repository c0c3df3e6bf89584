/*
 * Typed entry point for the recommend_ranking_list_item layout, which binds one
 * RecommendRankingViewModel through the item variable. The static inflate and bind factories get
 * the concrete binding from DataBindingUtil. setItem is left to the subclass, which stores the
 * model, marks it dirty and schedules a rebind. getItem returns whatever was last stored, or null
 * before the first setItem.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.viewmodel.RecommendRankingViewModel;

public abstract class RecommendRankingListItemBinding extends ViewDataBinding {
    @Bindable
    protected RecommendRankingViewModel item;

    @Nullable
    public RecommendRankingViewModel getItem() {
        return this.item;
    }

    /**
     * Implementations must also schedule a rebind, since the views are refreshed from this field
     * only when executeBindings runs.
     */
    public abstract void setItem(@Nullable RecommendRankingViewModel recommendRankingViewModel);

    /**
     * localFieldCount is the number of observable field slots the subclass registers. The implementation passes
     * 9.
     */
    protected RecommendRankingListItemBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount) {
        super(dataBindingComponent, view, localFieldCount);
    }

    @NonNull
    public static RecommendRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component, which is null when none has been installed.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        // With attachToRoot false, viewGroup only supplies layout parameters for the root and the
        // row is returned unattached.
        return (RecommendRankingListItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_ranking_list_item, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static RecommendRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // No parent is given, so root layout attributes that need a parent are dropped.
        return (RecommendRankingListItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_ranking_list_item, null, false, dataBindingComponent);
    }

    public static RecommendRankingListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendRankingListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // view should be the root of an inflated recommend_ranking_list_item tree.
        return (RecommendRankingListItemBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.recommend_ranking_list_item);
    }
}
