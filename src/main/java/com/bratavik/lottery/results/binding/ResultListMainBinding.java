/*
 * Holds the ViewPager and TabLayout of result_list_main, plus static factories that inflate that
 * layout or bind an existing view through DataBindingUtil and cast the result to this type. No
 * variables are declared, so the binding only gives typed access to the two views.
 */
package com.bratavik.lottery.results.binding;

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

import com.bratavik.lottery.results.ResultResources;

public abstract class ResultListMainBinding extends ViewDataBinding {
    
    @NonNull
    public final ViewPager pager;
    
    @NonNull
    public final TabLayout tabs;
    
    /**
     * Receives the pager and tabs already located by the subclass; localFieldCount sets how many
     * observable fields may be registered.
     */
    protected ResultListMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ViewPager pager, TabLayout tabs) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabs = tabs;
    }
    
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; when attachToRoot is true the root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding registered for
        // result_list_main.
        return (ResultListMainBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_list_main, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller attaches the root and no parent layout params
        // apply.
        return (ResultListMainBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_list_main, null, false, bindingComponent);
    }
    
    public static ResultListMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ResultListMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view tree already inflated from result_list_main rather than inflating.
        return (ResultListMainBinding) bind(bindingComponent, view, ResultResources.Layout.result_list_main);
    }
}
