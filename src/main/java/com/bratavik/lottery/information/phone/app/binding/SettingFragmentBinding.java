/*
 * Base binding for the setting fragment layout: a title, two separators, the setting row layout
 * and a bindable CustomerServiceViewModel held in setting. Static factories inflate
 * R.layout.information_setting_fragment or bind an existing view of it; the overloads without a
 * DataBindingComponent forward DataBindingUtil's default one. The views are fixed by the protected
 * constructor, while setSetting is left abstract so a subclass can store the model and schedule
 * its rebind; getSetting returns the last model set, or null before any set.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.information.phone.app.viewmodel.CustomerServiceViewModel;
import com.cwin28.zixun.R;

public abstract class SettingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;

    @NonNull
    public final View topSeparator;

    @NonNull
    public final View bottomSeparator;

    @NonNull
    public final RelativeLayout settingLayout;

    /**
     * Bindable so that assigning it can be announced to property listeners under its property id.
     */
    @Bindable
    protected CustomerServiceViewModel setting;

    /**
     * localFieldCount goes straight to ViewDataBinding and must equal the number of observables
     * the subclass registers.
     */
    protected SettingFragmentBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
                                     TextView title, View topSeparator, View bottomSeparator, RelativeLayout settingLayout) {
        super(bindingComponent, view, localFieldCount);
        this.title = title;
        this.topSeparator = topSeparator;
        this.bottomSeparator = bottomSeparator;
        this.settingLayout = settingLayout;
    }

    /**
     * Returns only what setSetting stored, with no copy and no rebind.
     */
    @Nullable
    public CustomerServiceViewModel getSetting() {
        return setting;
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.information_setting_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: the caller must add the root view to a container.
        return DataBindingUtil.inflate(inflater, R.layout.information_setting_fragment, null, false, bindingComponent);
    }

    public static SettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the setting fragment layout, since the layout id selects the
        // binding built.
        return (SettingFragmentBinding) bind(bindingComponent, view, R.layout.information_setting_fragment);
    }

    /**
     * Accepts null; the subclass decides how its views react when no model is present.
     */
    public abstract void setSetting(@Nullable CustomerServiceViewModel setting);
}
