/*
 * Typed binding for the setting_win007_fragment layout. It exposes the push container, the tips
 * text, the sound switch and eight check boxes. The check boxes cover sound, vibration and popup
 * for football scores and for football red cards, and sound and vibration for basketball scores.
 * The inflate overloads all end in DataBindingUtil.inflate with this layout id. The bind overloads
 * rely on DataBinderMapperImpl to build a SettingWin007FragmentBindingImpl when the root tag is
 * "layout/setting_win007_fragment_0". Overloads without a component use the default component.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.SettingResources;

public abstract class SettingWin007FragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView tipsText;
    /**
     * Basketball has no popup check box; only the football groups have three toggles each.
     */
    @NonNull
    public final CheckBox basketballScoresSound;
    @NonNull
    public final CheckBox basketballScoresVibration;
    @NonNull
    public final CheckBox footballRedCardPopup;
    @NonNull
    public final CheckBox footballRedCardSound;
    @NonNull
    public final CheckBox footballRedCardVibration;
    @NonNull
    public final CheckBox footballScoresPopup;
    @NonNull
    public final CheckBox footballScoresSound;
    @NonNull
    public final CheckBox footballScoresVibration;
    @NonNull
    public final SwitchButton soundSwitch;

    /**
     * The parameter order is fixed and does not follow the slot numbers.
     * SettingWin007FragmentBindingImpl must pass each slot to the matching parameter; for example,
     * basketballScoresSound takes slot 8.
     */
    protected SettingWin007FragmentBinding(DataBindingComponent component, View root, int localFieldCount, LinearLayout containerLayout, TextView tipsText, CheckBox basketballScoresSound, CheckBox basketballScoresVibration, CheckBox footballRedCardPopup, CheckBox footballRedCardSound, CheckBox footballRedCardVibration, CheckBox footballScoresPopup, CheckBox footballScoresSound, CheckBox footballScoresVibration, SwitchButton soundSwitch) {
        super(component, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.tipsText = tipsText;
        this.basketballScoresSound = basketballScoresSound;
        this.basketballScoresVibration = basketballScoresVibration;
        this.footballRedCardPopup = footballRedCardPopup;
        this.footballRedCardSound = footballRedCardSound;
        this.footballRedCardVibration = footballRedCardVibration;
        this.footballScoresPopup = footballScoresPopup;
        this.footballScoresSound = footballScoresSound;
        this.footballScoresVibration = footballScoresVibration;
        this.soundSwitch = soundSwitch;
    }

    @NonNull
    public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated layout is added to the root view, as with
        // LayoutInflater.
        return (SettingWin007FragmentBinding)DataBindingUtil.inflate(inflater, SettingResources.Layout.setting_win007_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching.
        return (SettingWin007FragmentBinding)DataBindingUtil.inflate(inflater, SettingResources.Layout.setting_win007_fragment, null, false, component);
    }

    /**
     * The view must be this layout's root with its layout tag still set, otherwise the mapper
     * throws.
     */
    public static SettingWin007FragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingWin007FragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds because the mapper builds a SettingWin007FragmentBindingImpl for this
        // layout id.
        return (SettingWin007FragmentBinding)bind(component, view, SettingResources.Layout.setting_win007_fragment);
    }
}
