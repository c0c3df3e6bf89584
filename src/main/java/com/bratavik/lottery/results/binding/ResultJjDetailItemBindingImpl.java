/*
 * Pushes a DetailsInfo's name and value into two text views and hides either view whose text is
 * null or empty. Changes are merged in mDirtyFlags: setDetailsInfo sets bit 0x1, invalidateAll
 * sets 0x2, and executeBindings takes and clears the flags under the lock, then rebinds both views
 * when either bit is present. The model arrives either through setDetailsInfo or through
 * setVariable with the VIEW_MODEL id.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.DataBindingVariables;
import com.bratavik.lottery.results.models.DetailsInfo;

public class ResultJjDetailItemBindingImpl extends ResultJjDetailItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ResultJjDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, name at 1 and value at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ResultJjDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Forces a first bind, so until a model is set both texts show the null model and are
        // hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, kept apart from 0x1 for a new model; both fall
                // inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused, so the caller learns the variable does not belong to this
        // binding.
        if (DataBindingVariables.VIEW_MODEL == variableId) {
            setDetailsInfo((DetailsInfo) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDetailsInfo(@Nullable DetailsInfo detailsInfo) {
        this.detailsInfo = detailsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the new model first; the views update on the scheduled rebind, not
        // within this call.
        notifyPropertyChanged(DataBindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailsInfo detailsInfo = this.detailsInfo;
        // field detailsInfo.value
        java.lang.String detailsInfoValue = null;
        // visibility of the name view
        int detailsInfoNameVisibility = 0;
        // field detailsInfo.name
        java.lang.String detailsInfoName = null;
        // visibility of the value view
        int detailsInfoValueVisibility = 0;

        // Mask 0x3 covers both a new model and a full invalidation, so either one repaints both
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

            if (detailsInfo != null) {
                // read detailsInfo.value
                detailsInfoValue = detailsInfo.getValue();
                // read detailsInfo.name
                detailsInfoName = detailsInfo.getName();
            }
            // TextUtils.isEmpty treats null as empty, so a null model or a null field gives GONE.
            // Example: value "" becomes GONE, value "2.10" becomes VISIBLE.
            boolean detailsInfoValueEmpty = TextUtils.isEmpty(detailsInfoValue);
            boolean detailsInfoNameEmpty = TextUtils.isEmpty(detailsInfoName);
            if ((dirtyFlags & 0x3L) != 0) {
                if (detailsInfoValueEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (detailsInfoNameEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            detailsInfoValueVisibility = ((detailsInfoValueEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The name visibility starts at 0, which is View.VISIBLE, so only the empty case has
            // to be set.
            if (detailsInfoNameEmpty) {
                detailsInfoNameVisibility = android.view.View.GONE;
            }
        }
        // Text and visibility are set together on every rebind, so a reused row never keeps the
        // previous model's text or hidden state.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, detailsInfoName);
            this.name.setVisibility(detailsInfoNameVisibility);
            TextViewBindingAdapter.setText(this.value, detailsInfoValue);
            this.value.setVisibility(detailsInfoValueVisibility);
        }
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
