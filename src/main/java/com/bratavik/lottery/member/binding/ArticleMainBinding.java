/*
 * Gives typed access to the ViewPager and TabLayout of the member_article_main layout, which a
 * subclass passes into the protected constructor and which are kept as final fields. The static
 * factories either inflate that layout through DataBindingUtil or wrap a view that is already
 * inflated, then cast the result, so they succeed only when the binding produced for that layout
 * is an ArticleMainBinding.
 */
package com.bratavik.lottery.member.binding;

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

import com.bratavik.lottery.member.R;

public abstract class ArticleMainBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    protected ArticleMainBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, ViewPager viewPager,
        TabLayout tabLayout) {
        // localFieldCount tells the base class how many observable fields the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ArticleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies the process-wide default component from DataBindingUtil, as the other
        // no-component overloads do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                        boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // comes back without a parent.
        return (ArticleMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_article_main, root,
                attachToRoot, component);
    }

    @NonNull
    public static ArticleMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without any parent, so the root view gets no layout parameters from a
        // container.
        return (ArticleMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
                R.layout.member_article_main, null, false, component);
    }

    public static ArticleMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Uses the inherited ViewDataBinding.bind to wrap a view already inflated from this layout
        // instead of inflating a new one.
        return (ArticleMainBinding)bind(component, view, R.layout.member_article_main);
    }
}
