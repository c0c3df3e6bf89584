/*
 * Binds an AccountSecurityPresenter to the security-center screen: seven status icons, two text
 * labels, click listeners on seven layouts, rowOne's enabled state and rowSix's visibility. Eleven
 * observable fields reached through the presenter sit in local slots 0 to 10. When one reports
 * BR._all, its handler sets that slot's dirty bit and returns true so a rebind follows. setData
 * sets 0x800 and invalidateAll sets 0x1000. executeBindings takes and clears the bits, recomputes
 * only the blocks whose mask is hit, re-registers each field it reads, and writes views under the
 * same masks, so a single field change touches one or two views.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.avatar.AccountSecurityPresenter;

public class SecurityCenterDetailBinding extends SecurityCenterBinding {
    /**
     * Both tables are null: there are no included layouts, and every one of the 18 views is found
     * through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0x1..0x400 track the observed fields, 0x800 the data variable, 0x1000 a full rebind
    private long dirtyFlags = -1L;
    /**
     * Slot 0, the layout's root; only its tag is cleared here.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ImageView iconOne;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final LinearLayout rowOne;
    @NonNull
    private final ImageView iconTwo;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final LinearLayout rowTwo;
    @NonNull
    private final ImageView iconThree;
    @NonNull
    private final ImageView iconFour;
    @NonNull
    private final LinearLayout rowThree;
    @NonNull
    private final ImageView iconFive;
    @NonNull
    private final LinearLayout rowFour;
    @NonNull
    private final ImageView iconSix;
    @NonNull
    private final LinearLayout rowFive;
    @NonNull
    private final ImageView iconSeven;
    @NonNull
    private final LinearLayout rowSix;

    public SecurityCenterDetailBinding(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // mapBindings returns 18 entries, slots 0 to 17, and the private constructor casts each to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes,
                sViewsWithIds));
    }

    private SecurityCenterDetailBinding(DataBindingComponent bindingComponent,
                                        View root, Object[] bindings) {
        // The 11 local field slots, numbered 0 to 10, must match the ids passed to
        // updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 11
        );
        // Each tag is cleared after mapBindings has used it to place the view in its slot.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[10];
        this.contentLayout.setTag(null);
        this.iconOne = (ImageView) bindings[11];
        this.iconOne.setTag(null);
        this.labelOne = (TextView) bindings[12];
        this.labelOne.setTag(null);
        this.rowOne = (LinearLayout) bindings[13];
        this.rowOne.setTag(null);
        this.iconTwo = (ImageView) bindings[14];
        this.iconTwo.setTag(null);
        this.labelTwo = (TextView) bindings[15];
        this.labelTwo.setTag(null);
        this.rowTwo = (LinearLayout) bindings[16];
        this.rowTwo.setTag(null);
        this.iconThree = (ImageView) bindings[17];
        this.iconThree.setTag(null);
        // Slot numbers do not follow the field names: slots 2 to 9 hold iconFour through rowSix,
        // contentLayout is at 10, and slots 11 to 17 hold iconOne through iconThree.
        this.iconFour = (ImageView) bindings[2];
        this.iconFour.setTag(null);
        this.rowThree = (LinearLayout) bindings[3];
        this.rowThree.setTag(null);
        this.iconFive = (ImageView) bindings[4];
        this.iconFive.setTag(null);
        this.rowFour = (LinearLayout) bindings[5];
        this.rowFour.setTag(null);
        this.iconSix = (ImageView) bindings[6];
        this.iconSix.setTag(null);
        this.rowFive = (LinearLayout) bindings[7];
        this.rowFive.setTag(null);
        this.iconSeven = (ImageView) bindings[8];
        this.iconSeven.setTag(null);
        this.rowSix = (LinearLayout) bindings[9];
        this.rowSix.setTag(null);
        setRootTag(root);
        // Sets 0x1000 so the first executeBindings pass writes every view, even while data is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending field bits. That is harmless because 0x1000 is
            // part of every block's mask.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This is true while any bit is set, including field bits set by onFieldChange before the
        // next pass has run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // Only BR.data is accepted. Other ids return false, and a non-presenter value makes
            // the cast throw ClassCastException.
            setData((AccountSecurityPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable AccountSecurityPresenter Data) {
        // The field is written before the bit so the next pass reads the new presenter. Because
        // 0x800 is in every block's mask, all fields are re-read and re-registered from it.
        this.data = Data;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.data);
        // requestRebind schedules a pass rather than running one here, and bits from several calls
        // made before it runs are handled together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must stay in step with the updateRegistration ids. Slot 2 holds the enabled
        // flag taken from loginPasswordClick, not a presenter field. An unknown id returns false and
        // nothing is rebound.
        switch (localFieldId) {
            // Each cast relies on the slot holding the observable type registered for it in
            // executeBindings, and the generic part is unchecked.
            case 0:
                return onChangeDataCheckedState(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 1:
                return onChangeDataTitle((ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeDataLoading((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeDataVisibleOne(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 4:
                return onChangeDataCount(
                        (ConfigurableField<Integer>) object, fieldId);
            case 5:
                return onChangeDataVisibleTwo(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 6:
                return onChangeDataVisibleThree(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 7:
                return onChangeDataSubtitle((ConfigurableField<String>) object, fieldId);
            case 8:
                return onChangeDataVisibleFour(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 9:
                return onChangeDataVisibleFive(
                        (ConfigurableField<Boolean>) object, fieldId);
            case 10:
                return onChangeDataVisibleSix(
                        (ConfigurableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, hasLoginPassword, sets bit 0x1. Like every handler here, only fieldId BR._all sets
     * the bit and returns true; any other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeDataCheckedState(ConfigurableField<Boolean> DataCheckedState,
                                             int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the real-name subject text, sets bit 0x2, which the 0x1802 block and labelOne's
     * update pick up.
     */
    private boolean onChangeDataTitle(ConfigurableField<String> DataTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataLoading(ObservableBoolean DataLoading, int fieldId) {
        // The ObservableBoolean arriving here is the one registered from
        // loginPasswordClick.getEnabled(). Its bit 0x4 refreshes rowOne's enabled state.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, hasPhoneNumber, sets bit 0x8 for the 0x1808 block.
     */
    private boolean onChangeDataVisibleOne(
            ConfigurableField<Boolean> DataVisibleOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, userNameHiddenLength, sets bit 0x10 for the 0x1810 block.
     */
    private boolean onChangeDataCount(ConfigurableField<Integer> DataCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, hasPayPassword, sets bit 0x20 for the 0x1820 block.
     */
    private boolean onChangeDataVisibleTwo(
            ConfigurableField<Boolean> DataVisibleTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, isDrawingVerifyRequired, sets bit 0x40 for the 0x1840 block.
     */
    private boolean onChangeDataVisibleThree(
            ConfigurableField<Boolean> DataVisibleThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, the phone subject text, sets bit 0x80 for the 0x1880 block and labelTwo.
     */
    private boolean onChangeDataSubtitle(ConfigurableField<String> DataSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, isVerifyEnabled, sets bit 0x100 for the 0x1900 block and rowSix's visibility.
     */
    private boolean onChangeDataVisibleFour(
            ConfigurableField<Boolean> DataVisibleFour, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, hasRealNameAndId, sets bit 0x200 for the 0x1a00 block.
     */
    private boolean onChangeDataVisibleFive(
            ConfigurableField<Boolean> DataVisibleFive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, hasBankCard, sets bit 0x400 for the 0x1c00 block.
     */
    private boolean onChangeDataVisibleSix(
            ConfigurableField<Boolean> DataVisibleSix, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets a change during the pass set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every block in this pass uses the same presenter even if setData runs
        // meanwhile.
        AccountSecurityPresenter data = this.data;
        String title;
        View.OnClickListener headerClick;
        View.OnClickListener contentClick;
        View.OnClickListener rowFourClick;
        View.OnClickListener rowThreeClick;
        View.OnClickListener rowTwoClick;
        View.OnClickListener rowFiveClick;
        int visibleOneIcon;
        int visibleFiveIcon;
        int checkedStateIcon;
        int countIcon;
        int visibleThreeIcon;
        String subtitle;
        boolean rowOneEnabled;
        int rowSixVisibility;
        int visibleSixIcon;
        View.OnClickListener rowOneClick;
        int visibleTwoIcon;
        // 0x1fff spans every bit from 0x1 to 0x1000. When none is set, the else branch below only
        // fills defaults.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // Each block's mask is its own field bit plus 0x1800, so a new presenter or a full
            // rebind recomputes every block. Here 0x1801 is 0x1 (hasLoginPassword), 0x800 and 0x1000.
            if ((dirtyFlags & 0x1801L) != 0L) {
                ConfigurableField<Boolean> checkedState;
                if (data != null) {
                    checkedState = data.hasLoginPassword;
                } else {
                    checkedState = null;
                }
                // Passing the current field, or null when there is no presenter, replaces what
                // slot 0 watched before, so a replaced presenter's field no longer triggers
                // rebinds.
                updateRegistration(0, checkedState);
                // safeUnbox turns a null value into false. With a presenter present but no value
                // set, getSetStatusIcon(false) is used.
                boolean checked = ViewDataBinding.safeUnbox(checkedState != null ? checkedState.get() : null);
                if (data != null) {
                    // The int from getSetStatusIcon goes to setImageResource; with no presenter, 0
                    // is used.
                    checkedStateIcon = data.getSetStatusIcon(checked);
                } else {
                    checkedStateIcon = 0;
                }
            } else {
                // This 0 is never written out, since iconSix's update at the end checks the same
                // 0x1801 mask.
                checkedStateIcon = 0;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                ConfigurableField<String> titleField;
                if (data != null) {
                    // Unlike the Boolean fields, the two text fields come from getter calls:
                    // getRealNameSubject here and getPhoneSubject below.
                    titleField = data.getRealNameSubject();
                } else {
                    titleField = null;
                }
                updateRegistration(1, titleField);
                if (titleField != null) {
                    // A null field and a null value both leave labelOne's text null.
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Click listeners depend only on 0x800 and 0x1000. They are read from their
            // LifecycleFields but never registered, so swapping a listener inside one of those
            // fields shows up only after setData or invalidateAll.
            long clickFlags = dirtyFlags & 0x1800L;
            if (clickFlags != 0L) {
                LifecycleField<View.OnClickListener> rowTwoClickField;
                LifecycleField<View.OnClickListener> rowFiveClickField;
                LifecycleField<View.OnClickListener> headerClickField;
                LifecycleField<View.OnClickListener> contentClickField;
                LifecycleField<View.OnClickListener> rowFourClickField;
                LifecycleField<View.OnClickListener> rowThreeClickField;
                if (data != null) {
                    // rowTwo takes payPasswordClick, rowFive bankCardClick, headerLayout the
                    // identity click, contentLayout the phone click, rowFour hideUserNameClick and
                    // rowThree drawingVerifyClick.
                    rowTwoClickField = data.payPasswordClick;
                    rowFiveClickField = data.bankCardClick;
                    headerClickField = data.getIdentityClick();
                    contentClickField = data.getPhoneClick();
                    rowFourClickField = data.hideUserNameClick;
                    rowThreeClickField = data.drawingVerifyClick;
                } else {
                    rowTwoClickField = null;
                    rowFiveClickField = null;
                    rowFourClickField = null;
                    rowThreeClickField = null;
                    headerClickField = null;
                    contentClickField = null;
                }
                rowTwoClick = rowTwoClickField != null ? rowTwoClickField.getValue() : null;
                rowFiveClick = rowFiveClickField != null ? rowFiveClickField.getValue() : null;
                headerClick = headerClickField != null ? headerClickField.getValue() : null;
                contentClick = contentClickField != null ? contentClickField.getValue() : null;
                rowFourClick = rowFourClickField != null ? rowFourClickField.getValue() : null;
                // A field holding a null value yields a null listener, which clears that layout's
                // listener below.
                rowThreeClick = rowThreeClickField != null ? rowThreeClickField.getValue() : null;
            } else {
                rowFiveClick = null;
                rowTwoClick = null;
                rowFourClick = null;
                rowThreeClick = null;
                headerClick = null;
                contentClick = null;
            }
            // Example: hasPhoneNumber fires and onChangeDataVisibleOne sets 0x8. The next pass
            // runs only this block and the matching iconTwo update; 0x8 & 0x1802 is 0, so labelOne
            // and the other views keep their values.
            if ((dirtyFlags & 0x1808L) != 0L) {
                ConfigurableField<Boolean> visibleOne;
                if (data != null) {
                    visibleOne = data.hasPhoneNumber;
                } else {
                    visibleOne = null;
                }
                updateRegistration(3, visibleOne);
                boolean checked = ViewDataBinding.safeUnbox(visibleOne != null ? visibleOne.get() : null);
                if (data != null) {
                    visibleOneIcon = data.getSetStatusIcon(checked);
                } else {
                    visibleOneIcon = 0;
                }
            } else {
                visibleOneIcon = 0;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                ConfigurableField<Integer> count;
                if (data != null) {
                    count = data.userNameHiddenLength;
                } else {
                    count = null;
                }
                updateRegistration(4, count);
                // A null length unboxes to 0. Only a length of 1 or more passes true to
                // getSetStatusIcon; 0, a negative count or null passes false.
                boolean positive = ViewDataBinding.safeUnbox(count != null ? count.get() : null) > 0;
                if (data != null) {
                    countIcon = data.getSetStatusIcon(positive);
                } else {
                    countIcon = 0;
                }
            } else {
                countIcon = 0;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                ConfigurableField<Boolean> visibleTwo;
                if (data != null) {
                    visibleTwo = data.hasPayPassword;
                } else {
                    visibleTwo = null;
                }
                updateRegistration(5, visibleTwo);
                boolean checked = ViewDataBinding.safeUnbox(visibleTwo != null ? visibleTwo.get() : null);
                if (data != null) {
                    visibleTwoIcon = data.getSetStatusIcon(checked);
                } else {
                    visibleTwoIcon = 0;
                }
            } else {
                visibleTwoIcon = 0;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                ConfigurableField<Boolean> visibleThree;
                if (data != null) {
                    visibleThree = data.isDrawingVerifyRequired;
                } else {
                    visibleThree = null;
                }
                updateRegistration(6, visibleThree);
                boolean checked = ViewDataBinding.safeUnbox(visibleThree != null ? visibleThree.get() : null);
                if (data != null) {
                    visibleThreeIcon = data.getSetStatusIcon(checked);
                } else {
                    visibleThreeIcon = 0;
                }
            } else {
                visibleThreeIcon = 0;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ConfigurableField<String> subtitleField;
                if (data != null) {
                    subtitleField = data.getPhoneSubject();
                } else {
                    subtitleField = null;
                }
                updateRegistration(7, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // 0x1804 mixes two sources. When only 0x4 is set, the enabled state is re-read but
            // rowOneClick stays null. That null is never applied, because the listeners are
            // written only under 0x1800.
            if ((dirtyFlags & 0x1804L) != 0L) {
                LifecycleField<View.OnClickListener> rowOneClickField;
                if (data != null) {
                    rowOneClickField = data.loginPasswordClick;
                } else {
                    rowOneClickField = null;
                }
                // Like the other listeners, rowOneClick is read from its field only when 0x800 or
                // 0x1000 is set.
                if (clickFlags != 0L && rowOneClickField != null) {
                    rowOneClick = rowOneClickField.getValue();
                } else {
                    rowOneClick = null;
                }
                ObservableBoolean rowOneClickEnabled;
                if (rowOneClickField != null) {
                    rowOneClickEnabled = rowOneClickField.getEnabled();
                } else {
                    rowOneClickEnabled = null;
                }
                // Slot 2 watches the enabled flag of the current loginPasswordClick, or nothing if
                // there is no presenter or click field. With none, rowOne is written as disabled.
                updateRegistration(2, rowOneClickEnabled);
                if (rowOneClickEnabled != null) {
                    // The value is read now, and the flag stays registered in slot 2, so later
                    // toggles set bit 0x4 and re-run this block.
                    rowOneEnabled = rowOneClickEnabled.get();
                } else {
                    rowOneEnabled = false;
                }
            } else {
                rowOneEnabled = false;
                rowOneClick = null;
            }
            // 0x1900 is bit 0x100 (slot 8) plus 0x1800, the same mask the visibility write at the
            // end uses.
            long rowSixFlags = dirtyFlags & 0x1900L;
            if (rowSixFlags != 0L) {
                ConfigurableField<Boolean> visibleFour;
                if (data != null) {
                    visibleFour = data.isVerifyEnabled;
                } else {
                    visibleFour = null;
                }
                updateRegistration(8, visibleFour);
                // A true isVerifyEnabled hides rowSix with GONE; false or null shows it.
                boolean hidden = ViewDataBinding.safeUnbox(visibleFour != null ? visibleFour.get() : null);
                if (rowSixFlags != 0L) {
                    if (hidden) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (hidden) {
                    // GONE takes rowSix out of the layout so its siblings use the space; VISIBLE
                    // brings it back.
                    rowSixVisibility = View.GONE;
                } else {
                    rowSixVisibility = View.VISIBLE;
                }
            } else {
                rowSixVisibility = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ConfigurableField<Boolean> visibleFive;
                if (data != null) {
                    visibleFive = data.hasRealNameAndId;
                } else {
                    visibleFive = null;
                }
                updateRegistration(9, visibleFive);
                boolean checked = ViewDataBinding.safeUnbox(visibleFive != null ? visibleFive.get() : null);
                if (data != null) {
                    visibleFiveIcon = data.getSetStatusIcon(checked);
                } else {
                    visibleFiveIcon = 0;
                }
            } else {
                visibleFiveIcon = 0;
            }
            if ((dirtyFlags & 0x1c00L) != 0L) {
                ConfigurableField<Boolean> visibleSix;
                if (data != null) {
                    visibleSix = data.hasBankCard;
                } else {
                    visibleSix = null;
                }
                updateRegistration(10, visibleSix);
                boolean checked = ViewDataBinding.safeUnbox(visibleSix != null ? visibleSix.get() : null);
                if (data != null) {
                    visibleSixIcon = data.getSetStatusIcon(checked);
                } else {
                    visibleSixIcon = 0;
                }
            } else {
                visibleSixIcon = 0;
            }
        } else {
            // No bit in 0x1fff is set, and every view update below checks a mask inside 0x1fff, so
            // none of these defaults reach a view.
            rowOneClick = null;
            rowOneEnabled = false;
            subtitle = null;
            visibleFiveIcon = 0;
            visibleThreeIcon = 0;
            visibleSixIcon = 0;
            rowFiveClick = null;
            title = null;
            rowTwoClick = null;
            rowFourClick = null;
            rowThreeClick = null;
            headerClick = null;
            contentClick = null;
            visibleOneIcon = 0;
            visibleTwoIcon = 0;
            checkedStateIcon = 0;
            countIcon = 0;
            rowSixVisibility = 0;
        }
        // The seven listeners are set together, on a new presenter or a full rebind, and a null
        // value clears that layout's listener.
        if ((dirtyFlags & 0x1800L) != 0L) {
            this.headerLayout.setOnClickListener(headerClick);
            this.contentLayout.setOnClickListener(contentClick);
            this.rowOne.setOnClickListener(rowOneClick);
            this.rowTwo.setOnClickListener(rowTwoClick);
            this.rowThree.setOnClickListener(rowThreeClick);
            this.rowFour.setOnClickListener(rowFourClick);
            this.rowFive.setOnClickListener(rowFiveClick);
        }
        // Icons do not follow field order. iconOne shows hasRealNameAndId, iconTwo hasPhoneNumber,
        // iconThree isDrawingVerifyRequired and iconFour hasBankCard. iconFive shows hasPayPassword,
        // iconSix hasLoginPassword and iconSeven userNameHiddenLength.
        if ((dirtyFlags & 0x1a00L) != 0L) {
            this.iconOne.setImageResource(visibleFiveIcon);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(this.labelOne, title);
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            // This also runs with a null presenter under 0x800 or 0x1000, and then rowOne is
            // disabled.
            this.rowOne.setEnabled(rowOneEnabled);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            this.iconTwo.setImageResource(visibleOneIcon);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            TextViewBindingAdapter.setText(this.labelTwo, subtitle);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            this.iconThree.setImageResource(visibleThreeIcon);
        }
        if ((dirtyFlags & 0x1c00L) != 0L) {
            this.iconFour.setImageResource(visibleSixIcon);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            this.iconFive.setImageResource(visibleTwoIcon);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            this.iconSix.setImageResource(checkedStateIcon);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            this.iconSeven.setImageResource(countIcon);
        }
        // rowSix gets no click listener in this binding; only its visibility is written.
        if ((dirtyFlags & 0x1900L) != 0L) {
            this.rowSix.setVisibility(rowSixVisibility);
        }
    }

}
