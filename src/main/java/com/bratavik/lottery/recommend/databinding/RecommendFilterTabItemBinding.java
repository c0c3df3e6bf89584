/*
 * Declares the binding type for recommend_filter_tab_item, whose single exposed view is the
 * tabText TextView. The static inflate overloads all end in DataBindingUtil.inflate with that
 * layout id. They use DataBindingUtil's default component when none is passed and inflate detached
 * when no parent is passed, while bind wraps a view that already holds the layout.
 * RecommendFilterTabItemBindingImpl supplies tabText through the protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

public abstract class RecommendFilterTabItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView tabText;

    /**
     * tabText is final, so the view is fixed for the binding's lifetime.
     */
    protected RecommendFilterTabItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tabText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabText = tabText;
    }

    @NonNull
    public static RecommendFilterTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_tab_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendFilterTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the caller must attach the returned root.
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_tab_item, null, false, bindingComponent);
    }

    public static RecommendFilterTabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendFilterTabItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view holds recommend_filter_tab_item.
        return (RecommendFilterTabItemBinding) bind(bindingComponent, view, R2.RecommendLayouts.recommend_filter_tab_item);
    }
}
