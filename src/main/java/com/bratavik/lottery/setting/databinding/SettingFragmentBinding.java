package com.bratavik.lottery.setting.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.SettingResources;

/**
 * Typed binding for the setting_fragment layout. It exposes the container, the tips text and the
 * sound switch as final fields. Every inflate overload ends in DataBindingUtil.inflate with the
 * setting_fragment layout id, and the bind overloads go through the base bind. From there,
 * DataBinderMapperImpl builds a SettingFragmentBindingImpl when the root tag matches. Overloads
 * without a component use DataBindingUtil's default component.
 */
public abstract class SettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final SwitchButton soundSwitch;

    /**
     * localFieldCount goes to the base class; SettingFragmentBindingImpl passes 0.
     */
    protected SettingFragmentBinding(DataBindingComponent component, View root, int localFieldCount, LinearLayout containerLayout, TextView tipsText, SwitchButton soundSwitch) {
        super(component, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.tipsText = tipsText;
        this.soundSwitch = soundSwitch;
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The root view and attachToRoot have the usual LayoutInflater meaning: with attachToRoot
        // true, the inflated layout is added to the root view.
        return (SettingFragmentBinding)DataBindingUtil.inflate(inflater, SettingResources.Layout.setting_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching.
        return (SettingFragmentBinding)DataBindingUtil.inflate(inflater, SettingResources.Layout.setting_fragment, null, false, component);
    }

    /**
     * The view must be the root of an inflated setting_fragment layout that still carries its
     * layout tag, otherwise the mapper throws.
     */
    public static SettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds because the mapper builds a SettingFragmentBindingImpl for this layout
        // id.
        return (SettingFragmentBinding)bind(component, view, SettingResources.Layout.setting_fragment);
    }
}
