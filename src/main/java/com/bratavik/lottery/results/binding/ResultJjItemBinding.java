/*
 * Exposes the title, container, value, label and extra views of result_jj_item with a bindable
 * JjResultItemViewModel, and provides static factories that inflate that layout or bind an
 * existing view through DataBindingUtil. The abstract setItem lets the concrete binding flag the
 * change and schedule a rebind, while getItem returns the stored model.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.jj.JjResultItemViewModel;

public abstract class ResultJjItemBinding extends ViewDataBinding {
    
    @NonNull
    public final TextView title;
    
    /**
     * The concrete binding passes the model's details view into this container.
     */
    @NonNull
    public final RelativeLayout container;
    
    @NonNull
    public final TextView value;
    
    @NonNull
    public final TextView label;
    
    @NonNull
    public final TextView extra;
    
    /**
     * Change this through setItem; a direct write does not mark the binding dirty.
     */
    @Bindable
    protected JjResultItemViewModel item;
    
    protected ResultJjItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView title,
            RelativeLayout container, TextView value, TextView label, TextView extra) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.container = container;
        this.value = value;
        this.label = label;
        this.extra = extra;
    }
    
    /**
     * Null is accepted; the concrete binding then binds null texts, a null click listener and a
     * null details view.
     */
    public abstract void setItem(@Nullable JjResultItemViewModel item);
    
    @Nullable
    public JjResultItemViewModel getItem() {
        return item;
    }
    
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding registered for
        // result_jj_item.
        return (ResultJjItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_jj_item, root,
                attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the root and no parent layout
        // params apply.
        return (ResultJjItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_jj_item, null, false,
                bindingComponent);
    }
    
    public static ResultJjItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ResultJjItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view tree already inflated from result_jj_item instead of inflating.
        return (ResultJjItemBinding) bind(bindingComponent, view,
                ResultResources.Layout.result_jj_item);
    }
}
