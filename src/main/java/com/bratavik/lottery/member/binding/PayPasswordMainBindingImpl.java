/*
 * Turns a PayPasswordPresenter's four click callbacks into listeners on four row layouts of the
 * pay-password screen. setItem or invalidateAll set a dirty bit and ask for a rebind, and
 * executeBindings takes and clears the bits under a lock. For either bit, it reads all four
 * LifecycleFields and sets their current values on the rows. No observable is registered, so a
 * listener swapped inside a LifecycleField reaches the view only after the next setItem or
 * invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.member.avatar.PayPasswordPresenter;

public class PayPasswordMainBindingImpl extends PayPasswordMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout layout1;
    @NonNull
    private final android.widget.LinearLayout layout2;
    @NonNull
    private final android.widget.LinearLayout layout3;
    @NonNull
    private final android.widget.LinearLayout layout4;
    @NonNull
    private final android.widget.LinearLayout layout5;
    /**
     * Bit 0x1 marks a new presenter and 0x2 a full refresh; the -1 start value holds only until
     * the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;
    public PayPasswordMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a five-slot array: slot 0 is the root
        // layout and slots 1 to 4 are the clickable rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PayPasswordMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, so changes inside the
        // presenter's fields never trigger a rebind by themselves.
        super(bindingComponent, root, 0
           );
        this.layout1 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.layout1.setTag(null);
        this.layout2 = (android.widget.LinearLayout) bindings[1];
        this.layout2.setTag(null);
        this.layout3 = (android.widget.LinearLayout) bindings[2];
        this.layout3.setTag(null);
        this.layout4 = (android.widget.LinearLayout) bindings[3];
        this.layout4.setTag(null);
        this.layout5 = (android.widget.LinearLayout) bindings[4];
        this.layout5.setTag(null);

        // Tags root with this binding so DataBindingUtil.getBinding on the root view can return it
        // later.
        setRootTag(root);
        // Schedules the first pass even if setItem is never called; with no item, that pass gives
        // all four rows a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR, because 0x2 alone already passes the 0x3 mask that
            // executeBindings tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to take and clear the flags, so
            // a bit set concurrently is not missed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known here; any other id returns false, telling the caller the
        // value was not applied.
        if (com.bratavik.lottery.member.BR.item == variableId) {
            setItem((PayPasswordPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PayPasswordPresenter item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners on this binding of the new item; the listeners
        // on the rows change only later, in executeBindings.
        notifyPropertyChanged(com.bratavik.lottery.member.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local observable slot exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step, so bits set during
            // this pass schedule a fresh one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> itemChangePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = null;
        android.view.View.OnClickListener javaLangObjectNullCallbackItemChangePasswordClickGetValue = null;
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> itemVerifyPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = null;
        android.view.View.OnClickListener javaLangObjectNullCallbackItemVerifyPasswordClickGetValue = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerCastJavaLangObjectNullCallbackItemVerifyPasswordClickGetValue = null;
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> itemClosePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = null;
        android.view.View.OnClickListener javaLangObjectNullCallbackItemClosePasswordClickGetValue = null;
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> itemForgetPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = null;
        com.bratavik.lottery.member.avatar.PayPasswordPresenter item = this.item;
        android.view.View.OnClickListener androidViewViewOnClickListenerCastItemForgetPasswordClickGetValue = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerCastItemChangePasswordClickGetValue = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerCastItemClosePasswordClickGetValue = null;

        // Either bit reaches this block, and all four callbacks are reread each time, not only the
        // one that changed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null presenter leaves every LifecycleField null, hence every listener null,
                // which clears the clicks on all four rows.
                if (item != null) {
                    // read item.changePasswordClick
                    itemChangePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = item.changePasswordClick;
                    // read item.verifyPasswordClick
                    itemVerifyPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = item.verifyPasswordClick;
                    // read item.closePasswordClick
                    itemClosePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = item.closePasswordClick;
                    // read item.forgetPasswordClick
                    itemForgetPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = item.forgetPasswordClick;
                }


                // The listener is the LifecycleField's value at bind time; a later change to that
                // value is not seen until setItem or invalidateAll runs again.
                if (itemChangePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull != null) {
                    // read item.changePasswordClick.value
                    javaLangObjectNullCallbackItemChangePasswordClickGetValue = itemChangePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull.getValue();
                }



                if (itemVerifyPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull != null) {
                    // read item.verifyPasswordClick.value
                    javaLangObjectNullCallbackItemVerifyPasswordClickGetValue = itemVerifyPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull.getValue();
                }


                // read ((android.view.View.OnClickListener) item.verifyPasswordClick.value)
                androidViewViewOnClickListenerCastJavaLangObjectNullCallbackItemVerifyPasswordClickGetValue = (((android.view.View.OnClickListener) (javaLangObjectNullCallbackItemVerifyPasswordClickGetValue)));


                if (itemClosePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull != null) {
                    // read item.closePasswordClick.value
                    javaLangObjectNullCallbackItemClosePasswordClickGetValue = itemClosePasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull.getValue();
                }



                if (itemForgetPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull != null) {
                    // read item.forgetPasswordClick.value
                    androidViewViewOnClickListenerCastItemForgetPasswordClickGetValue = itemForgetPasswordClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull.getValue();
                }


                // read ((android.view.View.OnClickListener) item.changePasswordClick.value)
                androidViewViewOnClickListenerCastItemChangePasswordClickGetValue = (((android.view.View.OnClickListener) (javaLangObjectNullCallbackItemChangePasswordClickGetValue)));


                // read ((android.view.View.OnClickListener) item.closePasswordClick.value)
                androidViewViewOnClickListenerCastItemClosePasswordClickGetValue = (((android.view.View.OnClickListener) (javaLangObjectNullCallbackItemClosePasswordClickGetValue)));
        }
        // Uses the same 0x3 mask as the read block, so a listener is only set in a pass that has
        // just read it.
        if ((dirtyFlags & 0x3L) != 0) {

            // Row mapping: layout2 gets close, layout3 gets change, layout4 gets forget, layout5
            // gets verify. These follow bindings[1] to bindings[4].
            this.layout2.setOnClickListener(androidViewViewOnClickListenerCastItemClosePasswordClickGetValue);
            this.layout3.setOnClickListener(androidViewViewOnClickListenerCastItemChangePasswordClickGetValue);
            this.layout4.setOnClickListener(androidViewViewOnClickListenerCastItemForgetPasswordClickGetValue);
            this.layout5.setOnClickListener(androidViewViewOnClickListenerCastJavaLangObjectNullCallbackItemVerifyPasswordClickGetValue);
        }
    }
}
