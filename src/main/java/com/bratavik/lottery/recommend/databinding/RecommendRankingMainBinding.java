/*
 * Holds the view pager and tab bar of the recommend_ranking_main layout as final fields and offers
 * the usual inflate and bind entry points. Each entry point resolves to DataBindingUtil followed
 * by a cast to this type. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(). RecommendRankingMainImpl is the subclass here that finds
 * both views and passes them in.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.R2;

/**
 * 视图绑定自动生成类
 * 
 */
public abstract class RecommendRankingMainBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final ViewPager pager;
    @android.support.annotation.NonNull
    public final TabLayout tabLayout;

    /**
     * Parameter order is pager, then tabLayout; RecommendRankingMainImpl passes slot 2 and slot 1
     * in that order.
     */
    protected RecommendRankingMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewPager pager
        , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
    @android.support.annotation.NonNull
    public static RecommendRankingMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Builds the binding registered for recommend_ranking_main; with attachToRoot false, root only
     * supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static RecommendRankingMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRankingMainBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_ranking_main, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static RecommendRankingMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent and attachToRoot false, the tree comes back detached for the caller to
     * add later.
     */
    @android.support.annotation.NonNull
    public static RecommendRankingMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRankingMainBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_ranking_main, null, false, bindingComponent);
    }
    public static RecommendRankingMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing tree that must come from recommend_ranking_main; the cast throws
     * ClassCastException if the binding built is of another type.
     */
    public static RecommendRankingMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRankingMainBinding)bind(bindingComponent, view, R2.RecommendLayouts.recommend_ranking_main);
    }
}
