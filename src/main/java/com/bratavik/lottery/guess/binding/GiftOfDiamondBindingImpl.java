/*
 * Keeps the gift-of-diamond title in step with the model's diamondBalance field. setModel and
 * change notices on the registered balance field each OR a bit into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock. It then re-reads
 * diamondBalance, moves the slot-0 listener to it and writes the text into title. Only title is
 * driven by data; the other views are just exposed.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.lottery.recommend.widget.LabelEditText;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.diamond.GiftDiamondViewModel;

public class GiftOfDiamondBindingImpl extends GiftOfDiamondBinding { 

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_giving_diamond_container, 2);
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_giving_diamond_username, 3);
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_giving_diamond_count, 4);
        sViewsWithIds.put(com.bratavik.lottery.guess.GuessResourceIds.IdRes.lottery_giving_diamond_submit, 5);
    }

    // 0x1: observed balance field, 0x2: model, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public GiftOfDiamondBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each view passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GiftOfDiamondBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, used for diamondBalance. The base constructor takes the
        // button before the count input, so slots 5 and 4 are passed in that order.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (LabelEditText) bindings[3]
            , (Button) bindings[5]
            , (LabelEditText) bindings[4]
            );
        // Clears the binding tags used to find these two views; setRootTag then links the root
        // view to this binding.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after any setModel
            // or field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only VIEW_MODEL (1) is accepted. A value that is not a GiftDiamondViewModel throws
        // ClassCastException at the cast.
        if (BR.VIEW_MODEL == variableId) {
            setModel((GiftDiamondViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable GiftDiamondViewModel giftDiamond1) {
        // The reference is written outside the lock; only the dirty bit is guarded.
        this.model = giftDiamond1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear about the new model before the views refresh.
        notifyPropertyChanged(BR.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 holds the diamondBalance field registered in executeBindings; its notices are
            // handled by onChangeModelUsername.
            case 0 :
                return onChangeModelUsername((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUsername(ConfigurableField<String> ModelUsername, int fieldId) {
        // Only a whole-object notice (BR.ALL, 0) sets bit 0x1. Any other property id returns
        // false, so no rebind follows.
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiftDiamondViewModel model = this.model;
        java.lang.String modelDiamondBalanceGet = null;

        // 0x7 covers all three bits, so a balance change, a new model or a full rebind each
        // re-read the field. Example: setModel(null) sets 0x2, the field becomes null, slot 0 is
        // unregistered and title gets null text.
        if ((dirtyFlags & 0x7L) != 0) {
                ConfigurableField<java.lang.String> modelDiamondBalance;
                if (model != null) {
                    modelDiamondBalance = model.diamondBalance;
                } else {
                    modelDiamondBalance = null;
                }
                // Registering the current field, or null, moves the listener off any previous
                // model's field and onto this one.
                updateRegistration(0, modelDiamondBalance);

                if (modelDiamondBalance != null) {
                    modelDiamondBalanceGet = modelDiamondBalance.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Same mask as the read above, so the text written is always the value read in this
            // pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelDiamondBalanceGet);
        }
    }
}
