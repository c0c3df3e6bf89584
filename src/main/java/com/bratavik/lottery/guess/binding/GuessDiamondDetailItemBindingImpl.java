/*
 * Drives one diamond detail item from five observable fields of DiamondDetailViewModel. Each field
 * has its own listener slot and dirty bit, while setModel sets the model bit and invalidateAll the
 * full-rebind bit, and those two reach every field. executeBindings takes the collected bits under
 * the lock. For each field whose own bit, the model bit or the full bit is set, it re-reads the
 * value, moves that slot's listener to the current model's field and writes the view. As a result,
 * one field's change touches only the view it feeds.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;

public class GuessDiamondDetailItemBindingImpl extends GuessDiamondDetailItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0x1..0x10: observed model fields, 0x20: model, 0x40: full rebind
    private long mDirtyFlags = -1L;

    public GuessDiamondDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root container, three text views and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GuessDiamondDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, 0 to 4, one per model field. Slot 1 goes to subtitleText and
        // slots 2 and 3 to titleText and countText, following the base constructor's parameter
        // order.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            ,(ImageView) bindings[4]
            , (TextView) bindings[1]
            );
		// Clears the binding tags used to locate the views; setRootTag then links the root to this
		// binding.
		this.container.setTag(null);
		this.titleText.setTag(null);
		this.countText.setTag(null);
		this.iconImage.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		// Replaces the starting -1 with the full-rebind bit 0x40 and schedules the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
    	synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
        	// True until a pass clears the flags, and again after any setModel or field change.
        	if (mDirtyFlags != 0) {
        		return true;
        	}
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only VIEW_MODEL (1) is accepted; other ids return false and leave the model alone, and a
        // wrong value type throws at the cast.
        boolean variableSet = true;
        if (BR.VIEW_MODEL == variableId) {
            setModel((DiamondDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
   }

   @Override
   public void setModel(@Nullable DiamondDetailViewModel diamondDetail1) {
   		// The reference is written outside the lock; only the dirty bit is guarded.
   		this.model = diamondDetail1;
   		synchronized(this) {
   			mDirtyFlags |= 0x20L;
   		}
   		// Observers of this binding hear of the new model before the views refresh.
   		notifyPropertyChanged(BR.VIEW_MODEL);
   		super.requestRebind();
   	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow executeBindings' updateRegistration calls: 0 typeText, 1 eventText,
        // 2 textColorRes, 3 diamondIconRes, 4 dateText. Each handler is reached by slot, whatever
        // its name.
        switch (localFieldId) {
        case 0 :
            return onChangeModelTitle((ConfigurableField<String>) object, fieldId);
        case 1 :
            return onChangeModelSubtitle((ConfigurableField<String>) object, fieldId);
        case 2 :
            return onChangeModelCount((ConfigurableField<Integer>) object, fieldId);
        case 3 :
            return onChangeModelIcon((ConfigurableField<Integer>) object, fieldId);
        case 4 :
            return onChangeModelStatus((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(ConfigurableField<String> ModelTitle, int fieldId) {
        // Only a whole-object notice (BR.ALL, 0) sets bit 0x1, read by mask 0x61 for the
        // typeText-to-subtitleText step. Other ids return false, so no rebind follows.
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is read by mask 0x62, the eventText-to-countText step.
     */
    private boolean onChangeModelSubtitle(ConfigurableField<String> ModelSubtitle, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is read by mask 0x64, the textColorRes-to-countText color step.
     */
    private boolean onChangeModelCount(ConfigurableField<Integer> ModelCount, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is read by mask 0x68, the diamondIconRes-to-iconImage step.
     */
    private boolean onChangeModelIcon(ConfigurableField<Integer> ModelIcon, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is read by mask 0x70, the dateText-to-titleText step.
     */
    private boolean onChangeModelStatus(ConfigurableField<String> ModelStatus, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a change during the pass sets bits for the
            // next one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiamondDetailViewModel model = this.model;
        java.lang.String modelTypeTextGet;
        java.lang.String modelEventTextGet;
        int modelTextColorResGet;
        java.lang.String modelDateTextGet;
        int modelDiamondIconResGet;

        // 0x7f is every bit in use; with none set, all values take null or 0 and no view below is
        // written.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Each step's mask is its own field bit plus 0x20 (model) and 0x40 (full). Example:
            // when only eventText changes, flags are 0x2. 0x2 & 0x61 is 0, so this step is
            // skipped, while 0x2 & 0x62 is nonzero, so only countText's text is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                    ConfigurableField<java.lang.String> modelTypeText;
                    if (model != null) {
                        modelTypeText = model.typeText;
                    } else {
                        modelTypeText = null;
                    }
                    // Registering the current field, or null when there is no model, moves slot
                    // 0's listener off any previous model's field.
                    updateRegistration(0, modelTypeText);

                    if (modelTypeText != null) {
                        modelTypeTextGet = modelTypeText.get();
                    } else {
                        modelTypeTextGet = null;
                    }
            } else {
                modelTypeTextGet = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ConfigurableField<java.lang.String> modelEventText;
                    if (model != null) {
                        modelEventText = model.eventText;
                    } else {
                        modelEventText = null;
                    }
                    // Slot 1 follows eventText the same way, so later changes to it set bit 0x2.
                    updateRegistration(1, modelEventText);

                    if (modelEventText != null) {
                        modelEventTextGet = modelEventText.get();
                    } else {
                        modelEventTextGet = null;
                    }
            } else {
                modelEventTextGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    ConfigurableField<java.lang.Integer> modelTextColorRes;
                    if (model != null) {
                        modelTextColorRes = model.textColorRes;
                    } else {
                        modelTextColorRes = null;
                    }
                    // Slot 2 follows textColorRes, so later changes to it set bit 0x4.
                    updateRegistration(2, modelTextColorRes);

                    // safeUnbox turns a missing field or a null value into 0.
                    modelTextColorResGet = ViewDataBinding.safeUnbox(modelTextColorRes != null ? modelTextColorRes.get() : null);
            } else {
                modelTextColorResGet = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ConfigurableField<java.lang.Integer> modelDiamondIconRes;
                    if (model != null) {
                        modelDiamondIconRes = model.diamondIconRes;
                    } else {
                        modelDiamondIconRes = null;
                    }
                    // Slot 3 follows diamondIconRes, so later changes to it set bit 0x8.
                    updateRegistration(3, modelDiamondIconRes);

                    // Same unboxing: no model or a null icon gives 0, which is then passed to
                    // setImageResource.
                    modelDiamondIconResGet = ViewDataBinding.safeUnbox(modelDiamondIconRes != null ? modelDiamondIconRes.get() : null);
            } else {
                modelDiamondIconResGet = 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    ConfigurableField<java.lang.String> modelDateText;
                    if (model != null) {
                        modelDateText = model.dateText;
                    } else {
                        modelDateText = null;
                    }
                    // Slot 4 follows dateText, so later changes to it set bit 0x10.
                    updateRegistration(4, modelDateText);

                    if (modelDateText != null) {
                        modelDateTextGet = modelDateText.get();
                    } else {
                        modelDateTextGet = null;
                    }
            } else {
                modelDateTextGet = null;
            }
        } else {
            modelDiamondIconResGet = 0;
            modelTypeTextGet = null;
            modelEventTextGet = null;
            modelTextColorResGet = 0;
            modelDateTextGet = null;
        }

        // Writes use the same masks as the reads above, so each view gets only a value read in
        // this pass. Skipped fields keep their null or 0 defaults but are never written.
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelDateTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, modelEventTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The unboxed int goes to setTextColor as the colour value itself.
            this.countText.setTextColor(modelTextColorResGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Runs on a new model or full rebind even when the icon field is absent, passing 0.
            this.iconImage.setImageResource(modelDiamondIconResGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // subtitleText shows typeText, read from slot 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelTypeTextGet);
        }
    }
}
