/*
 * Binds the password settings block to an AccountSettingsViewModel, placing its two click
 * listeners on the change-password and forget-password row layouts. Only two bits are used: 0x1
 * when a model is set and 0x2 for a full invalidation. Both fall under mask 0x3, so either one
 * re-reads and sets both listeners. No observable field is registered, so a value replaced inside
 * either LifecycleField reaches the views only at the next setModel or invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.AccountSettingsViewModel;

public class LoginPasswordBindingImpl extends LoginPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The id table puts the two TextViews in slots 3 and 4. Slot 0 is the root, and slots 1 and 2
     * are the row layouts that receive the listeners.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(MemberResources.Id.user_change_pw_txt, 3);
        viewsWithIds.put(MemberResources.Id.user_forget_pw_txt, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout changePwLayout;
    @NonNull
    private final LinearLayout forgetPwLayout;

    public LoginPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private LoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The public TextViews take slots 3 and 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The row layouts are private, so callers reach only the TextViews while the click
        // handling sits on these rows.
        this.changePwLayout = (LinearLayout) bindings[1];
        this.changePwLayout.setTag(null);
        this.forgetPwLayout = (LinearLayout) bindings[2];
        this.forgetPwLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the starting -1 with exactly 0x2, so the first pass sets both listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Only BR.model is accepted. Any other id returns false.
        if (BR.model == variableId) {
            setModel((AccountSettingsViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setModel(@Nullable AccountSettingsViewModel Model) {
        // A null model leaves both listener values null, so the next pass removes both row
        // listeners.
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so a setModel during the pass
        // leaves its bit for another rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelChangePasswordClickListenerValue = null;
        AccountSettingsViewModel model = this.model;
        android.view.View.OnClickListener viewModelForgetPasswordClickListenerValue = null;

        // Both the outer and inner tests use 0x3, so any pending bit refreshes both listeners
        // together.
        if ((dirtyFlags & 0x3L) != 0) {


            if (((dirtyFlags & 0x3L) != 0)) {

                {
                    LifecycleField<android.view.View.OnClickListener> viewModelChangePasswordClickListener = null;
                    LifecycleField<android.view.View.OnClickListener> viewModelForgetPasswordClickListener = null;
                    if (model != null) {
                        viewModelChangePasswordClickListener = model.changePasswordClickListener;
                        viewModelForgetPasswordClickListener = model.forgetPasswordClickListener;
                    }
                    if (viewModelChangePasswordClickListener != null) {
                        viewModelChangePasswordClickListenerValue = viewModelChangePasswordClickListener.getValue();
                    }
                    if (viewModelForgetPasswordClickListener != null) {
                        viewModelForgetPasswordClickListenerValue = viewModelForgetPasswordClickListener.getValue();
                    }
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listeners go on the LinearLayout rows in slots 1 and 2, not on the public
            // TextViews.
            this.changePwLayout.setOnClickListener(viewModelChangePasswordClickListenerValue);
            this.forgetPwLayout.setOnClickListener(viewModelForgetPasswordClickListenerValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
