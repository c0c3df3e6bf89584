/*
 * Binds the authentication layout, which has no binding expressions. It finds the input field, the
 * picture-choosing button, the images container and the submit button by id and hands them to the
 * parent binding. The only state it keeps is a dirty flag, which executeBindings clears. Nothing
 * is observed, so after the first pass no work is pending until invalidateAll is called again.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratavik.lottery.recommend.R2;

public class AuthBindingImpl extends RecommendAuthenticationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // four id-only views take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.id.auth_input, 1);
        sViewsWithIds.put(R2.id.auth_choose_pic, 2);
        sViewsWithIds.put(R2.id.images_container, 3);
        sViewsWithIds.put(R2.id.auth_submit, 4);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    public AuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private AuthBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local fields are passed because no observable is ever registered, which is why
        // onFieldChange only returns false.
        super(bindingComponent, view, 0
                , (Button) bindings[2]
                , (EditText) bindings[1]
                , (Button) bindings[4]
                , (LinearLayout) bindings[3]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is not stored anywhere, and true is returned for every variable id.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
