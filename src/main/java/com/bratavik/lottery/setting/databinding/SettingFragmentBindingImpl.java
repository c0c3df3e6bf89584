/*
 * Concrete binding for setting_fragment. The constructor collects the views into four slots by id,
 * passes three of them to the typed fields and keeps slot 0 as the root scroll view. The binding
 * has no variables or observed fields, so its dirty flag only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.SettingResources;

public class SettingFragmentBindingImpl extends SettingFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers: 1 is the sound switch, 2 the push container and 3 the tips text. Slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SettingResources.Id.settings_cb_sound_score, 1);
        sViewsWithIds.put(SettingResources.Id.setting_push_setting_container, 2);
        sViewsWithIds.put(SettingResources.Id.setting_push_setting_tips, 3);
    }

    /**
     * Starts as all bits set, and the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ScrollView scrollView;

    public SettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the slot table: container from slot 2, tips from slot 3,
        // switch from slot 1.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (SwitchButton) bindings[1]
        );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the layout tag from the root; setRootTag then ties this binding to the root view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
        // Reads and clears the flags under the lock. With nothing to apply, hasPendingBindings is
        // false afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
