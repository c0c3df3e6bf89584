/*
 * Finds the views of the member_retrieve_username layout and passes them to
 * MemberRetrieveUserNameFragmentBinding, binding no expressions. The static id map fixes each
 * view's slot, and the constructor casts the slots into the superclass's constructor arguments. As
 * in the reset-password binding, the flag methods only record one pending pass, which
 * executeBindings clears without changing any view.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.member.R;

public class RetrieveUsernameBindingImpl extends MemberRetrieveUserNameFragmentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 8 in this order; slot 0 is kept for the root ConstraintLayout, which
        // is found without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_retrieve_username_back, 1);
        sViewsWithIds.put(R.id.member_retrieve_username_title, 2);
        sViewsWithIds.put(R.id.member_retrieve_username_content, 3);
        sViewsWithIds.put(R.id.member_real_name, 4);
        sViewsWithIds.put(R.id.member_phone_number, 5);
        sViewsWithIds.put(R.id.member_identifying_code, 6);
        sViewsWithIds.put(R.id.member_get_identifying_code, 7);
        sViewsWithIds.put(R.id.member_retrieve_username_button, 8);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    private long dirtyFlags = -1;
    public RetrieveUsernameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RetrieveUsernameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by slot, not by id order: 7 the get-code button, 6 the code input, 5 phone,
        // 4 real name, 1 back image, 8 submit button, 3 content layout and 2 title. The
        // superclass's parameter order must match this call.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[5]
            , (com.bratavik.android.ui.widgets.edittexts.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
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
            // A single bit marks the one pending pass; hasPendingBindings reports it until
            // executeBindings clears it.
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
        // No variables are declared for this layout, so nothing is stored and true is returned for
        // any id.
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
