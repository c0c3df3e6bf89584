/*
 * Declares the binding type for recommend_filter_page_item, exposing a title TextView and a
 * GridLayout. Callers get an instance from inflate, which always goes through
 * DataBindingUtil.inflate with that layout id, or from bind on an existing view. Overloads that
 * omit the component use DataBindingUtil's default, and those that omit a parent inflate detached.
 * RecommendFilterPageItemBindingImpl supplies both views through the protected constructor, after
 * which they stay fixed.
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
import android.widget.GridLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

public abstract class RecommendFilterPageItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final GridLayout itemGrid;
    @NonNull
    public final TextView itemTitle;

    /**
     * The grid comes before the title here, the reverse of their slot numbers in the subclass, so
     * arguments must be passed by position with care.
     */
    protected RecommendFilterPageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , GridLayout itemGrid
            , TextView itemTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemGrid = itemGrid;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static RecommendFilterPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_page_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendFilterPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the caller adds the returned root to a hierarchy
        // itself.
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_page_item, null, false, bindingComponent);
    }

    public static RecommendFilterPageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendFilterPageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view holds recommend_filter_page_item.
        return (RecommendFilterPageItemBinding) bind(bindingComponent, view, R2.RecommendLayouts.recommend_filter_page_item);
    }
}
