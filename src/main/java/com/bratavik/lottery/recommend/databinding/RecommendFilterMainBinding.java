/*
 * Declares the binding type for the recommend_filter_main layout. The tab strip and pager are
 * public final views, and static factories either inflate the layout or attach to a view that
 * already holds it. Every inflate overload ends in DataBindingUtil.inflate with that layout id.
 * Shorter overloads fill in DataBindingUtil's default component and, when no parent is given,
 * inflate detached. RecommendFilterMainBindingImpl supplies the looked-up views through the
 * protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.R2;

public abstract class RecommendFilterMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Takes the views already looked up, so the subclass decides which slot each one comes from;
     * localFieldCount sizes the base class's table of observed fields.
     */
    protected RecommendFilterMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ViewPager viewPager
            , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static RecommendFilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendFilterMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_main, null, false, bindingComponent);
    }

    public static RecommendFilterMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view holds recommend_filter_main.
     */
    public static RecommendFilterMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RecommendFilterMainBinding) bind(bindingComponent, view, R2.RecommendLayouts.recommend_filter_main);
    }
}
