/*
 * Holds typed references to the views of the result_info_jc_detail layout (team names, score, a
 * network image and their containers) and offers static factories that either inflate that layout
 * or attach to a view tree already inflated from it. Every factory goes through DataBindingUtil,
 * which returns the concrete binding for the layout, and the casts depend on that. Overloads
 * without a DataBindingComponent pass the default component. No variables are declared, so callers
 * work with the exposed views directly.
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
import android.widget.TextView;

import com.bratavik.lottery.results.ResultResources;

public abstract class ResultInfoJcDetailBinding extends ViewDataBinding {
    
    @NonNull
    public final LinearLayout container;
    
    @NonNull
    public final TextView guestName;
    
    @NonNull
    public final TextView homeName;
    
    @NonNull
    public final LinearLayout imgContainer;
    
    @NonNull
    public final LinearLayout layout;
    
    @NonNull
    public final com.bratavik.lottery.core.widgets.imageviews.NetworkImageView lotteryImage;
    
    @NonNull
    public final TextView score;
    
    /**
     * Receives views the subclass has already located; localFieldCount tells the base class how
     * many observable fields may later be registered.
     */
    protected ResultInfoJcDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView guestName, TextView homeName, LinearLayout imgContainer,
            LinearLayout layout, com.bratavik.lottery.core.widgets.imageviews.NetworkImageView lotteryImage,
            TextView score) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.guestName = guestName;
        this.homeName = homeName;
        this.imgContainer = imgContainer;
        this.layout = layout;
        this.lotteryImage = lotteryImage;
        this.score = score;
    }
    
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component; when attachToRoot is true the inflated root is added to
        // root, otherwise root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding registered for this layout id.
        return (ResultInfoJcDetailBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_info_jc_detail, root,
                attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so no parent layout params are applied and the
        // caller must add the returned root itself.
        return (ResultInfoJcDetailBinding) DataBindingUtil.inflate(inflater, ResultResources.Layout.result_info_jc_detail, null,
                false, bindingComponent);
    }
    
    public static ResultInfoJcDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ResultInfoJcDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view tree instead of inflating; the view must be the root of a
        // result_info_jc_detail inflation.
        return (ResultInfoJcDetailBinding) bind(bindingComponent, view, ResultResources.Layout.result_info_jc_detail);
    }
}
