/*
 * Concrete binding for the pay-password layout that reuses ChangePayRangeBinding's four fields.
 * The layout has no variables or expressions, so the class only maps views and tracks one dirty
 * flag. Five slots are mapped: slot 0 is kept as the root LinearLayout, and slots 1 to 4 go to the
 * base fields. After construction, invalidateAll marks it dirty, and executeBindings later clears
 * that flag.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;

public class UserPayPasswordBinding extends ChangePayRangeBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Worked mapping through the constructor: the dismiss id fills slot 4 and becomes
        // rangeLabel, and the payment id fills slot 1 and becomes enableSwitch. The virtual
        // payment id fills slot 3 and becomes limitSwitch, and the virtual payment container fills
        // slot 2 and becomes container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.user_pay_password_payment, 1);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.user_pay_password_virtual_payment_container, 2);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.user_pay_password_virtual_payment, 3);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.user_pay_password_dismiss, 4);
    }
    // views
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public UserPayPasswordBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserPayPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its base type: slots 1 and 3 must be SwitchButtons and slot 4 a
        // TextView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (SwitchButton) bindings[1]
            , (SwitchButton) bindings[3]
            , (LinearLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions, so only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a rebind after setting bit 0x1 so that executeBindings runs and returns the
        // flag to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
