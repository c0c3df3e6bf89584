/*
 * Binds one bank-card row: nine views are filled from nine observable fields of a
 * DrawingHistoryItemViewModel, plus a click listener. A dirty-bit word, mDirtyFlags, connects the
 * pieces. setViewModel and invalidateAll set the whole-row bits 9 and 10. The per-field
 * onChangeViewModel* handlers set bits 0 to 8 when the matching observable reports a change.
 * executeBindings takes and clears the word, re-reads only the fields whose bits are set, and
 * re-registers their listeners. It then pushes each result to its view. Every access to
 * mDirtyFlags happens under the instance lock, so changes that arrive while a pass is running are
 * kept for the next pass.
 */
package com.bratavik.lottery.member.binding;

import android.view.View;

import com.bratavik.lottery.member.BR;

/**
 * Builds on DrawingHistoryItemBinding, which supplies the viewModel field read in executeBindings
 * and the setViewModel signature overridden here.
 */
public class BankCardItemBinding extends DrawingHistoryItemBinding {

    /**
     * There are no included layouts and no id-to-slot table. With both null, mapBindings fills the
     * nine slots from the views' binding tags alone.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * These views are private, so they change only in executeBindings; other code cannot reach
     * them through this binding.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.ImageView bankIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankNameText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankCodeText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankLimitText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankTipText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankDescText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankStatusText;
    @android.support.annotation.NonNull
    private final android.widget.TextView bankActionView;

    /**
     * Nine is the number of view slots mapBindings must fill. Slot 0 is the root LinearLayout and
     * slots 1 to 8 are the child views in the order used below.
     */
    public BankCardItemBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BankCardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 9, is the number of observable slots. It matches localFieldId values
        // 0 to 8 handled in onFieldChange.
        super(bindingComponent, root, 9);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view. The same is done for each view
        // below, so the tags do not linger on the live views.
        this.rootLayout.setTag(null);
        this.bankIcon = (android.widget.ImageView) bindings[1];
        this.bankIcon.setTag(null);
        this.bankNameText = (android.widget.TextView) bindings[2];
        this.bankNameText.setTag(null);
        this.bankCodeText = (android.widget.TextView) bindings[3];
        this.bankCodeText.setTag(null);
        this.bankLimitText = (android.widget.TextView) bindings[4];
        this.bankLimitText.setTag(null);
        this.bankTipText = (android.widget.TextView) bindings[5];
        this.bankTipText.setTag(null);
        this.bankDescText = (android.widget.TextView) bindings[6];
        this.bankDescText.setTag(null);
        this.bankStatusText = (android.widget.TextView) bindings[7];
        this.bankStatusText.setTag(null);
        this.bankActionView = (android.widget.TextView) bindings[8];
        this.bankActionView.setTag(null);
        // Stores this binding on the root so a later bind call on the same root view can find it.
        setRootTag(root);
        // Schedules the first full pass. Until it runs, no view shows model data.
        invalidateAll();
    }

    /**
     * Bit 10 (0x400) is part of every section mask through the shared 0x600, so setting it alone
     * recomputes every field and view. For example, 0x400 & 0x601 gives 0x400, so the StateText
     * section runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is still set, for example between setViewModel and the next
     * executeBindings.
     */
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
     * Accepts only BR.viewModel and returns false for any other id. A value of another type makes
     * the cast throw ClassCastException, while null passes the cast and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.bratavik.lottery.member.avatar.DrawingHistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 9 (0x200), which every section mask contains. Swapping models therefore re-reads
     * all fields, and re-registers listeners on the new model's fields. notifyPropertyChanged then
     * tells observers of the viewModel property before the rebind is requested.
     */
    @Override
    public void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.avatar.DrawingHistoryItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. Slots 0 to 8 map
     * one to one onto bits 0x1 to 0x100, and an unknown slot returns false without marking
     * anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHint((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSummary((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 5 :
                return onChangeViewModelDetail((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 6 :
                return onChangeViewModelVisible((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelContent((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 8 :
                return onChangeViewModelTag((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Registered in slot 0, which holds the model's StateText field. Only a BR._all notice,
     * meaning the whole value changed, marks the bit; any other property id returns false and
     * leaves the view as it is. The eight handlers below follow the same rule for their own slot
     * and bit.
     */
    private boolean onChangeViewModelTitle(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSummary(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> ViewModelSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetail(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> ViewModelDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTag(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ViewModelTag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the word in one locked step. A field change that arrives during this
        // pass sets a new bit and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the model or a field is null: null text, GONE
        // visibility and no click listener.
        java.lang.String viewModelSubtitleGet = null;
        android.text.SpannableStringBuilder viewModelTitleGet = null;
        android.text.SpannableStringBuilder viewModelDetailGet = null;
        android.text.SpannableStringBuilder viewModelContentGet = null;
        java.lang.String viewModelHintGet = null;
        java.lang.String viewModelTagGet = null;
        android.text.SpannableStringBuilder viewModelSummaryGet = null;
        boolean viewModelVisibleGet = false;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> viewModelTitle = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> viewModelSubtitle = null;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> viewModelDetail = null;
        boolean viewModelEnabledGet = false;
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> viewModelClickListener = null;
        android.view.View.OnClickListener viewModelClickListenerGet = null;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> viewModelContent = null;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> viewModelSummary = null;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> viewModelVisible = null;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> viewModelEnabled = null;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> viewModelHint = null;
        int viewModelEnabledViewVISIBLEViewGONE = 0;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> viewModelTag = null;
        // Read once, so every section in this pass works on the same model even if setViewModel
        // runs concurrently.
        com.bratavik.lottery.member.avatar.DrawingHistoryItemViewModel viewModel = this.viewModel;

        // 0x7ff covers bits 0 to 10, every input bit. The visibility-choice bits 11 to 14 are only
        // set inside this block.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each section mask is 0x600 plus its own field bit. For example, a StateText change
            // sets 0x1, so 0x1 & 0x601 runs this section, while 0x1 & 0x602 skips the Cancelable
            // one.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.StateText
                        viewModelTitle = viewModel.getStateText();
                    }
                    // Moves the slot-0 listener onto the current StateText field, replacing any
                    // earlier registration. A null field leaves slot 0 unregistered, so an old
                    // model's field no longer triggers rebinds.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.StateText.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Cancelable
                        viewModelEnabled = viewModel.getCancelable();
                    }
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.Cancelable.get()
                        viewModelEnabledGet = safeUnbox(viewModelEnabled.get());
                    }
                // Records in the local copy which branch of the visibility choice was taken:
                // 0x1000 for VISIBLE, 0x800 for GONE, as listed in the flag mapping. mDirtyFlags
                // is not touched.
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelEnabledGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.Cancelable.get() ? View.VISIBLE : View.GONE
                    viewModelEnabledViewVISIBLEViewGONE = ((viewModelEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.EndNoText
                        viewModelSubtitle = viewModel.getEndNoText();
                    }
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.EndNoText.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // The mask has no field bit because ClickListener is a LifecycleField with no
            // updateRegistration call. A new listener value is picked up only when the model is
            // swapped or invalidateAll runs.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ClickListener
                        viewModelClickListener = viewModel.getClickListener();
                    }


                    if (viewModelClickListener != null) {
                        // read viewModel.ClickListener.getValue()
                        viewModelClickListenerGet = viewModelClickListener.getValue();
                    }
            }
            // Despite the local names, slot 3 holds the model's BankLogoUrl field. Its value ends
            // up only in the bankIcon image load.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.BankLogoUrl
                        viewModelHint = viewModel.getBankLogoUrl();
                    }
                    updateRegistration(3, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModel.BankLogoUrl.get()
                        viewModelHintGet = viewModelHint.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.RealReceiveText
                        viewModelSummary = viewModel.getRealReceiveText();
                    }
                    updateRegistration(4, viewModelSummary);


                    if (viewModelSummary != null) {
                        // read viewModel.RealReceiveText.get()
                        viewModelSummaryGet = viewModelSummary.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.AmountText
                        viewModelDetail = viewModel.getAmountText();
                    }
                    updateRegistration(5, viewModelDetail);


                    if (viewModelDetail != null) {
                        // read viewModel.AmountText.get()
                        viewModelDetailGet = viewModelDetail.get();
                    }
            }
            // HasRealReceive is unboxed with safeUnbox, so a null value counts as false and
            // bankDescText becomes GONE.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.HasRealReceive
                        viewModelVisible = viewModel.getHasRealReceive();
                    }
                    updateRegistration(6, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.HasRealReceive.get()
                        viewModelVisibleGet = safeUnbox(viewModelVisible.get());
                    }
                // Same bookkeeping as for Cancelable: 0x4000 marks VISIBLE and 0x2000 marks GONE
                // in the local copy only.
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read viewModel.HasRealReceive.get() ? View.VISIBLE : View.GONE
                    viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ApplyTimeText
                        viewModelContent = viewModel.getApplyTimeText();
                    }
                    updateRegistration(7, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.ApplyTimeText.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            // Slot 8 holds AccountName, which feeds bankNameText. Its mask, 0x700, is 0x600 plus
            // bit 0x100.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.AccountName
                        viewModelTag = viewModel.getAccountName();
                    }
                    updateRegistration(8, viewModelTag);


                    if (viewModelTag != null) {
                        // read viewModel.AccountName.get()
                        viewModelTagGet = viewModelTag.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x608L) != 0) {
            // For example, a change to BankLogoUrl sets 0x8. Since 0x8 & 0x608 is nonzero, only the icon
            // is reloaded and no text view is touched.
            com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.bankIcon, viewModelHintGet, getDrawableFromResource(this.bankIcon, com.bratavik.lottery.member.R.drawable.member_ic_bank_defaul), getDrawableFromResource(this.bankIcon, com.bratavik.lottery.member.R.drawable.member_ic_bank_defaul));
        }
        // The row's name line shows AccountName and is rewritten only when bit 0x100, 0x200 or
        // 0x400 is set.
        if ((dirtyFlags & 0x700L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameText, viewModelTagGet);
        }
        // bankCodeText shows EndNoText (bit 0x4).
        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankCodeText, viewModelSubtitleGet);
        }
        // bankLimitText shows ApplyTimeText (bit 0x80).
        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankLimitText, viewModelContentGet);
        }
        // bankTipText shows AmountText. For example, an AmountText change sets 0x20, and 0x20 &
        // 0x620 makes this the only text rewritten.
        if ((dirtyFlags & 0x620L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankTipText, viewModelDetailGet);
        }
        // bankDescText shows RealReceiveText (bit 0x10).
        if ((dirtyFlags & 0x610L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankDescText, viewModelSummaryGet);
        }
        // bankDescText takes its text from RealReceiveText and its visibility from HasRealReceive, each under its
        // own bit. Either one can change without rewriting the other.
        if ((dirtyFlags & 0x640L) != 0) {
            this.bankDescText.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        // bankStatusText shows StateText (bit 0x1).
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankStatusText, viewModelTitleGet);
        }
        // With a null model or a null listener value, the view's click listener is set to null.
        if ((dirtyFlags & 0x600L) != 0) {
            this.bankActionView.setOnClickListener(viewModelClickListenerGet);
        }
        // bankActionView shows only while Cancelable is true. A null model or a null Cancelable value
        // gives GONE.
        if ((dirtyFlags & 0x602L) != 0) {
            this.bankActionView.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.StateText
        flag 1 (0x2L): viewModel.Cancelable
        flag 2 (0x4L): viewModel.EndNoText
        flag 3 (0x8L): viewModel.BankLogoUrl
        flag 4 (0x10L): viewModel.RealReceiveText
        flag 5 (0x20L): viewModel.AmountText
        flag 6 (0x40L): viewModel.HasRealReceive
        flag 7 (0x80L): viewModel.ApplyTimeText
        flag 8 (0x100L): viewModel.AccountName
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.Cancelable.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.Cancelable.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.HasRealReceive.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.HasRealReceive.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
