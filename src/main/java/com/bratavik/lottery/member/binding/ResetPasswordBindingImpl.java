/*
 * Finds the views of the member_reset_password layout and hands them to ResetPasswordBinding; it
 * binds no expressions. The static id map tells mapBindings which array slot each view id goes
 * into. The constructor casts those slots into the base class's fields. The dirty-flag methods
 * only track that one initial pass is pending, and executeBindings clears the flag without
 * touching any view.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.member.R;

public class ResetPasswordBindingImpl extends ResetPasswordBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 6; slot 0 stays for the root ConstraintLayout, which
        // mapBindings finds without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_reset_password_back, 1);
        sViewsWithIds.put(R.id.member_reset_password_title, 2);
        sViewsWithIds.put(R.id.member_reset_password_content, 3);
        sViewsWithIds.put(R.id.member_password_confirm, 4);
        sViewsWithIds.put(R.id.member_reset_password_separator, 5);
        sViewsWithIds.put(R.id.member_reset_password_button, 6);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    private long dirtyFlags = -1;
    public ResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, ResetPasswordBindingImpl.sViewsWithIds));
    }
    private ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by the id map: 4 is the confirm input, 1 the back image, 6 the submit
        // button, 3 the content layout, 5 the separator and 2 the title.
        super(bindingComponent, root, 0
            , (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because the layout has nothing else to mark; it keeps
            // hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // this layout binds no expressions; only the pending flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
