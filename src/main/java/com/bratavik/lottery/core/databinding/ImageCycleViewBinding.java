/*
 * Typed binding for the core_image_cycle_view layout that exposes its ViewPager and indicator
 * LinearLayout as final fields. Every static factory passes that layout id to DataBindingUtil and
 * casts the result to this type. The overloads without a component substitute the default
 * component, so all paths end in the four-argument inflate, the two-argument inflate or the
 * two-argument bind.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.AppResources;

public abstract class ImageCycleViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout indicatorContainer;
    @NonNull
    public final ViewPager viewPager;

    protected ImageCycleViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    ViewPager viewPager, LinearLayout indicatorContainer) {
        // localFieldCount is forwarded unchanged; ImageCycleViewBindingImpl passes 0 because it
        // tracks no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.indicatorContainer = indicatorContainer;
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ImageCycleViewBinding) DataBindingUtil.inflate(inflater, AppResources.layout.core_image_cycle_view,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a view tree itself.
        return (ImageCycleViewBinding) DataBindingUtil.inflate(inflater, AppResources.layout.core_image_cycle_view,
                null, false, bindingComponent);
    }

    public static ImageCycleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImageCycleViewBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from core_image_cycle_view instead of inflating a new one.
        return (ImageCycleViewBinding) bind(bindingComponent, view, AppResources.layout.core_image_cycle_view);
    }
}
