/*
 * Concrete binding for setting_win007_fragment. The constructor collects the views into twelve
 * slots by id, hands eleven of them to the typed fields in the superclass's parameter order, and
 * keeps slot 0 as the root scroll view. It has no variables or observed fields, so binding only
 * sets and clears a dirty flag.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.SettingResources;

public class SettingWin007FragmentBindingImpl extends SettingWin007FragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11: the sound switch, then the football score toggles (2 to 4), the football
        // red card toggles (5 to 7), the basketball toggles (8 and 9), the container (10) and the
        // tips (11).
        sViewsWithIds.put(SettingResources.Id.settings_cb_sound_score, 1);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_scores_sound, 2);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_scores_vibration, 3);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_scores_popup, 4);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_red_card_sound, 5);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_red_card_vibration, 6);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_football_red_card_popup, 7);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_basketball_scores_sound, 8);
        sViewsWithIds.put(SettingResources.Id.setting_score_remind_setting_basketball_scores_vibration, 9);
        sViewsWithIds.put(SettingResources.Id.setting_push_setting_container, 10);
        sViewsWithIds.put(SettingResources.Id.setting_push_setting_tips, 11);
    }

    /**
     * Starts as all bits set, and the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ScrollView scrollView;

    public SettingWin007FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SettingWin007FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order. For example, footballRedCardPopup
        // receives slot 7, whose id is the football red card popup, and the switch comes last from
        // slot 1.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[9]
                , (CheckBox) bindings[7]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[3]
                , (SwitchButton) bindings[1]
        );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the layout tag from the root before setRootTag ties this binding to it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value, returning true while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock. Nothing is applied to the views.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
