/*
 * Binds one RefundHistoryViewModel to a row of four text views and a cancel label, rebinding only
 * the parts whose observable fields changed. setItem and invalidateAll set broad dirty bits. Each
 * ConfigurableField read in executeBindings is registered in its own slot, so a later change to it
 * comes back through onFieldChange as a single bit. executeBindings then takes and clears the bits
 * and, mask by mask, reads the model, refreshes registrations and updates only the matching views.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.member.avatar.RefundHistoryViewModel;

public class UserDrawbackHistoryItemBindingImpl extends UserDrawbackHistoryItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView cancelText;
    /**
     * Bits: 0x1 orderState, 0x2 canCancel, 0x4 refundAmount, 0x8 applyTime and 0x10
     * rechargeOrderId (slots 0 to 4); 0x20 is a new item and 0x40 a full refresh.
     */
    private long dirtyFlags = -1;
    public UserDrawbackHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, the four texts at 1 to 4, and cancelText at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserDrawbackHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observable slots, one per ConfigurableField registered in executeBindings.
        // The views are passed crosswise: firstText is bindings[3], secondText bindings[2],
        // thirdText bindings[4] and fourthText bindings[1].
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // cancelText is private to this class. It takes the cancel click and is shown only when
        // canCancel is true.
        this.cancelText = (android.widget.TextView) bindings[5];
        this.cancelText.setTag(null);
        // All tags are cleared after mapBindings has used them to locate the views.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 alone suffices: every section mask from 0x61 to 0x70 includes it, so one flag
            // redraws the whole row.
            dirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // Only the item variable is accepted; other ids return false so callers can tell nothing
        // was applied.
        if (com.bratavik.lottery.member.BR.item == variableId) {
            setItem((RefundHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RefundHistoryViewModel item) {
        this.item = item;
        synchronized(this) {
            // 0x20 is in every section mask, so a new item rereads all five fields and the cancel
            // listener, even if only one of them differs.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.bratavik.lottery.member.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 orderState, 1 canCancel, 2
        // refundAmount, 3 applyTime, 4 rechargeOrderId. An unknown slot returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeText0((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeFlag((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeText2((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeText3((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
            case 4 :
                return onChangeText4((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText0(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> object, int fieldId) {
        // Only a BR.text notification marks the row; returning true tells the base binding that a
        // rebind is needed.
        if (fieldId == com.bratavik.lottery.member.BR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> object, int fieldId) {
        // Uses the same BR.text check as the text slots and sets bit 0x2, which drives the cancel
        // label's visibility.
        if (fieldId == com.bratavik.lottery.member.BR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText2(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> object, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText3(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> object, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText4(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> object, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR.text) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step; bits set by a
            // field change during this pass start another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> itemOrderStateText = null;
        com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> itemCanCancelFlag = null;
        com.bratavik.android.ui.observable.LifecycleField<android.view.View.OnClickListener> itemCancelClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = null;
        android.text.SpannableStringBuilder itemOrderStateTextGetValue = null;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> itemRefundAmountText = null;
        int itemCanCancelFlagBooleanBoxGetValueViewVISIBLEViewGONE = 0;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> itemApplyTimeText = null;
        android.view.View.OnClickListener javaLangObjectNullCallbackItemCancelClickGetValue = null;
        android.text.SpannableStringBuilder itemRefundAmountTextGetValue = null;
        com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannableStringBuilder> itemRechargeOrderIdText = null;
        java.lang.Boolean booleanBoxItemCanCancelFlagGetValue = null;
        android.text.SpannableStringBuilder itemApplyTimeTextGetValue = null;
        com.bratavik.lottery.member.avatar.RefundHistoryViewModel item = this.item;
        android.text.SpannableStringBuilder itemRechargeOrderIdTextGetValue = null;
        boolean javaLangBooleanBooleanBoxItemCanCancelFlagGetValue = false;

        // each section only reads the item parts whose dirty bits (or the item bit 0x20) are set
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 covers a full refresh, a new item or an orderState change. For example, if only
            // applyTime's text changes, onChangeText3 sets 0x8, so only the 0x68 sections run and
            // fourthText is the one view rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                if (item != null) {
                    // read item.orderState.text
                    itemOrderStateText = item.getOrderState();
                }
                // Moves slot 0's listener to the current orderState field and off any previous
                // one; with no item a null is registered, which unhooks the slot.
                updateRegistration(0, itemOrderStateText);


                if (itemOrderStateText != null) {
                    // read item.orderState.text.value
                    itemOrderStateTextGetValue = itemOrderStateText.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (item != null) {
                    // read item.canCancel.flag
                    itemCanCancelFlag = item.getCanCancel();
                }
                // Registers canCancel in slot 1. A null field or null value goes through safeUnbox
                // as false, so the cancel label becomes GONE.
                updateRegistration(1, itemCanCancelFlag);


                // read item.canCancel.flag.get()
                booleanBoxItemCanCancelFlagGetValue = itemCanCancelFlag != null ? itemCanCancelFlag.get() : null;
                // read androidDatabindingViewDataBindingSafeUnboxItemCanCancelFlagGetValue
                javaLangBooleanBooleanBoxItemCanCancelFlagGetValue = android.databinding.ViewDataBinding.safeUnbox(booleanBoxItemCanCancelFlagGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(javaLangBooleanBooleanBoxItemCanCancelFlagGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read androidDatabindingViewDataBindingSafeUnboxItemCanCancelFlagGetValue ? View.VISIBLE : View.GONE
                itemCanCancelFlagBooleanBoxGetValueViewVISIBLEViewGONE = ((javaLangBooleanBooleanBoxItemCanCancelFlagGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // cancelClick is read but not registered, so its value is picked up only when the item
            // changes or everything is invalidated (mask 0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                // A null item leaves the listener null, which clears the cancel click below.
                if (item != null) {
                    // read item.cancelClick
                    itemCancelClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull = item.getCancelClick();
                }


                if (itemCancelClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull != null) {
                    // read item.cancelClick.value
                    javaLangObjectNullCallbackItemCancelClickGetValue = itemCancelClickCallbackAttrAndroidOnClickAndroidDatabindingCollectionsNull.getValue();
                }
            }
            // 0x64 means refresh, new item or refundAmount change; the value ends up in firstText.
            if ((dirtyFlags & 0x64L) != 0) {

                if (item != null) {
                    // read item.refundAmount.text
                    itemRefundAmountText = item.getRefundAmount();
                }
                updateRegistration(2, itemRefundAmountText);


                if (itemRefundAmountText != null) {
                    // read item.refundAmount.text.value
                    itemRefundAmountTextGetValue = itemRefundAmountText.get();
                }
            }
            // 0x68 means refresh, new item or applyTime change; the value ends up in fourthText.
            if ((dirtyFlags & 0x68L) != 0) {

                if (item != null) {
                    // read item.applyTime.text
                    itemApplyTimeText = item.getApplyTime();
                }
                updateRegistration(3, itemApplyTimeText);


                if (itemApplyTimeText != null) {
                    // read item.applyTime.text.value
                    itemApplyTimeTextGetValue = itemApplyTimeText.get();
                }
            }
            // 0x70 means refresh, new item or rechargeOrderId change; the value ends up in
            // secondText.
            if ((dirtyFlags & 0x70L) != 0) {

                if (item != null) {
                    // read item.rechargeOrderId.text
                    itemRechargeOrderIdText = item.getRechargeOrderId();
                }
                updateRegistration(4, itemRechargeOrderIdText);


                if (itemRechargeOrderIdText != null) {
                    // read item.rechargeOrderId.text.value
                    itemRechargeOrderIdTextGetValue = itemRechargeOrderIdText.get();
                }
            }
        }
        // View writes reuse the same masks as the reads, so each view is written only when its
        // value was just read in this pass.
        if ((dirtyFlags & 0x60L) != 0) {

            this.cancelText.setOnClickListener(javaLangObjectNullCallbackItemCancelClickGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.cancelText.setVisibility(itemCanCancelFlagBooleanBoxGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals what the view
            // shows, so rewriting an unchanged value does not touch the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, itemRefundAmountTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, itemRechargeOrderIdTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, itemOrderStateTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fourthText, itemApplyTimeTextGetValue);
        }
    }
}
