/*
 * Exposes the views of the recommend_mine_follow_main layout as public final fields: a RadioGroup
 * with two RadioButtons, a NestedScrollView and a FrameLayout for content. Instances come from the
 * static inflate and bind factories, which hand the layout id to DataBindingUtil and cast the
 * result. RecommendMineFollowMainBindingImpl is the subclass that fills the fields through the
 * protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratavik.lottery.recommend.R;

public abstract class RecommendMineFollowMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final NestedScrollView categoryTabContainer;
    @NonNull
    public final RadioButton recommendTab;
    @NonNull
    public final RadioButton expertTab;
    @NonNull
    public final RadioGroup tabGroup;

    /**
     * Parameter order differs from field order: tabGroup, categoryTabContainer, expertTab,
     * recommendTab, contentContainer. expertTab and recommendTab share a type, so swapping them
     * still compiles but stores each tab in the other's field.
     */
    protected RecommendMineFollowMainBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount, RadioGroup tabGroup, NestedScrollView categoryTabContainer, RadioButton expertTab, RadioButton recommendTab, FrameLayout contentContainer) {
        super(dataBindingComponent, view, localFieldCount);
        this.tabGroup = tabGroup;
        this.categoryTabContainer = categoryTabContainer;
        this.expertTab = expertTab;
        this.recommendTab = recommendTab;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public static RecommendMineFollowMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Passes the globally installed default component, which is null when none has been set.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendMineFollowMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        // With attachToRoot true the inflated tree is added to viewGroup; the cast relies on
        // DataBindingUtil mapping this layout id to its binding class.
        return (RecommendMineFollowMainBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_mine_follow_main, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static RecommendMineFollowMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendMineFollowMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // No parent is given, so the root comes back detached and the caller must add it to a
        // container.
        return (RecommendMineFollowMainBinding) DataBindingUtil.inflate(layoutInflater, R.layout.recommend_mine_follow_main, null, false, dataBindingComponent);
    }

    public static RecommendMineFollowMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendMineFollowMainBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // view should be the root of an inflated recommend_mine_follow_main tree; unlike the
        // inflate factories, the result carries no @NonNull.
        return (RecommendMineFollowMainBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.recommend_mine_follow_main);
    }
}
