/*
 * Gives typed access to the twelve views of the recommend_app_my_recommend layout: an app bar,
 * coordinator and constraint layouts, a tab strip, a ViewPager and seven TextViews, each held in a
 * public final field. Callers get an instance from the static inflate or bind factories. These
 * pass the layout id to DataBindingUtil and cast the binding it returns to this type. The fields
 * are filled once by the protected constructor and cannot change afterwards, so references taken
 * from them stay valid for the life of the binding.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R;

public abstract class RecommendAppMyRecommendBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView moonInfoText;
    @NonNull
    public final TextView profitTitleText;
    @NonNull
    public final TextView incomeDataText;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView incomeTitleText;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TextView profitDataText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView hitTitleText;
    @NonNull
    public final TextView hitDataText;

    /**
     * Views are positional. The twelve after localFieldCount must come in exactly this parameter order, which is
     * not the field declaration order. Seven of them are TextViews, so swapping any two of those
     * still compiles but fills the wrong fields.
     */
    protected RecommendAppMyRecommendBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, TextView hitDataText, TextView hitTitleText, TextView incomeDataText, TextView incomeTitleText, TextView moonInfoText, ViewPager pager, TextView profitDataText, TextView profitTitleText, TabLayout tabLayout) {
        // The base constructor runs before any field is assigned, so the view fields are still
        // unset while ViewDataBinding's own setup executes.
        super(dataBindingComponent, view, localFieldCount);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.constraintLayout = constraintLayout;
        this.hitDataText = hitDataText;
        this.hitTitleText = hitTitleText;
        this.incomeDataText = incomeDataText;
        this.incomeTitleText = incomeTitleText;
        this.moonInfoText = moonInfoText;
        this.pager = pager;
        this.profitDataText = profitDataText;
        this.profitTitleText = profitTitleText;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static RecommendAppMyRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the DataBindingComponent installed with DataBindingUtil.setDefaultComponent, which
        // is null when none has been set.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendAppMyRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        // The cast holds only because DataBindingUtil picks the binding class registered for
        // R.layout.recommend_app_my_recommend; with attachToRoot true the inflated tree is also
        // added to viewGroup.
        return (RecommendAppMyRecommendBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_app_my_recommend, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static RecommendAppMyRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendAppMyRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and its
        // parent-dependent layout attributes are not applied; the caller must add it to a
        // container itself.
        return (RecommendAppMyRecommendBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_app_my_recommend, null, false, dataBindingComponent);
    }

    public static RecommendAppMyRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendAppMyRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        return (RecommendAppMyRecommendBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.recommend_app_my_recommend);
    }
}
