/*
 * Concrete binding for member_retrieve_password_fragment. mapBindings walks the tree into a 9-slot
 * array, with the root ConstraintLayout at 0 and eight identified views at 1 to 8, and the private
 * constructor passes those slots to the parent's fields. A single dirty flag, guarded by this
 * object's lock, is set by invalidateAll and cleared by executeBindings. The other overrides
 * report that there are no variables or observed fields.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public class MemberRetrievePasswordFragmentBindingImpl extends MemberRetrievePasswordFragmentBinding {
    /**
     * Null means the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The indexes are local to this layout: member_phone_number maps to 5 here, though the
        // register binding gives it 4.
        viewsWithIds.put(MemberResources.Id.member_retrieve_password_back, 1);
        viewsWithIds.put(MemberResources.Id.member_retrieve_password_title, 2);
        viewsWithIds.put(MemberResources.Id.member_retrieve_password_content, 3);
        viewsWithIds.put(MemberResources.Id.member_user_name, 4);
        viewsWithIds.put(MemberResources.Id.member_phone_number, 5);
        viewsWithIds.put(MemberResources.Id.member_identifying_code, 6);
        viewsWithIds.put(MemberResources.Id.member_get_identifying_code, 7);
        viewsWithIds.put(MemberResources.Id.member_retrieve_password_button, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set until invalidateAll sets it to 1; 0 means no pass is pending.
     */
    private long dirtyFlags = ~0L;

    public MemberRetrievePasswordFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Requests 9 slots, the largest index, 8, plus one for the root.
        this(component, root, mapBindings(component, root, 9, includes, viewsWithIds));
    }

    private MemberRetrievePasswordFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // For example, phoneEdit receives bindings[5] (member_phone_number) and usernameEdit
        // receives bindings[4] (member_user_name). Each cast matches the parent's parameter type
        // at that position.
        super(component, root, 0, (Button) bindings[7], (EditText) bindings[6], (ClearEditText) bindings[5],
            (ImageView) bindings[1], (Button) bindings[8], (LinearLayout) bindings[3], (TextView) bindings[2],
            (ClearEditText) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Drops the tag used to locate the root during mapping, before setRootTag ties the root to
        // this binding.
        rootLayout.setTag(null);

        setRootTag(root);
        // Forces the first pass to run once a frame is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, so a concurrent executeBindings cannot clear it
            // halfway.
            dirtyFlags = 1L;
        }
        // Outside the lock; the base class schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings has run.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags atomically; there are no expressions, so no view is written.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never asks for a rebind.
        return false;
    }
}
