/*
 * Fills the member profile screen from an AvatarSettingsDialog. Nine observable model fields are
 * watched under local field ids 0 to 8, and each change sets a matching bit in dirtyFlags; 0x200
 * marks a new model and 0x400 a full invalidation. requestRebind leads to executeBindings, which
 * snapshots and clears the bits under the lock and re-reads only the fields whose masks match. It
 * then writes texts into seven info regions, an image URL into the avatar, and click listeners
 * onto the container, the logout button and several regions. Listener holders are read but not
 * watched, so their values change on screen only after setViewModel or invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.AvatarSettingsDialog;

/**
 * Binding implementation for the member_mine_files layout.
 */
public class MineFilesBindingImpl extends MineFilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sViewsWithIds is null, so mapBindings locates all 11 views by binding tag and none by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    /**
     * Slot 10; receives the logout click listener.
     */
    @NonNull
    private final android.widget.Button actionButton;
    /**
     * infoRegion1 to infoRegion7 are slots 3 to 9. Region 1 shows the user name, and region 2 the
     * real name with the identity click. Regions 3 to 7 show phone, qq, address, postcode and bio,
     * each with its own click listener.
     */
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion1;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion2;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion3;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion4;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion5;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion6;
    @NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView infoRegion7;
    /**
     * Bits: 0x1 phone, 0x2 user name, 0x4 identity enabled flag, 0x8 address, 0x10 qq, 0x20
     * postcode, 0x40 bio, 0x80 real name, 0x100 avatar URL, 0x200 new model, 0x400 full
     * invalidation. invalidateAll in the constructor replaces the initial all-ones value.
     */
    private long dirtyFlags = -1L;

    public MineFilesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects 11 views from root into a slot-indexed array for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MineFilesBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // 9 is the count of local field ids used by updateRegistration (0 to 8); slot 2 is the
        // CircleImageView kept by the superclass as avatar.
        super(bindingComponent, root, 9
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        );
        // Clearing each tag drops the marker mapBindings used to find that view.
        this.avatar.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[10];
        this.actionButton.setTag(null);
        this.infoRegion1 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[3];
        this.infoRegion1.setTag(null);
        this.infoRegion2 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[4];
        this.infoRegion2.setTag(null);
        this.infoRegion3 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[5];
        this.infoRegion3.setTag(null);
        this.infoRegion4 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[6];
        this.infoRegion4.setTag(null);
        this.infoRegion5 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[7];
        this.infoRegion5.setTag(null);
        this.infoRegion6 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[8];
        this.infoRegion6.setTag(null);
        this.infoRegion7 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[9];
        this.infoRegion7.setTag(null);
        // Stores this binding on root, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment suffices: 0x400 is part of every mask in executeBindings (each is
            // 0x6xx or 0x7ff), so it alone forces every read and write.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a recorded change has not yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AvatarSettingsDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AvatarSettingsDialog ViewModel) {
        // Bit 0x200 is in every mask. A new model therefore causes every field and listener to be
        // read again, and every watched observable is moved onto the new model's fields.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId comes from updateRegistration: 0 phone, 1 user name, 2 identity enabled
        // flag, 3 address, 4 qq, 5 postcode, 6 bio, 7 real name, 8 avatar URL. Unknown ids return
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhoneSubject((ConfigurableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelUserNameSubject((ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelToggle((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelAddressSubject((ConfigurableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelQqSubject((ConfigurableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelPostcodeSubject((ConfigurableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelBioSubject((ConfigurableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelRealNameSubject((ConfigurableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelAvatarSubject((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPhoneSubject(ConfigurableField<String> viewModelPhoneSubject, int fieldId) {
        // Only a whole-object change (BR._all) counts; bit 0x1 reruns the 0x601 read and
        // infoRegion3's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserNameSubject(ConfigurableField<String> viewModelUserNameSubject,
            int fieldId) {
        // Bit 0x2 refreshes infoRegion1's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelToggle(ObservableBoolean viewModelToggle, int fieldId) {
        // Bit 0x4 re-reads the identity listener with its enabled flag and reapplies both to
        // infoRegion2.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAddressSubject(ConfigurableField<String> viewModelAddressSubject,
            int fieldId) {
        // Bit 0x8 refreshes infoRegion5's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelQqSubject(ConfigurableField<String> viewModelQqSubject, int fieldId) {
        // Bit 0x10 refreshes infoRegion4's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPostcodeSubject(ConfigurableField<String> viewModelPostcodeSubject,
            int fieldId) {
        // Bit 0x20 refreshes infoRegion6's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBioSubject(ConfigurableField<String> viewModelBioSubject, int fieldId) {
        // Bit 0x40 refreshes infoRegion7's text.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRealNameSubject(ConfigurableField<String> viewModelRealNameSubject,
            int fieldId) {
        // Bit 0x80 refreshes infoRegion2's text, without touching its click setup.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAvatarSubject(ConfigurableField<String> viewModelAvatarSubject,
            int fieldId) {
        // Bit 0x100 reloads the avatar image.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared in one locked step, so a change arriving while
        // views update sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelQqClickListenerValue = null;
        android.view.View.OnClickListener viewModelAddressClickListenerValue = null;
        ConfigurableField<String> viewModelBioSubject = null;
        ConfigurableField<String> viewModelRealNameSubject = null;
        java.lang.String viewModelPhoneSubjectValue = null;
        android.view.View.OnClickListener viewModelIdentityClickListenerValue = null;
        java.lang.String viewModelAddressSubjectValue = null;
        AvatarSettingsDialog viewModel = this.viewModel;
        java.lang.String viewModelBioSubjectValue = null;
        java.lang.String viewModelQqSubjectValue = null;
        android.view.View.OnClickListener viewModelLogoutClickListenerValue = null;
        java.lang.String viewModelPostcodeSubjectValue = null;
        android.view.View.OnClickListener viewModelAvatarClickListenerValue = null;
        java.lang.String viewModelRealNameSubjectValue = null;
        android.view.View.OnClickListener viewModelPostcodeClickListenerValue = null;
        ConfigurableField<String> viewModelAvatarSubject = null;
        android.view.View.OnClickListener viewModelPhoneClickListenerValue = null;
        ConfigurableField<String> viewModelUserNameSubject = null;
        boolean viewModelToggleValue = false;
        ConfigurableField<String> viewModelPostcodeSubject = null;
        ConfigurableField<String> viewModelPhoneSubject = null;
        ConfigurableField<String> viewModelQqSubject = null;
        android.view.View.OnClickListener viewModelBioClickListenerValue = null;
        ConfigurableField<String> viewModelAddressSubject = null;
        java.lang.String viewModelAvatarSubjectValue = null;
        LifecycleField<android.view.View.OnClickListener> viewModelIdentityClick = null;
        ObservableBoolean viewModelToggle = null;
        java.lang.String viewModelUserNameSubjectValue = null;
        LifecycleField<android.view.View.OnClickListener> viewModelQqClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelAvatarClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelPostcodeClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelPhoneClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelAddressClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelBioClick = null;
        LifecycleField<android.view.View.OnClickListener> viewModelLogoutClick = null;

        // 0x7ff spans all eleven bits; if none is set, no field is read and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each read block's mask is its own bit plus 0x600. For example, if only postcode
            // changed, dirtyFlags is 0x20, so only the 0x620 block runs and infoRegion6 alone gets
            // new text.
            if ((dirtyFlags & 0x601L) != 0) {

                // read ViewModel.phoneSubject
                viewModelPhoneSubject = viewModel != null ? viewModel.getPhoneSubject() : null;
                // updateRegistration moves field 0's listener onto the current observable; a null
                // observable just removes it, so a null model leaves nothing watched.
                updateRegistration(0, viewModelPhoneSubject);


                if (viewModelPhoneSubject != null) {
                    // read ViewModel.phoneSubject.value
                    viewModelPhoneSubjectValue = viewModelPhoneSubject.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                // read ViewModel.userNameSubject
                viewModelUserNameSubject = viewModel != null ? viewModel.getUserNameSubject() : null;
                updateRegistration(1, viewModelUserNameSubject);


                if (viewModelUserNameSubject != null) {
                    // read ViewModel.userNameSubject.value
                    viewModelUserNameSubjectValue = viewModelUserNameSubject.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                // read ViewModel.addressSubject
                viewModelAddressSubject = viewModel != null ? viewModel.getAddressSubject() : null;
                updateRegistration(3, viewModelAddressSubject);


                if (viewModelAddressSubject != null) {
                    // read ViewModel.addressSubject.value
                    viewModelAddressSubjectValue = viewModelAddressSubject.get();
                }
            }
            // Mask 0x600 holds no field bit because none of these listener holders is registered.
            // A null model leaves every listener null, which clears the matching click handlers
            // below.
            if ((dirtyFlags & 0x600L) != 0) {

                // read ViewModel.avatarClick
                viewModelAvatarClick = viewModel != null ?
                        viewModel.getAvatarClick() : null;
                // read ViewModel.qqClick
                viewModelQqClick = viewModel != null ? viewModel.getQqClick() : null;
                // read ViewModel.phoneClick
                viewModelPhoneClick = viewModel != null ?
                        viewModel.getPhoneClick() : null;
                // read ViewModel.logoutClick
                viewModelLogoutClick = viewModel != null ?
                        viewModel.getLogoutClick() : null;
                // read ViewModel.bioClick
                viewModelBioClick = viewModel != null ?
                        viewModel.getBioClick() : null;
                // read ViewModel.postcodeClick
                viewModelPostcodeClick = viewModel != null ?
                        viewModel.getPostcodeClick() : null;
                // read ViewModel.addressClick
                viewModelAddressClick = viewModel != null ?
                        viewModel.getAddressClick() : null;


                if (viewModelAvatarClick != null) {
                    // read ViewModel.avatarClick.value
                    viewModelAvatarClickListenerValue = viewModelAvatarClick.getValue();
                }
                if (viewModelQqClick != null) {
                    // read ViewModel.qqClick.value
                    viewModelQqClickListenerValue = viewModelQqClick.getValue();
                }
                if (viewModelPhoneClick != null) {
                    // read ViewModel.phoneClick.value
                    viewModelPhoneClickListenerValue = viewModelPhoneClick.getValue();
                }
                if (viewModelLogoutClick != null) {
                    // read ViewModel.logoutClick.value
                    viewModelLogoutClickListenerValue = viewModelLogoutClick.getValue();
                }
                if (viewModelBioClick != null) {
                    // read ViewModel.bioClick.value
                    viewModelBioClickListenerValue = viewModelBioClick.getValue();
                }
                if (viewModelPostcodeClick != null) {
                    // read ViewModel.postcodeClick.value
                    viewModelPostcodeClickListenerValue = viewModelPostcodeClick.getValue();
                }
                if (viewModelAddressClick != null) {
                    // read ViewModel.addressClick.value
                    viewModelAddressClickListenerValue = viewModelAddressClick.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                // read ViewModel.qqSubject
                viewModelQqSubject = viewModel != null ? viewModel.getQqSubject() : null;
                updateRegistration(4, viewModelQqSubject);


                if (viewModelQqSubject != null) {
                    // read ViewModel.qqSubject.value
                    viewModelQqSubjectValue = viewModelQqSubject.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                // read ViewModel.postcodeSubject
                viewModelPostcodeSubject = viewModel != null ?
                        viewModel.getPostcodeSubject() : null;
                updateRegistration(5, viewModelPostcodeSubject);


                if (viewModelPostcodeSubject != null) {
                    // read ViewModel.postcodeSubject.value
                    viewModelPostcodeSubjectValue = viewModelPostcodeSubject.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                // read ViewModel.bioSubject
                viewModelBioSubject = viewModel != null ? viewModel.getBioSubject() : null;
                updateRegistration(6, viewModelBioSubject);


                if (viewModelBioSubject != null) {
                    // read ViewModel.bioSubject.value
                    viewModelBioSubjectValue = viewModelBioSubject.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                // read ViewModel.realNameSubject
                viewModelRealNameSubject = viewModel != null ?
                        viewModel.getRealNameSubject() : null;
                updateRegistration(7, viewModelRealNameSubject);


                if (viewModelRealNameSubject != null) {
                    // read ViewModel.realNameSubject.value
                    viewModelRealNameSubjectValue = viewModelRealNameSubject.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                // read ViewModel.avatarSubject
                viewModelAvatarSubject = viewModel != null ? viewModel.getAvatarSubject() : null;
                updateRegistration(8, viewModelAvatarSubject);


                if (viewModelAvatarSubject != null) {
                    // read ViewModel.avatarSubject.value
                    viewModelAvatarSubjectValue = viewModelAvatarSubject.get();
                }
            }
            // The identity listener sits under 0x604, so a change of its enabled flag (field 2)
            // also re-reads the listener.
            if ((dirtyFlags & 0x604L) != 0) {

                // read ViewModel.identityClick
                viewModelIdentityClick = viewModel != null ?
                        viewModel.getIdentityClick() : null;


                if (viewModelIdentityClick != null) {
                    // read ViewModel.identityClick.value
                    viewModelIdentityClickListenerValue = viewModelIdentityClick.getValue();
                    // read ViewModel.identityClick.enabled
                    viewModelToggle = viewModelIdentityClick.getEnabled();
                }
                // This call sits outside the null check, so when identityClick is missing, null is
                // registered and the previous flag stops being watched.
                updateRegistration(2, viewModelToggle);


                // A missing flag leaves viewModelToggleValue false.
                if (viewModelToggle != null) {
                    // read ViewModel.identityClick.enabled.value
                    viewModelToggleValue = viewModelToggle.get();
                }
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The same default avatar drawable is passed for both drawable arguments; a missing
            // model or avatarSubject passes a null URL.
            com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.avatar,
                    viewModelAvatarSubjectValue,
                    getDrawableFromResource(this.avatar, R.drawable.core_default_user_avatar),
                    getDrawableFromResource(this.avatar, R.drawable.core_default_user_avatar));
        }
        // All these listeners depend only on 0x600; infoRegion1 gets none, and infoRegion2 gets
        // its listener from the identity block below.
        if ((dirtyFlags & 0x600L) != 0) {

            this.containerLayout.setOnClickListener(viewModelAvatarClickListenerValue);
            this.actionButton.setOnClickListener(viewModelLogoutClickListenerValue);
            this.infoRegion3.setOnClickListener(viewModelPhoneClickListenerValue);
            this.infoRegion4.setOnClickListener(viewModelQqClickListenerValue);
            this.infoRegion5.setOnClickListener(viewModelAddressClickListenerValue);
            this.infoRegion6.setOnClickListener(viewModelPostcodeClickListenerValue);
            this.infoRegion7.setOnClickListener(viewModelBioClickListenerValue);
        }
        // Each setInfo uses the same mask as its read, so it always receives a value read in this
        // pass.
        if ((dirtyFlags & 0x602L) != 0) {

            this.infoRegion1.setInfo(viewModelUserNameSubjectValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.infoRegion2.setInfo(viewModelRealNameSubjectValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // setOnClick sets the listener and makes infoRegion2 clickable only while the flag is
            // true. For example, if the flag flips to false, bit 0x4 is set and this runs with
            // false, so the region stops taking clicks while its text stays.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.infoRegion2,
                    viewModelIdentityClickListenerValue, viewModelToggleValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.infoRegion3.setInfo(viewModelPhoneSubjectValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.infoRegion4.setInfo(viewModelQqSubjectValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.infoRegion5.setInfo(viewModelAddressSubjectValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.infoRegion6.setInfo(viewModelPostcodeSubjectValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.infoRegion7.setInfo(viewModelBioSubjectValue);
        }
    }
}
