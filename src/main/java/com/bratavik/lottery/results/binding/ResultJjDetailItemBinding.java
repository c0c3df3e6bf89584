/*
 * Exposes the name and value text views of result_jj_detail_item plus one bindable DetailsInfo
 * variable, and supplies static factories that inflate the layout or bind an already inflated view
 * through DataBindingUtil. The setter is abstract so the concrete binding can mark itself dirty
 * and schedule a rebind; the getter returns whatever was last stored.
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
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.DetailsInfo;

public abstract class ResultJjDetailItemBinding extends ViewDataBinding {
    
    @NonNull
    public final TextView name;
    
    @NonNull
    public final TextView value;
    
    /**
     * Change this through setDetailsInfo; writing the field directly marks nothing dirty, so the
     * views would not refresh.
     */
    @Bindable
    protected DetailsInfo detailsInfo;
    
    protected ResultJjDetailItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView name, TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.value = value;
    }
    
    /**
     * Implementations store the value and request a rebind; null is accepted and, in the concrete
     * binding, hides both text views.
     */
    public abstract void setDetailsInfo(@Nullable DetailsInfo detailsInfo);
    
    @Nullable
    public DetailsInfo getDetailsInfo() {
        return detailsInfo;
    }
    
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding registered for
        // result_jj_detail_item.
        return (ResultJjDetailItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_jj_detail_item, root,
                attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the caller attaches the returned root and no parent layout params
        // apply.
        return (ResultJjDetailItemBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_jj_detail_item, null,
                false, bindingComponent);
    }
    
    public static ResultJjDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ResultJjDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view tree already inflated from result_jj_detail_item rather than inflating a
        // new one.
        return (ResultJjDetailItemBinding) bind(bindingComponent, view, ResultResources.Layout.result_jj_detail_item);
    }
}
