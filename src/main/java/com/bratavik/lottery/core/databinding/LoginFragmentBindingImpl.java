/*
 * Concrete binding for core_login_fragment. The public constructor collects the root and ten id'd
 * views into an eleven-slot array with mapBindings, and the private constructor casts each slot
 * into the matching superclass field. invalidateAll and executeBindings set and clear one dirty
 * bit; with no variables or observable fields, a rebind does no view work.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.core.AppResources;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {
    // IncludedLayouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The number beside each id is its slot in the bindings array; slot 0 holds the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.core_login_close, 1);
        sViewsWithIds.put(AppResources.id.core_login_register, 2);
        sViewsWithIds.put(AppResources.id.core_login_title, 3);
        sViewsWithIds.put(AppResources.id.core_login_edit_container, 4);
        sViewsWithIds.put(AppResources.id.core_login_username_region, 5);
        sViewsWithIds.put(AppResources.id.core_login_username, 6);
        sViewsWithIds.put(AppResources.id.core_login_username_more, 7);
        sViewsWithIds.put(AppResources.id.core_login_password, 8);
        sViewsWithIds.put(AppResources.id.core_login_button, 9);
        sViewsWithIds.put(AppResources.id.core_login_help, 10);
    }

    /**
     * All bits are set until the constructor's invalidateAll() call narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids above; the count must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not table order: loginButton takes
        // slot 9 (core_login_button), closeButton slot 1, helpText slot 10 and usernameRegion slot
        // 5.
        super(bindingComponent, root, 0, (Button) bindings[9],
                (ImageView) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[10],
                (ClearEditText) bindings[8], (TextView) bindings[2], (TextView) bindings[3],
                (ClearEditText) bindings[6], (ImageView) bindings[7], (LinearLayout) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so DataBindingUtil lookups on that view return it.
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings() reports pending work until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll() and executeBindings() write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A mark made by invalidateAll() is either seen
            // here or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports success for every id while keeping nothing, so a setVariable call never fails or
        // changes the binding.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so nothing observed ever marks the binding dirty.
        return false;
    }
}
