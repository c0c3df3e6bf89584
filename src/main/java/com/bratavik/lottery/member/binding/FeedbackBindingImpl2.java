/*
 * Concrete FeedbackBinding that finds its eight named views by id and binds no data to them. The
 * static table maps each view id to a slot in the array mapBindings fills. The private constructor
 * hands those slots to the parent's fields in its own order. The dirty word is set in
 * invalidateAll and cleared in executeBindings, and hasPendingBindings reports it, but
 * executeBindings writes nothing to any view.
 */
package com.bratavik.lottery.member.binding;

import android.view.View;

public class FeedbackBindingImpl2 extends FeedbackBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 8; slot 0 is left for the root layout. Changing an
        // index here requires the same change to the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.member_feedback_not_login, 1);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.member_feedback_not_login_button, 2);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.member_feedback_content, 3);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.ptr_suggestion_content_list, 4);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.suggestion_content_list, 5);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.suggestion_edit_content, 6);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.suggestion_upload_image, 7);
        sViewsWithIds.put(com.bratavik.lottery.member.R.id.suggestion_submit, 8);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Nine slots: the root plus the eight ids above. A smaller count would leave views out of the
     * array.
     */
    public FeedbackBindingImpl2(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 0 because no observable fields are registered. Slots go to the parent out
     * of id order: slot 3 becomes contentLayout, slot 8 (suggestion_submit) becomes submitIcon,
     * and slot 7 (suggestion_upload_image) becomes uploadIcon.
     */
    private FeedbackBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        // The root layout is kept privately and its binding tag is cleared, as for views found by
        // tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0 is the only flag. Setting it just keeps hasPendingBindings true until the next pass.
     */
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

    /**
     * Takes and clears the flags under the lock. There are no expressions, so no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no registered slots the switch has no cases, so every call returns false and no rebind
     * is asked for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
