/*
 * Gives typed access to the header, lottery and issue views and the result LinearLayout of
 * result_list_item, with static factories that inflate that layout or bind an already inflated
 * view through DataBindingUtil. The layout declares no variables, so these exposed views are
 * everything a caller works with.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;

public abstract class ResultListItemBinding extends ViewDataBinding {
    
    @NonNull
    public final RelativeLayout header;
    
    @NonNull
    public final TextView issue;
    
    @NonNull
    public final TextView lottery;
    
    @NonNull
    public final LinearLayout result;
    
    /**
     * Receives views already located by the subclass; localFieldCount sets how many observable
     * fields may be registered.
     */
    protected ResultListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout header, TextView issue, TextView lottery, LinearLayout result) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.issue = issue;
        this.lottery = lottery;
        this.result = result;
    }
    
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component; when attachToRoot is true the root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding registered for
        // result_list_item.
        return (ResultListItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_list_item, root,
                attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller attaches the root and no parent layout params
        // apply.
        return (ResultListItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_list_item, null, false,
                bindingComponent);
    }
    
    public static ResultListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ResultListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view tree already inflated from result_list_item instead of inflating.
        return (ResultListItemBinding) bind(bindingComponent, view,
                ResultResources.Layout.result_list_item);
    }
}
