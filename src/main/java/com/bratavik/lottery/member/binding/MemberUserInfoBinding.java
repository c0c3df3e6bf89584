package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.MemberMine;
import com.bratavik.lottery.core.widgets.DrawableCenterTextView;

/**
 * Binds a MemberMine to the user center menu views. mDirtyFlags bits 0x1 to 0x20 mark the six
 * observed fields in registration slots 0 to 5. Bit 0x40 marks a new data object, and bit 0x80
 * marks a full refresh, which is also the only trigger for the hideExtraItems views.
 */
public class MemberUserInfoBinding extends UserCenterMenuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, and the constructor then narrows it to 0x80. That still reaches
     * every block in executeBindings, because each mask there includes 0x80.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout frameAvatarContainer;
    private final android.widget.LinearLayout layoutUserInfo;
    private final DrawableCenterTextView textAction1;
    private final DrawableCenterTextView textAction2;
    private final View viewDivider1;
    private final android.widget.LinearLayout layoutAction3;
    private final View viewDivider2;
    private final android.widget.LinearLayout layoutAction4;
    private final android.widget.LinearLayout layoutAction5;
    private final android.widget.LinearLayout layoutAction6;
    private final android.widget.TextView textBalance;
    private final android.widget.LinearLayout layoutAction7;
    private final android.widget.Button buttonRecharge;
    private final android.widget.LinearLayout layoutAction8;
    private final android.widget.RelativeLayout layoutHeader;
    private final android.widget.TextView textNickname;
    private final DrawableCenterTextView textAction3;
    private final DrawableCenterTextView textAction4;
    private final DrawableCenterTextView textAction5;
    private final android.widget.Button buttonWithdraw;
    private final android.widget.LinearLayout layoutAction9;
    private final android.widget.TextView textPhone;
    private final android.widget.TextView textEmail;
    private final android.widget.LinearLayout layoutAction10;
    private final DrawableCenterTextView textAction11;

    public MemberUserInfoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The constructor reads indices 0 to 25, so the mapped array must hold 26 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private MemberUserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable field slots, matching registration ids 0 to 5 in
        // executeBindings and the cases in onFieldChange. bindings[5] becomes the avatar view held
        // by the superclass.
        super(bindingComponent, root, 6
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        );
        this.avatar.setTag(null);
        this.frameAvatarContainer = (android.widget.FrameLayout) bindings[0];
        this.frameAvatarContainer.setTag(null);
        this.layoutUserInfo = (android.widget.LinearLayout) bindings[1];
        this.layoutUserInfo.setTag(null);
        this.textAction1 = (DrawableCenterTextView) bindings[10];
        this.textAction1.setTag(null);
        this.textAction2 = (DrawableCenterTextView) bindings[11];
        this.textAction2.setTag(null);
        this.viewDivider1 = (View) bindings[12];
        this.viewDivider1.setTag(null);
        this.layoutAction3 = (android.widget.LinearLayout) bindings[13];
        this.layoutAction3.setTag(null);
        this.viewDivider2 = (View) bindings[14];
        this.viewDivider2.setTag(null);
        this.layoutAction4 = (android.widget.LinearLayout) bindings[15];
        this.layoutAction4.setTag(null);
        this.layoutAction5 = (android.widget.LinearLayout) bindings[16];
        this.layoutAction5.setTag(null);
        this.layoutAction6 = (android.widget.LinearLayout) bindings[17];
        this.layoutAction6.setTag(null);
        this.textBalance = (android.widget.TextView) bindings[18];
        this.textBalance.setTag(null);
        this.layoutAction7 = (android.widget.LinearLayout) bindings[19];
        this.layoutAction7.setTag(null);
        this.buttonRecharge = (android.widget.Button) bindings[2];
        this.buttonRecharge.setTag(null);
        this.layoutAction8 = (android.widget.LinearLayout) bindings[20];
        this.layoutAction8.setTag(null);
        this.layoutHeader = (android.widget.RelativeLayout) bindings[21];
        this.layoutHeader.setTag(null);
        this.textNickname = (android.widget.TextView) bindings[22];
        this.textNickname.setTag(null);
        this.textAction3 = (DrawableCenterTextView) bindings[23];
        this.textAction3.setTag(null);
        this.textAction4 = (DrawableCenterTextView) bindings[24];
        this.textAction4.setTag(null);
        this.textAction5 = (DrawableCenterTextView) bindings[25];
        this.textAction5.setTag(null);
        this.buttonWithdraw = (android.widget.Button) bindings[3];
        this.buttonWithdraw.setTag(null);
        this.layoutAction9 = (android.widget.LinearLayout) bindings[4];
        this.layoutAction9.setTag(null);
        this.textPhone = (android.widget.TextView) bindings[6];
        this.textPhone.setTag(null);
        this.textEmail = (android.widget.TextView) bindings[7];
        this.textEmail.setTag(null);
        this.layoutAction10 = (android.widget.LinearLayout) bindings[8];
        this.layoutAction10.setTag(null);
        this.textAction11 = (DrawableCenterTextView) bindings[9];
        this.textAction11.setTag(null);
        setRootTag(root);
        // Schedules the first pass. With no data set yet, every listener is null, the texts are
        // null, textNickname and textBalance are GONE, layoutUserInfo is VISIBLE and layoutAction9
        // is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags rather than ORing them, since 0x80 already reruns every
                // block.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set on another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted. Any other id returns false, so the caller knows this layout
        // has no such variable.
        if (BR.data == variableId) {
            setData((MemberMine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable MemberMine Data) {
        // The field is written before bit 0x40 is set, so the next pass reads the new object. Null
        // is accepted and binds as if every value were null.
        this.mData = Data;
        synchronized(this) {
            // 0x40 alone reruns every block, since each mask in executeBindings includes it; for
            // example, 0x40 & 0xc1 = 0x40.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 flagView, 1 userNameView, 2
        // enabled, 3 messageCountView, 4 balanceView, 5 avatarView. Each handler sets bit 1 <<
        // slot.
        switch (localFieldId) {
            case 0 :
                return onChangeUserName((ConfigurableField<String>) object, fieldId);
            case 1 :
                return onChangeUserAddress((ConfigurableField<String>) object, fieldId);
            case 2 :
                return onChangeVerified((ConfigurableField<Boolean>) object, fieldId);
            case 3 :
                return onChangePhone((ConfigurableField<String>) object, fieldId);
            case 4 :
                return onChangeEmail((ConfigurableField<String>) object, fieldId);
            case 5 :
                return onChangeNickname((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserName(ConfigurableField<String> UserName, int fieldId) {
        // Only a whole-value change (BR._all) marks the slot dirty. Any other fieldId returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAddress(ConfigurableField<String> UserAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerified(ConfigurableField<Boolean> Verified, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhone(ConfigurableField<String> Phone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmail(ConfigurableField<String> Email, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNickname(ConfigurableField<String> Nickname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change arriving during this pass then
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block below works on the same object even if setData runs meanwhile.
        MemberMine data = mData;
        if ((dirtyFlags & 0x80L) != 0) {
            if ((dirtyFlags & 0x80L) != 0) {
                if (MemberMine.hideExtraItems) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        View.OnClickListener dataHelpItemGetValue = null;
        View.OnClickListener dataWithdrawItemGetValue = null;
        View.OnClickListener dataCustomerServiceItemGetValue = null;
        View.OnClickListener dataMessageItemGetValue = null;
        View.OnClickListener dataDrawingItemGetValue = null;
        View.OnClickListener dataFilesItemGetValue = null;
        View.OnClickListener dataPhoneServiceItemGetValue = null;
        View.OnClickListener dataAccountItemGetValue = null;
        View.OnClickListener dataDetailsItemGetValue = null;
        View.OnClickListener dataBetsItemGetValue = null;
        View.OnClickListener dataRecordsItemGetValue = null;
        View.OnClickListener dataRechargeItemGetValue = null;
        View.OnClickListener dataArticleItemGetValue = null;
        View.OnClickListener dataSuggestionItemGetValue = null;
        View.OnClickListener dataChaseItemGetValue = null;
        View.OnClickListener dataSettingsItemGetValue = null;
        java.lang.String dataFlagViewGetValue = null;
        int dataFlagViewGetValueVISIBLEGONE = 0;
        java.lang.String dataUserNameViewGetValue = null;
        int dataEnabledGetValueVISIBLEGONE = 0;
        int dataEnabledGetValueGONEVISIBLE = 0;
        java.lang.String dataMessageCountViewGetValue = null;
        int dataMessageCountViewGetValueVISIBLEGONE = 0;
        java.lang.String dataBalanceViewGetValue = null;
        java.lang.String dataAvatarViewGetValue = null;

        // 0xff covers all eight state bits. With none of them set, no field is read.
        if ((dirtyFlags & 0xffL) != 0) {

                // Click listeners are read only when data is replaced or everything is invalidated
                // (0xc0). A holder whose value changes later is not picked up until setData or
                // invalidateAll runs again.
                if ((dirtyFlags & 0xc0L) != 0) {
                        LifecycleField<View.OnClickListener> dataHelpItem = null;
                        LifecycleField<View.OnClickListener> dataWithdrawItem = null;
                        LifecycleField<View.OnClickListener> dataCustomerServiceItem = null;
                        LifecycleField<View.OnClickListener> dataMessageItem = null;
                        LifecycleField<View.OnClickListener> dataDrawingItem = null;
                        LifecycleField<View.OnClickListener> dataFilesItem = null;
                        LifecycleField<View.OnClickListener> dataPhoneServiceItem = null;
                        LifecycleField<View.OnClickListener> dataAccountItem = null;
                        LifecycleField<View.OnClickListener> dataDetailsItem = null;
                        LifecycleField<View.OnClickListener> dataBetsItem = null;
                        LifecycleField<View.OnClickListener> dataRecordsItem = null;
                        LifecycleField<View.OnClickListener> dataRechargeItem = null;
                        LifecycleField<View.OnClickListener> dataArticleItem = null;
                        LifecycleField<View.OnClickListener> dataSuggestionItem = null;
                        LifecycleField<View.OnClickListener> dataChaseItem = null;
                        LifecycleField<View.OnClickListener> dataSettingsItem = null;

                        // With null data every holder stays null, and every view gets a null
                        // listener below.
                        if (data != null) {
                            // read the click listener holders of data
                            dataHelpItem = data.helpItem;
                            dataWithdrawItem = data.withdrawItem;
                            dataCustomerServiceItem = data.customerServiceItem;
                            dataMessageItem = data.messageItem;
                            dataDrawingItem = data.drawingItem;
                            dataFilesItem = data.filesItem;
                            dataPhoneServiceItem = data.phoneServiceItem;
                            dataAccountItem = data.accountItem;
                            dataDetailsItem = data.detailsItem;
                            dataBetsItem = data.betsItem;
                            dataRecordsItem = data.recordsItem;
                            dataRechargeItem = data.rechargeItem;
                            dataArticleItem = data.articleItem;
                            dataSuggestionItem = data.suggestionItem;
                            dataChaseItem = data.chaseItem;
                            dataSettingsItem = data.settingsItem;
                        }

                        if (dataHelpItem != null) {
                            dataHelpItemGetValue = dataHelpItem.getValue();
                        }
                        if (dataWithdrawItem != null) {
                            dataWithdrawItemGetValue = dataWithdrawItem.getValue();
                        }
                        if (dataCustomerServiceItem != null) {
                            dataCustomerServiceItemGetValue = dataCustomerServiceItem.getValue();
                        }
                        if (dataMessageItem != null) {
                            dataMessageItemGetValue = dataMessageItem.getValue();
                        }
                        if (dataDrawingItem != null) {
                            dataDrawingItemGetValue = dataDrawingItem.getValue();
                        }
                        if (dataFilesItem != null) {
                            dataFilesItemGetValue = dataFilesItem.getValue();
                        }
                        if (dataPhoneServiceItem != null) {
                            dataPhoneServiceItemGetValue = dataPhoneServiceItem.getValue();
                        }
                        if (dataAccountItem != null) {
                            dataAccountItemGetValue = dataAccountItem.getValue();
                        }
                        if (dataDetailsItem != null) {
                            dataDetailsItemGetValue = dataDetailsItem.getValue();
                        }
                        if (dataBetsItem != null) {
                            dataBetsItemGetValue = dataBetsItem.getValue();
                        }
                        if (dataRecordsItem != null) {
                            dataRecordsItemGetValue = dataRecordsItem.getValue();
                        }
                        if (dataRechargeItem != null) {
                            dataRechargeItemGetValue = dataRechargeItem.getValue();
                        }
                        if (dataArticleItem != null) {
                            dataArticleItemGetValue = dataArticleItem.getValue();
                        }
                        if (dataSuggestionItem != null) {
                            dataSuggestionItemGetValue = dataSuggestionItem.getValue();
                        }
                        if (dataChaseItem != null) {
                            dataChaseItemGetValue = dataChaseItem.getValue();
                        }
                        if (dataSettingsItem != null) {
                            dataSettingsItemGetValue = dataSettingsItem.getValue();
                        }
                }
                // Example: a change to flagView sets 0x1. Since 0x1 & 0xc1 is nonzero, this block
                // runs; since 0x1 & 0xc0 is zero, the listeners are left as they are.
                if ((dirtyFlags & 0xc1L) != 0) {
                    ConfigurableField<String> dataFlagView = null;

                        if (data != null) {
                            // read data.flagView
                            dataFlagView = data.flagView;
                        }

                    // Registered even when the field is null, so slot 0 follows the field of the
                    // current data object, not a previous one.
                    updateRegistration(0, dataFlagView);
                    if (dataFlagView != null) {
                        // read data.flagView.getValue()
                        dataFlagViewGetValue = dataFlagView.getValue();
                    }

                    // read data.flagView.getValue() == null
                    boolean dataFlagViewGetValueNull = (dataFlagViewGetValue) == (null);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(dataFlagViewGetValueNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read data.flagView.getValue() == null ? View.GONE : View.VISIBLE
                    dataFlagViewGetValueVISIBLEGONE = (dataFlagViewGetValueNull) ? (View.GONE) : (View.VISIBLE);
                }

                if ((dirtyFlags & 0xc2L) != 0) {
                    ConfigurableField<String> dataUserNameView = null;

                        if (data != null) {
                            // read data.userNameView
                            dataUserNameView = data.userNameView;
                        }

                    // Same as slot 0: slot 1 follows the current userNameView and sets 0x2 on
                    // change.
                    updateRegistration(1, dataUserNameView);
                    if (dataUserNameView != null) {
                        // read data.userNameView.getValue()
                        dataUserNameViewGetValue = dataUserNameView.getValue();
                    }
                }

                if ((dirtyFlags & 0xc4L) != 0) {
                    ConfigurableField<Boolean> dataEnabled = null;
                    java.lang.Boolean dataEnabledGetValue = null;

                        if (data != null) {
                            // read data.enabled
                            dataEnabled = data.enabled;
                        }

                    updateRegistration(2, dataEnabled);
                    if (dataEnabled != null) {
                        // read data.enabled.getValue()
                        dataEnabledGetValue = dataEnabled.getValue();
                    }

                    // A null Boolean, or a null enabled field, counts as false. That shows
                    // layoutUserInfo and hides layoutAction9.
                    boolean dataEnabledGetValueUnboxed = safeUnbox(dataEnabledGetValue);
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(dataEnabledGetValueUnboxed) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }

                    // read data.enabled.getValue() ? View.VISIBLE : View.GONE
                    dataEnabledGetValueVISIBLEGONE = ((dataEnabledGetValueUnboxed) ? (View.VISIBLE) : (View.GONE));
                    // read data.enabled.getValue() ? View.GONE : View.VISIBLE
                    dataEnabledGetValueGONEVISIBLE = ((dataEnabledGetValueUnboxed) ? (View.GONE) : (View.VISIBLE));
                }

                if ((dirtyFlags & 0xc8L) != 0) {
                    ConfigurableField<String> dataMessageCountView = null;

                        if (data != null) {
                            // read data.messageCountView
                            dataMessageCountView = data.messageCountView;
                        }

                    // Slot 3 follows messageCountView; a change sets 0x8 and reruns only the 0xc8
                    // blocks.
                    updateRegistration(3, dataMessageCountView);
                    if (dataMessageCountView != null) {
                        // read data.messageCountView.getValue()
                        dataMessageCountViewGetValue = dataMessageCountView.getValue();
                    }

                    // read data.messageCountView.getValue() == null
                    boolean dataMessageCountViewGetValueNull = (dataMessageCountViewGetValue) == (null);
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(dataMessageCountViewGetValueNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                    // read data.messageCountView.getValue() == null ? View.GONE : View.VISIBLE
                    dataMessageCountViewGetValueVISIBLEGONE = (dataMessageCountViewGetValueNull) ? (View.GONE) : (View.VISIBLE);
                }

                if ((dirtyFlags & 0xd0L) != 0) {
                    ConfigurableField<String> dataBalanceView = null;

                        if (data != null) {
                            // read data.balanceView
                            dataBalanceView = data.balanceView;
                        }

                    // Slot 4 follows balanceView; a change sets 0x10.
                    updateRegistration(4, dataBalanceView);
                    if (dataBalanceView != null) {
                        // read data.balanceView.getValue()
                        dataBalanceViewGetValue = dataBalanceView.getValue();
                    }
                }

                if ((dirtyFlags & 0xe0L) != 0) {
                    ConfigurableField<String> dataAvatarView = null;

                        if (data != null) {
                            // read data.avatarView
                            dataAvatarView = data.avatarView;
                        }

                    // Slot 5 follows avatarView; a change sets 0x20, which reloads the avatar
                    // image only.
                    updateRegistration(5, dataAvatarView);
                    if (dataAvatarView != null) {
                        // read data.avatarView.getValue()
                        dataAvatarViewGetValue = dataAvatarView.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {
            // The same default avatar drawable is passed for both drawable arguments. This runs on
            // 0x20, 0x40 or 0x80.
            com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.avatar, dataAvatarViewGetValue, getDrawableFromResource(this.avatar, R.drawable.core_default_user_avatar), getDrawableFromResource(this.avatar, R.drawable.core_default_user_avatar));
        }
        // Both views take the enabled value with opposite results, so exactly one of the two is
        // visible.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.layoutUserInfo.setVisibility(dataEnabledGetValueGONEVISIBLE);
            this.layoutAction9.setVisibility(dataEnabledGetValueVISIBLEGONE);
        }
        // layoutAction9 also gets its visibility from enabled above. Its listener is set whether
        // or not it is shown.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.textAction1.setOnClickListener(dataDrawingItemGetValue);
            this.textAction2.setOnClickListener(dataBetsItemGetValue);
            this.layoutAction3.setOnClickListener(dataDetailsItemGetValue);
            this.layoutAction4.setOnClickListener(dataChaseItemGetValue);
            this.layoutAction5.setOnClickListener(dataArticleItemGetValue);
            this.layoutAction6.setOnClickListener(dataMessageItemGetValue);
            this.layoutAction7.setOnClickListener(dataPhoneServiceItemGetValue);
            this.buttonRecharge.setOnClickListener(dataRechargeItemGetValue);
            this.layoutAction8.setOnClickListener(dataAccountItemGetValue);
            this.layoutHeader.setOnClickListener(dataHelpItemGetValue);
            this.textAction3.setOnClickListener(dataCustomerServiceItemGetValue);
            this.textAction4.setOnClickListener(dataSuggestionItemGetValue);
            this.textAction5.setOnClickListener(dataSettingsItemGetValue);
            this.buttonWithdraw.setOnClickListener(dataWithdrawItemGetValue);
            this.layoutAction9.setOnClickListener(dataFilesItemGetValue);
            this.textAction11.setOnClickListener(dataRecordsItemGetValue);
        }
        // hideExtraItems is static and unobserved, so a change to it applies only after
        // invalidateAll sets 0x80. setData (0x40) does not reapply it, because 0x40 & 0x80 = 0.
        if ((dirtyFlags & 0x80L) != 0) {
            this.viewDivider1.setVisibility(MemberMine.hideExtraItems ? View.GONE : View.VISIBLE);
            this.layoutAction3.setVisibility(MemberMine.hideExtraItems ? View.GONE : View.VISIBLE);
            this.viewDivider2.setVisibility(MemberMine.hideExtraItems ? View.GONE : View.VISIBLE);
            this.textAction4.setVisibility(MemberMine.hideExtraItems ? View.GONE : View.VISIBLE);
            this.layoutAction10.setVisibility(MemberMine.hideExtraItems ? View.GONE : View.VISIBLE);
        }
        // Only a null value gives GONE; an empty string still leaves textBalance VISIBLE.
        if ((dirtyFlags & 0xc8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textBalance, dataMessageCountViewGetValue);
            this.textBalance.setVisibility(dataMessageCountViewGetValueVISIBLEGONE);
        }
        // A null flagView value, including when data is null, hides textNickname; an empty string
        // keeps it VISIBLE.
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNickname, dataFlagViewGetValue);
            this.textNickname.setVisibility(dataFlagViewGetValueVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPhone, dataUserNameViewGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textEmail, dataBalanceViewGetValue);
        }
    }
}
