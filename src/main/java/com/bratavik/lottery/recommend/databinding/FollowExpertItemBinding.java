/*
 * Declares the binding type for the follow-expert list item layout. It holds the expert view
 * model, which subclasses assign through setExpert. It also supplies static factories that either
 * inflate that layout or attach to a view already inflated from it. Each overload without a
 * component falls through to the one taking a DataBindingComponent and passes the library's
 * default component.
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

import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel;

public abstract class FollowExpertItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected FollowExpertViewModel mExpert;

    protected FollowExpertItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setExpert(@Nullable FollowExpertViewModel expert);
    @Nullable
    public FollowExpertViewModel getExpert() { return mExpert; }

    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so no parent layout parameters are applied and the returned view is
        // unattached.
        return (FollowExpertItemBinding) DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_follow_expert_item, null, false, bindingComponent);
    }

    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return (FollowExpertItemBinding) DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_follow_expert_item, parent, attachToParent, bindingComponent);
    }

    public static FollowExpertItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowExpertItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view already inflated from this layout, looked up by that layout id.
        return (FollowExpertItemBinding)bind(bindingComponent, view, R2.RecommendLayouts.recommend_follow_expert_item);
    }
}
