/*
 * Concrete binding for member_register_fragment. The public constructor has mapBindings walk the
 * view tree into a 13-slot array, with slot 0 for the root ConstraintLayout and slots 1 to 12 for
 * the views listed in viewsWithIds. The private constructor then hands those slots to the parent's
 * fields. dirtyFlags tracks whether a rebind is pending: invalidateAll sets it and schedules a
 * pass, and executeBindings clears it. With no variables or observed fields there is nothing else
 * to apply, so the remaining overrides just answer ViewDataBinding's callbacks.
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
import com.bratavik.lottery.core.widgets.TipsEditText;
import com.bratavik.lottery.member.MemberResources;

public class MemberRegisterFragmentBindingImpl extends MemberRegisterFragmentBinding {
    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Index 0 is kept for the root view, so the ids start at 1. The highest index here, 12, is
        // why 13 slots are requested below.
        viewsWithIds.put(MemberResources.Id.member_register_back, 1);
        viewsWithIds.put(MemberResources.Id.member_register_title, 2);
        viewsWithIds.put(MemberResources.Id.member_register_content, 3);
        viewsWithIds.put(MemberResources.Id.member_phone_number, 4);
        viewsWithIds.put(MemberResources.Id.member_identifying_code, 5);
        viewsWithIds.put(MemberResources.Id.member_get_identifying_code, 6);
        viewsWithIds.put(MemberResources.Id.member_password, 7);
        viewsWithIds.put(MemberResources.Id.member_username, 8);
        viewsWithIds.put(MemberResources.Id.member_register_button, 9);
        viewsWithIds.put(MemberResources.Id.member_register_declare_container, 10);
        viewsWithIds.put(MemberResources.Id.member_register_agree, 11);
        viewsWithIds.put(MemberResources.Id.member_register_declare, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1 at once, and 0
     * means nothing is pending. It is read and written only inside synchronized blocks on this
     * object.
     */
    private long dirtyFlags = ~0L;

    public MemberRegisterFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills one array slot per index in viewsWithIds plus the root, so the count
        // must be one more than the largest index, 12 + 1 = 13.
        this(component, root, mapBindings(component, root, 13, includes, viewsWithIds));
    }

    private MemberRegisterFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each slot is cast to the parent's parameter type in the parent's order. For example,
        // getCodeButton receives bindings[6], the slot for member_get_identifying_code, and
        // usernameEdit receives bindings[8], the slot for member_username.
        super(component, root, 0, (Button) bindings[6], (EditText) bindings[5], (TipsEditText) bindings[7],
            (ClearEditText) bindings[4], (TextView) bindings[11], (ImageView) bindings[1], (Button) bindings[9],
            (LinearLayout) bindings[3], (TextView) bindings[12], (LinearLayout) bindings[10], (TextView) bindings[2],
            (TipsEditText) bindings[8]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the library uses to find the root during mapping; setRootTag then records
        // this binding on the root so DataBindingUtil.getBinding can find it.
        rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single flag bit this class sets; it stands for a full rebind.
            dirtyFlags = 1L;
        }
        // Called after the lock is released; the base class schedules executeBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial all-bits value, reports pending work.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets them again for the next one. The layout binds no expressions, so no view is
        // updated.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Answers true for every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
