/*
 * Lets a caller get a binding for one filter page, either by inflating recommend_filter_page or by
 * wrapping a view that already holds it. Each inflate overload ends in DataBindingUtil.inflate
 * with that layout id. Overloads without a component use DataBindingUtil's default one, and
 * overloads without a parent inflate detached. The protected constructor is called by
 * RecommendFilterPageBindingImpl after it has looked the views up. It stores them in final fields,
 * so the same view objects stay bound for the binding's lifetime.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

/**
 * Base class for the recommend_filter_page layout. It exposes the select-all and inverse views and the page
 * container, plus the inflate and bind helpers.
 */
public abstract class RecommendFilterPageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView selectAllView;
    @NonNull
    public final TextView inverseView;
    @NonNull
    public final LinearLayout pageContainer;

    /**
     * Both TextView parameters have the same type, so swapping select-all and inverse would still
     * compile but bind the wrong views; the subclass must keep this order.
     */
    protected RecommendFilterPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView selectAllView
            , TextView inverseView
            , LinearLayout pageContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.selectAllView = selectAllView;
        this.inverseView = inverseView;
        this.pageContainer = pageContainer;
    }

    @NonNull
    public static RecommendFilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendFilterPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, leaving the caller to add the returned root
        // to a hierarchy.
        return DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_filter_page, null, false, bindingComponent);
    }

    public static RecommendFilterPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendFilterPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view holds recommend_filter_page.
        return (RecommendFilterPageBinding) bind(bindingComponent, view, R2.RecommendLayouts.recommend_filter_page);
    }
}
