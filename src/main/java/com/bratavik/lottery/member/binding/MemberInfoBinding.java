/*
 * Binds the views of a member account screen to a MemberMinePresenter and keeps them in step with
 * the presenter's observable fields. Construction maps the layout into a 48-slot array, hands
 * sixteen of those views to MemberMineMainBinding, keeps the rest here, and then calls
 * invalidateAll to schedule a first full pass. Field changes arrive through onFieldChange, and
 * setViewModel and invalidateAll also act on the state; each of these sets bits in mDirtyFlags
 * under the object lock. executeBindings later takes and clears those bits, reads only the fields
 * whose bits are set, and writes text, icons, listeners and visibility to the matching views. Lite
 * mode and the presenter's static hideExtraEntries flag are read during a pass but are never
 * observed.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.MemberMinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fields the super call assigns (userAvatar, infoContainer, titleText, viewModel and others)
 * are used here as inherited members. This class adds the remaining views and all of the dirty-bit
 * logic.
 */
public class MemberInfoBinding extends MemberMineMainBinding {

  /**
   * No layouts are included, so mapBindings has no include slots to fill.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have an id but no binding expression get fixed slots in the bindings array. The
   * static block puts them at 46 and 47, and the private constructor passes both to the super
   * call.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recommend_header, 46);
    sViewsWithIds.put(R.id.debug_push_info, 47);
  }

  // views
  @NonNull
  private final LinearLayout layoutHeader;
  @NonNull
  private final View dividerHeader;
  @NonNull
  private final LinearLayout layoutBalance;
  @NonNull
  private final InfoDisplayRegionView regionBalance;
  @NonNull
  private final InfoDisplayRegionView regionFrozen;
  @NonNull
  private final LinearLayout layoutRecharge;
  @NonNull
  private final InfoDisplayRegionView regionRecharge;
  @NonNull
  private final InfoDisplayRegionView regionWithdraw;
  @NonNull
  private final LinearLayout layoutBonus;
  @NonNull
  private final InfoDisplayRegionView regionBonusOne;
  @NonNull
  private final InfoDisplayRegionView regionBonusTwo;
  @NonNull
  private final InfoDisplayRegionView regionBonusThree;
  @NonNull
  private final View dividerBonus;
  @NonNull
  private final InfoDisplayRegionView regionWinning;
  @NonNull
  private final InfoDisplayRegionView regionLottery;
  @NonNull
  private final View dividerLottery;
  @NonNull
  private final InfoDisplayRegionView regionCommission;
  @NonNull
  private final InfoDisplayRegionView regionCoupon;
  @NonNull
  private final LinearLayout layoutFooter;
  @NonNull
  private final TextView textFooterTitle;
  @NonNull
  private final View dividerFooter;
  @NonNull
  private final RelativeLayout regionStoreReview;
  @NonNull
  private final InfoDisplayRegionView regionRealName;
  @NonNull
  private final TextView textNickname;
  @NonNull
  private final InfoDisplayRegionView regionPhone;
  @NonNull
  private final LinearLayout layoutEmail;
  @NonNull
  private final InfoDisplayRegionView regionEmail;
  @NonNull
  private final View dividerEmail;
  @NonNull
  private final LinearLayout layoutAvatar;
  @NonNull
  private final ImageView imageAvatar;
  @NonNull
  private final TextView textUserName;
  @NonNull
  private final TextView textUserLevel;

  // bits 0-19: observable fields, bit 20: view model, bit 21: full rebind
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the view tree under root and fills a 48-element array, slots 0 to 47. The
   * private constructor then unpacks that array by index.
   */
  public MemberInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
  }

  private MemberInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 20 is the number of observable field slots. It matches cases 0 to 19 in onFieldChange
    // and the ids passed to updateRegistration in executeBindings.
    super(bindingComponent, root, 20
        // views
        , (CircleImageView) bindings[4]
        , (TextView) bindings[1]
        , (View) bindings[47]
        , (View) bindings[16]
        , (View) bindings[42]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[9]
        , (InfoDisplayRegionView) bindings[39]
        , (InfoDisplayRegionView) bindings[41]
        , (TextView) bindings[12]
        , (RelativeLayout) bindings[11]
        , (LinearLayout) bindings[6]
        , (InfoDisplayRegionView) bindings[37]
        , (InfoDisplayRegionView) bindings[44]
        , (RelativeLayout) bindings[46]
        , (ImageButton) bindings[2]
    );
    // Each view taken from the bindings array has its tag reset to null once it is held in a
    // field, both the views stored by the super call and those stored below.
    this.userAvatar.setTag(null);
    this.userName.setTag(null);
    this.dividerTwo.setTag(null);
    this.dividerThree.setTag(null);
    // Slot indices must match the array mapBindings builds. A wrong index either fails its cast
    // with ClassCastException or stores a different view of the same type.
    this.layoutHeader = (LinearLayout) bindings[0];
    this.layoutHeader.setTag(null);
    this.dividerHeader = (View) bindings[10];
    this.dividerHeader.setTag(null);
    this.layoutBalance = (LinearLayout) bindings[13];
    this.layoutBalance.setTag(null);
    this.regionBalance = (InfoDisplayRegionView) bindings[14];
    this.regionBalance.setTag(null);
    this.regionFrozen = (InfoDisplayRegionView) bindings[15];
    this.regionFrozen.setTag(null);
    this.layoutRecharge = (LinearLayout) bindings[17];
    this.layoutRecharge.setTag(null);
    this.regionRecharge = (InfoDisplayRegionView) bindings[18];
    this.regionRecharge.setTag(null);
    this.regionWithdraw = (InfoDisplayRegionView) bindings[19];
    this.regionWithdraw.setTag(null);
    this.layoutBonus = (LinearLayout) bindings[20];
    this.layoutBonus.setTag(null);
    this.regionBonusOne = (InfoDisplayRegionView) bindings[21];
    this.regionBonusOne.setTag(null);
    this.regionBonusTwo = (InfoDisplayRegionView) bindings[22];
    this.regionBonusTwo.setTag(null);
    this.regionBonusThree = (InfoDisplayRegionView) bindings[23];
    this.regionBonusThree.setTag(null);
    this.dividerBonus = (View) bindings[24];
    this.dividerBonus.setTag(null);
    this.regionWinning = (InfoDisplayRegionView) bindings[25];
    this.regionWinning.setTag(null);
    this.regionLottery = (InfoDisplayRegionView) bindings[26];
    this.regionLottery.setTag(null);
    this.dividerLottery = (View) bindings[27];
    this.dividerLottery.setTag(null);
    this.regionCommission = (InfoDisplayRegionView) bindings[28];
    this.regionCommission.setTag(null);
    this.regionCoupon = (InfoDisplayRegionView) bindings[29];
    this.regionCoupon.setTag(null);
    this.layoutFooter = (LinearLayout) bindings[3];
    this.layoutFooter.setTag(null);
    this.textFooterTitle = (TextView) bindings[30];
    this.textFooterTitle.setTag(null);
    this.dividerFooter = (View) bindings[31];
    this.dividerFooter.setTag(null);
    this.regionStoreReview = (RelativeLayout) bindings[32];
    this.regionStoreReview.setTag(null);
    this.regionRealName = (InfoDisplayRegionView) bindings[33];
    this.regionRealName.setTag(null);
    this.textNickname = (TextView) bindings[34];
    this.textNickname.setTag(null);
    this.regionPhone = (InfoDisplayRegionView) bindings[35];
    this.regionPhone.setTag(null);
    this.layoutEmail = (LinearLayout) bindings[36];
    this.layoutEmail.setTag(null);
    this.regionEmail = (InfoDisplayRegionView) bindings[38];
    this.regionEmail.setTag(null);
    this.dividerEmail = (View) bindings[40];
    this.dividerEmail.setTag(null);
    this.layoutAvatar = (LinearLayout) bindings[43];
    this.layoutAvatar.setTag(null);
    this.imageAvatar = (ImageView) bindings[45];
    this.imageAvatar.setTag(null);
    this.textUserName = (TextView) bindings[5];
    this.textUserName.setTag(null);
    this.textUserLevel = (TextView) bindings[7];
    this.textUserLevel.setTag(null);
    this.infoContainer.setTag(null);
    this.signText.setTag(null);
    this.infoRegionFirst.setTag(null);
    this.infoRegionSecond.setTag(null);
    this.titleText.setTag(null);
    this.headerLayout.setTag(null);
    this.menuContainer.setTag(null);
    this.infoRegionThird.setTag(null);
    this.infoRegionFourth.setTag(null);
    this.settingsButton.setTag(null);
    // setRootTag ties the root view to this binding. invalidateAll comes last, after every view
    // field is assigned, because the pass it schedules reads all of them.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Assigns bit 21 rather than OR-ing it in. Every field block in executeBindings includes
   * 0x200000 in its mask, so any field bits pending here are covered by the full rebind anyway.
   * The hideExtraEntries visibilities depend on this bit alone.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x200000L;
    }
    requestRebind();
  }

  /**
   * Returns true while any bit is set, including bits set after the last executeBindings took its
   * snapshot.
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
   * Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value of
   * another type fails the cast with ClassCastException, while null is accepted and clears the
   * presenter.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MemberMinePresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The field is assigned before bit 20 is set, so the next pass reads the new presenter. Bit 20
   * is in every field block's mask, so every field is read again and registered against the new
   * presenter, or registered as null when the presenter is null. The hideExtraEntries block
   * depends on bit 21 alone and does not run again.
   */
  @Override
  public void setViewModel(@Nullable MemberMinePresenter viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x100000L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot number that executeBindings passes to updateRegistration. For
   * example, 0 is the presenter's balance field and 19 its recommendApp field. Slots 10 and 14
   * both observe mainApp, and slots 2 and 4 both observe userName. Returns true when the change
   * marked something dirty; slots outside 0 to 19 return false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeTitleText((ConfigurableField<String>) object, fieldId);
      case 1:
        return onChangeSubtitleText((ConfigurableField<String>) object, fieldId);
      case 2:
        return onChangeHintText((ConfigurableField<String>) object, fieldId);
      case 3:
        return onChangeInfoText((ConfigurableField<String>) object, fieldId);
      case 4:
        return onChangeValueText((ConfigurableField<String>) object, fieldId);
      case 5:
        return onChangeIcon((ConfigurableField<Drawable>) object, fieldId);
      case 6:
        return onChangeTextColor((ConfigurableField<Integer>) object, fieldId);
      case 7:
        return onChangeSecondaryIcon((ConfigurableField<Drawable>) object, fieldId);
      case 8:
        return onChangeVisible((ConfigurableField<Boolean>) object, fieldId);
      case 9:
        return onChangeDetailText((ConfigurableField<String>) object, fieldId);
      case 10:
        return onChangeDetailVisible((ConfigurableField<Boolean>) object, fieldId);
      case 11:
        return onChangeLabelText((ConfigurableField<String>) object, fieldId);
      case 12:
        return onChangeStatusText((ConfigurableField<String>) object, fieldId);
      case 13:
        return onChangeStatusIcon((ConfigurableField<Drawable>) object, fieldId);
      case 14:
        return onChangeStatusVisible((ConfigurableField<Boolean>) object, fieldId);
      case 15:
        return onChangeBadgeIcon((ConfigurableField<Drawable>) object, fieldId);
      case 16:
        return onChangeActionIcon((ConfigurableField<Drawable>) object, fieldId);
      case 17:
        return onChangeArrowIcon((ConfigurableField<Drawable>) object, fieldId);
      case 18:
        return onChangeFooterText((ConfigurableField<String>) object, fieldId);
      case 19:
        return onChangeFooterVisible((ConfigurableField<Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Sets bit 0 only for BR._all, the notice that the whole value changed. Any other property id
   * returns false and schedules nothing. The handlers below follow the same rule, each with bit 1
   * shifted left by its slot number, from 0x2 for slot 1 to 0x80000 for slot 19.
   */
  private boolean onChangeTitleText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubtitleText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeHintText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeInfoText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeValueText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTextColor(ConfigurableField<Integer> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondaryIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 8 (0x100) belongs to shareEnabled and feeds only infoRegionThird's visibility.
   */
  private boolean onChangeVisible(ConfigurableField<Boolean> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDetailText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 10 (0x400) belongs to mainApp as read for dividerEmail and infoRegionSecond.
   */
  private boolean onChangeDetailVisible(ConfigurableField<Boolean> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLabelText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeStatusText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeStatusIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 14 (0x4000) belongs to mainApp as read for the footer listener. The wider 0x384000 mask
   * also routes it into infoContainer's visibility.
   */
  private boolean onChangeStatusVisible(ConfigurableField<Boolean> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBadgeIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeActionIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeArrowIcon(ConfigurableField<Drawable> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x20000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFooterText(ConfigurableField<String> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x40000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 19 (0x80000) is part of 0x380000, so a recommendApp change redoes every visibility derived
   * from it. Through 0x384000 it also redoes infoContainer.
   */
  private boolean onChangeFooterVisible(ConfigurableField<Boolean> ConfigurableField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x80000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Runs one pass. It first takes and clears mDirtyFlags under the lock, then computes new values
   * for each dirty group, then writes them to views. Because the bits are cleared at the start, a
   * field that changes mid-pass sets a fresh bit and schedules another pass rather than being
   * lost. Bits above 21 live only in the local dirtyFlags. They record which way a branch went so
   * that later steps in the same pass can test them.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Copied once, so every block in this pass works from the same presenter even if setViewModel
    // assigns a new one meanwhile.
    MemberMinePresenter viewModel = this.viewModel;
    // Stays null. It is the footer value used when mainApp was not evaluated in this pass.
    View.OnClickListener noOnClick = null;
    View.OnClickListener frozenOnClick = null;
    boolean mainAppValue = false;
    boolean notMainApp = false;
    Boolean simplifiedBoxed = null;
    int nicknameVisibility = 0;
    String regionThirdTitleValue = null;
    String nicknameValue = null;
    View.OnClickListener phoneOnClick = null;
    View.OnClickListener regionSecondOnClick = null;
    View.OnClickListener couponOnClick = null;
    View.OnClickListener commissionOnClick = null;
    View.OnClickListener headerOnClick = null;
    View.OnClickListener emailOnClick = null;
    View.OnClickListener regionFourthOnClick = null;
    View.OnClickListener lotteryOnClick = null;
    View.OnClickListener balanceOnClick = null;
    View.OnClickListener realNameOnClick = null;
    int simplifiedShownVisibility = 0;
    int simplifiedHiddenVisibility = 0;
    View.OnClickListener settingsOnClick = null;
    View.OnClickListener winningOnClick = null;
    String headerTitleValue = null;
    int headerTitleVisibility = 0;
    String regionFirstInfoValue = null;
    String userNameValue = null;
    Drawable commissionIconValue = null;
    int userLevelColorValue = 0;
    Drawable couponIconValue = null;
    int regionThirdVisibility = 0;
    String userLevelValue = null;
    int userLevelVisibility = 0;
    String signValue = null;
    String avatarUrlValue = null;
    Drawable phoneIconValue = null;
    Drawable realNameIconValue = null;
    Drawable bonusThreeIconValue = null;
    Drawable winningIconValue = null;
    String footerTitleValue = null;
    int footerTitleVisibility = 0;
    View.OnClickListener bonusThreeOnClick = null;
    ConfigurableField<Boolean> viewModelSimplified = null;
    boolean simplifiedValue = false;
    View.OnClickListener bonusTwoOnClick = null;
    View.OnClickListener bonusOneOnClick = null;
    View.OnClickListener rechargeOnClick = null;
    View.OnClickListener withdrawOnClick = null;
    View.OnClickListener regionThirdOnClick = null;
    int regionSecondVisibility = 0;

    // 0x3fffff covers bits 0 to 21, every bit mDirtyFlags can hold, so this block is skipped only
    // on an empty pass.
    if ((dirtyFlags & 0x3fffffL) != 0) {
      // textNickname shows the presenter's balance field. It is hidden (8, View.GONE) only when
      // the value is null, so an empty string stays visible as blank text.
      if ((dirtyFlags & 0x300001L) != 0) {
        ConfigurableField<String> viewModelNickname = viewModel != null ? viewModel.balance : null;
        // updateRegistration points slot 0 at this field, or at nothing when the presenter is
        // null. Later changes to the field then reach onFieldChange with id 0.
        updateRegistration(0, viewModelNickname);
        if (viewModelNickname != null) {
          nicknameValue = viewModelNickname.get();
        }
        boolean nicknameMissing = nicknameValue == null;
        if ((dirtyFlags & 0x300001L) != 0) {
          if (nicknameMissing) {
            dirtyFlags |= 0x80000000000L;
          } else {
            dirtyFlags |= 0x40000000000L;
          }
        }
        nicknameVisibility = nicknameMissing ? 8 : 0;
      }
      if ((dirtyFlags & 0x300002L) != 0) {
        // shareTitle becomes infoRegionThird's title. A missing field leaves the title null.
        ConfigurableField<String> viewModelRegionThirdTitle = viewModel != null ? viewModel.shareTitle : null;
        updateRegistration(1, viewModelRegionThirdTitle);
        if (viewModelRegionThirdTitle != null) {
          regionThirdTitleValue = viewModelRegionThirdTitle.get();
        }
      }
      // The listeners come from LifecycleField values, which are never passed to
      // updateRegistration. A new listener placed inside an existing field is therefore picked up
      // only on a view-model change or a full rebind.
      if ((dirtyFlags & 0x300000L) != 0) {
        LifecycleField<View.OnClickListener> viewModelPhoneClick = null;
        LifecycleField<View.OnClickListener> viewModelCouponClick = null;
        LifecycleField<View.OnClickListener> viewModelFrozenClick = null;
        LifecycleField<View.OnClickListener> viewModelCommissionClick = null;
        LifecycleField<View.OnClickListener> viewModelRechargeClick = null;
        LifecycleField<View.OnClickListener> viewModelHeaderClick = null;
        LifecycleField<View.OnClickListener> viewModelWinningClick = null;
        LifecycleField<View.OnClickListener> viewModelWithdrawClick = null;
        LifecycleField<View.OnClickListener> viewModelRegionSecondClick = null;
        LifecycleField<View.OnClickListener> viewModelBonusThreeClick = null;
        LifecycleField<View.OnClickListener> viewModelEmailClick = null;
        LifecycleField<View.OnClickListener> viewModelRegionFourthClick = null;
        LifecycleField<View.OnClickListener> viewModelLotteryClick = null;
        LifecycleField<View.OnClickListener> viewModelRegionThirdClick = null;
        LifecycleField<View.OnClickListener> viewModelBalanceClick = null;
        LifecycleField<View.OnClickListener> viewModelBonusOneClick = null;
        LifecycleField<View.OnClickListener> viewModelBonusTwoClick = null;
        LifecycleField<View.OnClickListener> viewModelRealNameClick = null;
        LifecycleField<View.OnClickListener> viewModelSettingsClick = null;
        // With no presenter every listener stays null. The views then receive null, which removes
        // any listener set on an earlier pass.
        if (viewModel != null) {
          viewModelPhoneClick = viewModel.phoneServiceClick;
          viewModelCouponClick = viewModel.inboxClick;
          viewModelFrozenClick = viewModel.diamondRecordsClick;
          viewModelCommissionClick = viewModel.securityCenterClick;
          viewModelRechargeClick = viewModel.rechargeClick;
          viewModelHeaderClick = viewModel.loginClick;
          viewModelWinningClick = viewModel.customerServiceClick;
          viewModelWithdrawClick = viewModel.drawingClick;
          viewModelRegionSecondClick = viewModel.clearCacheClick;
          viewModelBonusThreeClick = viewModel.couponsClick;
          viewModelEmailClick = viewModel.mineTabClick;
          viewModelRegionFourthClick = viewModel.aboutClick;
          viewModelLotteryClick = viewModel.bankCardClick;
          viewModelRegionThirdClick = viewModel.shareClick;
          viewModelBalanceClick = viewModel.walletClick;
          viewModelBonusOneClick = viewModel.betRecordsClick;
          viewModelBonusTwoClick = viewModel.myRecommendClick;
          viewModelRealNameClick = viewModel.filesClick;
          viewModelSettingsClick = viewModel.helpAndFeedbackClick;
        }
        phoneOnClick = viewModelPhoneClick != null ? viewModelPhoneClick.getValue() : null;
        couponOnClick = viewModelCouponClick != null ? viewModelCouponClick.getValue() : null;
        frozenOnClick = viewModelFrozenClick != null ? viewModelFrozenClick.getValue() : null;
        commissionOnClick = viewModelCommissionClick != null ? viewModelCommissionClick.getValue() : null;
        rechargeOnClick = viewModelRechargeClick != null ? viewModelRechargeClick.getValue() : null;
        headerOnClick = viewModelHeaderClick != null ? viewModelHeaderClick.getValue() : null;
        winningOnClick = viewModelWinningClick != null ? viewModelWinningClick.getValue() : null;
        withdrawOnClick = viewModelWithdrawClick != null ? viewModelWithdrawClick.getValue() : null;
        regionSecondOnClick = viewModelRegionSecondClick != null ? viewModelRegionSecondClick.getValue() : null;
        bonusThreeOnClick = viewModelBonusThreeClick != null ? viewModelBonusThreeClick.getValue() : null;
        emailOnClick = viewModelEmailClick != null ? viewModelEmailClick.getValue() : null;
        regionFourthOnClick = viewModelRegionFourthClick != null ? viewModelRegionFourthClick.getValue() : null;
        lotteryOnClick = viewModelLotteryClick != null ? viewModelLotteryClick.getValue() : null;
        regionThirdOnClick = viewModelRegionThirdClick != null ? viewModelRegionThirdClick.getValue() : null;
        balanceOnClick = viewModelBalanceClick != null ? viewModelBalanceClick.getValue() : null;
        bonusOneOnClick = viewModelBonusOneClick != null ? viewModelBonusOneClick.getValue() : null;
        bonusTwoOnClick = viewModelBonusTwoClick != null ? viewModelBonusTwoClick.getValue() : null;
        realNameOnClick = viewModelRealNameClick != null ? viewModelRealNameClick.getValue() : null;
        settingsOnClick = viewModelSettingsClick != null ? viewModelSettingsClick.getValue() : null;
      }
      // The userName field is the header title. It sets titleText, and dividerHeader and
      // headerLayout are shown only when the name is non-empty and lite mode is off. For example,
      // a null or empty name, or lite mode on, gives 8 and hides both views.
      if ((dirtyFlags & 0x300004L) != 0) {
        ConfigurableField<String> viewModelHeaderTitle = viewModel != null ? viewModel.userName : null;
        updateRegistration(2, viewModelHeaderTitle);
        if (viewModelHeaderTitle != null) {
          headerTitleValue = viewModelHeaderTitle.get();
        }
        boolean headerTitleEmpty = TextUtils.isEmpty(headerTitleValue);
        if ((dirtyFlags & 0x300004L) != 0) {
          if (headerTitleEmpty) {
            dirtyFlags |= 0x200000000L;
          } else {
            dirtyFlags |= 0x100000000L;
          }
        }
        // isLiteMode is called, not observed. Switching lite mode alone does not redraw the header
        // until this block runs again for bit 2, 20 or 21.
        headerTitleVisibility = (headerTitleEmpty || AppEnvironment.isLiteMode()) ? 8 : 0;
      }
      if ((dirtyFlags & 0x300008L) != 0) {
        ConfigurableField<String> viewModelRegionFirstInfo = viewModel != null ? viewModel.versionText : null;
        updateRegistration(3, viewModelRegionFirstInfo);
        if (viewModelRegionFirstInfo != null) {
          regionFirstInfoValue = viewModelRegionFirstInfo.get();
        }
      }
      // Slot 4 reads the same userName field again, this time for textUserName, which has no
      // visibility rule.
      if ((dirtyFlags & 0x300010L) != 0) {
        ConfigurableField<String> viewModelUserNameText = viewModel != null ? viewModel.userName : null;
        updateRegistration(4, viewModelUserNameText);
        if (viewModelUserNameText != null) {
          userNameValue = viewModelUserNameText.get();
        }
      }
      if ((dirtyFlags & 0x300020L) != 0) {
        // securityIcon becomes regionCommission's title icon. A null drawable is passed through as
        // null.
        ConfigurableField<Drawable> viewModelCommissionIcon = viewModel != null ? viewModel.securityIcon : null;
        updateRegistration(5, viewModelCommissionIcon);
        if (viewModelCommissionIcon != null) {
          commissionIconValue = viewModelCommissionIcon.get();
        }
      }
      if ((dirtyFlags & 0x300040L) != 0) {
        ConfigurableField<Integer> viewModelUserLevelColor = viewModel != null ? viewModel.headerTextColor : null;
        updateRegistration(6, viewModelUserLevelColor);
        // safeUnbox turns a missing field or a null value into 0, the fully transparent color int,
        // which textUserLevel then receives as its text color.
        userLevelColorValue = ViewDataBinding.safeUnbox(viewModelUserLevelColor != null ? viewModelUserLevelColor.get() : null);
      }
      if ((dirtyFlags & 0x300080L) != 0) {
        // messageIcon becomes regionCoupon's title icon.
        ConfigurableField<Drawable> viewModelCouponIcon = viewModel != null ? viewModel.messageIcon : null;
        updateRegistration(7, viewModelCouponIcon);
        if (viewModelCouponIcon != null) {
          couponIconValue = viewModelCouponIcon.get();
        }
      }
      if ((dirtyFlags & 0x300100L) != 0) {
        ConfigurableField<Boolean> viewModelRegionThirdVisible = viewModel != null ? viewModel.shareEnabled : null;
        updateRegistration(8, viewModelRegionThirdVisible);
        // A missing or null shareEnabled unboxes to false, so infoRegionThird is hidden unless the
        // field holds true.
        boolean regionThirdVisibleValue = ViewDataBinding.safeUnbox(viewModelRegionThirdVisible != null ? viewModelRegionThirdVisible.get() : null);
        if ((dirtyFlags & 0x300100L) != 0) {
          if (regionThirdVisibleValue) {
            dirtyFlags |= 0x800000000000L;
          } else {
            dirtyFlags |= 0x400000000000L;
          }
        }
        regionThirdVisibility = regionThirdVisibleValue ? 0 : 8;
      }
      if ((dirtyFlags & 0x300200L) != 0) {
        // messageCount feeds textUserLevel. Unlike the balance text, it is hidden for empty as
        // well as null, because TextUtils.isEmpty covers both cases.
        ConfigurableField<String> viewModelUserLevel = viewModel != null ? viewModel.messageCount : null;
        updateRegistration(9, viewModelUserLevel);
        if (viewModelUserLevel != null) {
          userLevelValue = viewModelUserLevel.get();
        }
        boolean userLevelEmpty = TextUtils.isEmpty(userLevelValue);
        if ((dirtyFlags & 0x300200L) != 0) {
          if (userLevelEmpty) {
            dirtyFlags |= 0x2000000000000L;
          } else {
            dirtyFlags |= 0x1000000000000L;
          }
        }
        userLevelVisibility = userLevelEmpty ? 8 : 0;
      }
      if ((dirtyFlags & 0x300400L) != 0) {
        ConfigurableField<Boolean> viewModelRegionSecondVisible = viewModel != null ? viewModel.mainApp : null;
        updateRegistration(10, viewModelRegionSecondVisible);
        // mainApp read through slot 10 shows dividerEmail and infoRegionSecond when true and hides
        // them when false or null.
        boolean regionSecondVisibleValue = ViewDataBinding.safeUnbox(viewModelRegionSecondVisible != null ? viewModelRegionSecondVisible.get() : null);
        if ((dirtyFlags & 0x300400L) != 0) {
          if (regionSecondVisibleValue) {
            dirtyFlags |= 0x2000000000L;
          } else {
            dirtyFlags |= 0x1000000000L;
          }
        }
        regionSecondVisibility = regionSecondVisibleValue ? 0 : 8;
      }
      if ((dirtyFlags & 0x300800L) != 0) {
        // bio becomes signText's text.
        ConfigurableField<String> viewModelSign = viewModel != null ? viewModel.bio : null;
        updateRegistration(11, viewModelSign);
        if (viewModelSign != null) {
          signValue = viewModelSign.get();
        }
      }
      if ((dirtyFlags & 0x301000L) != 0) {
        // avatar is a string that executeBindings later hands to BindingAdapters.setImageUrl
        // together with userAvatar.
        ConfigurableField<String> viewModelAvatarUrl = viewModel != null ? viewModel.avatar : null;
        updateRegistration(12, viewModelAvatarUrl);
        if (viewModelAvatarUrl != null) {
          avatarUrlValue = viewModelAvatarUrl.get();
        }
      }
      if ((dirtyFlags & 0x302000L) != 0) {
        ConfigurableField<Drawable> viewModelPhoneIcon = viewModel != null ? viewModel.phoneIcon : null;
        updateRegistration(13, viewModelPhoneIcon);
        if (viewModelPhoneIcon != null) {
          phoneIconValue = viewModelPhoneIcon.get();
        }
      }
      if ((dirtyFlags & 0x384000L) != 0) {
        ConfigurableField<Boolean> viewModelMainApp = viewModel != null ? viewModel.mainApp : null;
        updateRegistration(14, viewModelMainApp);
        // A missing mainApp field unboxes to false, so it counts as another app.
        mainAppValue = ViewDataBinding.safeUnbox(viewModelMainApp != null ? viewModelMainApp.get() : null);
        // This inner mask 0x304000 is narrower than the outer 0x384000. Choosing the main-app or
        // other-app footer listener depends only on mainApp. The notMainApp result below also
        // feeds infoContainer, which must react to simplified changes as well.
        if ((dirtyFlags & 0x304000L) != 0) {
          if (mainAppValue) {
            dirtyFlags |= 0x8000000L;
          } else {
            dirtyFlags |= 0x4000000L;
          }
        }
        notMainApp = !mainAppValue;
        // Records notMainApp as a bit. Its false case, 0x4000000000, is one of the bits that lets
        // the recommendApp read below run again.
        if ((dirtyFlags & 0x384000L) != 0) {
          if (notMainApp) {
            dirtyFlags |= 0x8000000000L;
          } else {
            dirtyFlags |= 0x4000000000L;
          }
        }
      }
      if ((dirtyFlags & 0x308000L) != 0) {
        // idIcon goes to regionRealName, helpIcon to regionBonusThree and hotlineIcon to
        // regionWinning, each as a title icon under its own bit.
        ConfigurableField<Drawable> viewModelRealNameIcon = viewModel != null ? viewModel.idIcon : null;
        updateRegistration(15, viewModelRealNameIcon);
        if (viewModelRealNameIcon != null) {
          realNameIconValue = viewModelRealNameIcon.get();
        }
      }
      if ((dirtyFlags & 0x310000L) != 0) {
        ConfigurableField<Drawable> viewModelBonusThreeIcon = viewModel != null ? viewModel.helpIcon : null;
        updateRegistration(16, viewModelBonusThreeIcon);
        if (viewModelBonusThreeIcon != null) {
          bonusThreeIconValue = viewModelBonusThreeIcon.get();
        }
      }
      if ((dirtyFlags & 0x320000L) != 0) {
        ConfigurableField<Drawable> viewModelWinningIcon = viewModel != null ? viewModel.hotlineIcon : null;
        updateRegistration(17, viewModelWinningIcon);
        if (viewModelWinningIcon != null) {
          winningIconValue = viewModelWinningIcon.get();
        }
      }
      if ((dirtyFlags & 0x340000L) != 0) {
        // diamondCount is the footer title. Like the balance text, it is hidden only when the
        // value is null.
        ConfigurableField<String> viewModelFooterTitle = viewModel != null ? viewModel.diamondCount : null;
        updateRegistration(18, viewModelFooterTitle);
        if (viewModelFooterTitle != null) {
          footerTitleValue = viewModelFooterTitle.get();
        }
        boolean footerTitleMissing = footerTitleValue == null;
        if ((dirtyFlags & 0x340000L) != 0) {
          if (footerTitleMissing) {
            dirtyFlags |= 0x80000000000000L;
          } else {
            dirtyFlags |= 0x40000000000000L;
          }
        }
        footerTitleVisibility = footerTitleMissing ? 8 : 0;
      }
      if ((dirtyFlags & 0x380000L) != 0) {
        // recommendApp is the simplified flag. A missing field or null value unboxes to false,
        // which selects the non-simplified layout.
        viewModelSimplified = viewModel != null ? viewModel.recommendApp : null;
        updateRegistration(19, viewModelSimplified);
        if (viewModelSimplified != null) {
          simplifiedBoxed = viewModelSimplified.get();
        }
        simplifiedValue = ViewDataBinding.safeUnbox(simplifiedBoxed);
        if ((dirtyFlags & 0x380000L) != 0) {
          if (simplifiedValue) {
            dirtyFlags = dirtyFlags | 0x80000000L | 0x20000000000000L;
          } else {
            dirtyFlags = dirtyFlags | 0x40000000L | 0x10000000000000L;
          }
        }
        // The two visibilities are opposites. With simplified true, simplifiedShownVisibility is 0
        // and simplifiedHiddenVisibility is 8; with false they swap.
        simplifiedShownVisibility = simplifiedValue ? 0 : 8;
        simplifiedHiddenVisibility = simplifiedValue ? 8 : 0;
      }
    }

    // Runs whenever bit 19, 20 or 21 is dirty. It records lite mode and hideExtraEntries as branch
    // bits. The not-lite bit 0x400000000 and the hideExtraEntries-false bit 0x100000000000 are
    // tested by the recommendApp read further down.
    if ((dirtyFlags & 0x380000L) != 0) {
      if (AppEnvironment.isLiteMode()) {
        dirtyFlags |= 0x2000000L;
      } else {
        dirtyFlags |= 0x1000000L;
      }
      if ((dirtyFlags & 0x380000L) != 0) {
        if (AppEnvironment.isLiteMode()) {
          dirtyFlags |= 0x800000000L;
        } else {
          dirtyFlags |= 0x400000000L;
        }
      }
      // This pair runs only on a full rebind (bit 21), because hideExtraEntries is a static flag
      // with no observer.
      if ((dirtyFlags & 0x200000L) != 0) {
        if (MemberMinePresenter.hideExtraEntries) {
          dirtyFlags |= 0x20000000L;
        } else {
          dirtyFlags |= 0x10000000L;
        }
      }
      if ((dirtyFlags & 0x380000L) != 0) {
        if (MemberMinePresenter.hideExtraEntries) {
          dirtyFlags |= 0x200000000000L;
        } else {
          dirtyFlags |= 0x100000000000L;
        }
      }
    }

    View.OnClickListener footerMainAppOnClick = null;
    // The main-app footer listener is read only when the mainApp branch recorded true. The
    // other-app one below is read only when it recorded false.
    if ((dirtyFlags & 0x8000000L) != 0) {
      LifecycleField<View.OnClickListener> viewModelFooterMainAppClick = viewModel != null ? viewModel.footerAboutClick : null;
      if (viewModelFooterMainAppClick != null) {
        footerMainAppOnClick = viewModelFooterMainAppClick.getValue();
      }
    }
    View.OnClickListener footerOtherAppOnClick = null;
    if ((dirtyFlags & 0x4000000L) != 0) {
      LifecycleField<View.OnClickListener> viewModelFooterOtherAppClick = viewModel != null ? viewModel.loginScreenClick : null;
      if (viewModelFooterOtherAppClick != null) {
        footerOtherAppOnClick = viewModelFooterOtherAppClick.getValue();
      }
    }

    // the simplified flag is read here too when a derived visibility needs it
    if ((dirtyFlags & 0x104400000000L) != 0) {
      // The mask joins three recorded bits: lite mode off, mainApp true, and hideExtraEntries
      // false. Example: a pass with only bit 14 dirty and mainApp true skips the recommendApp
      // block above, leaving simplifiedValue false. The bit 0x4000000000 then brings the program
      // here so infoContainer gets recommendApp's real value.
      if (viewModel != null) {
        viewModelSimplified = viewModel.recommendApp;
      }
      updateRegistration(19, viewModelSimplified);
      if (viewModelSimplified != null) {
        simplifiedBoxed = viewModelSimplified.get();
      }
      simplifiedValue = ViewDataBinding.safeUnbox(simplifiedBoxed);
      // The simplified branch bits are set only when bit 19, 20 or 21 is dirty, the same rule as
      // the earlier recommendApp block.
      if ((dirtyFlags & 0x380000L) != 0) {
        if (simplifiedValue) {
          dirtyFlags = dirtyFlags | 0x80000000L | 0x20000000000000L;
        } else {
          dirtyFlags = dirtyFlags | 0x40000000L | 0x10000000000000L;
        }
      }
    }

    // When mainApp was not evaluated, the footer listener stays null. The footer listener is only
    // applied under the same 0x304000 mask, so that null never reaches the view.
    View.OnClickListener footerOnClick = (dirtyFlags & 0x304000L) != 0
        ? (mainAppValue ? footerMainAppOnClick : footerOtherAppOnClick)
        : noOnClick;

    int liteOrSimplifiedVisibility = 0;
    int hiddenOrSimplifiedVisibility = 0;
    // Example: lite mode on with simplified false makes liteOrSimplified true, so imageAvatar gets
    // 8. hideExtraEntries false with simplified false makes hiddenOrSimplified false, so
    // dividerTwo, layoutBalance and layoutRecharge get 0.
    if ((dirtyFlags & 0x380000L) != 0) {
      boolean liteOrSimplified = AppEnvironment.isLiteMode() ? true : simplifiedValue;
      boolean hiddenOrSimplified = MemberMinePresenter.hideExtraEntries ? true : simplifiedValue;
      if ((dirtyFlags & 0x380000L) != 0) {
        if (liteOrSimplified) {
          dirtyFlags |= 0x800000L;
        } else {
          dirtyFlags |= 0x400000L;
        }
      }
      if ((dirtyFlags & 0x380000L) != 0) {
        if (hiddenOrSimplified) {
          dirtyFlags |= 0x20000000000L;
        } else {
          dirtyFlags |= 0x10000000000L;
        }
      }
      liteOrSimplifiedVisibility = liteOrSimplified ? 8 : 0;
      hiddenOrSimplifiedVisibility = hiddenOrSimplified ? 8 : 0;
    }

    int infoContainerVisibility = 0;
    // The info container is hidden when this is not the main app or simplified is true. The mask
    // covers mainApp (0x4000), simplified (0x80000), the view model and full rebind.
    if ((dirtyFlags & 0x384000L) != 0) {
      if (notMainApp) {
        // simplifiedValue is overwritten here. Outside the main app infoContainer is forced hidden
        // whatever simplified holds. Any code added below that reads simplifiedValue would see
        // true outside the main app, not the field's value.
        simplifiedValue = true;
      }
      if ((dirtyFlags & 0x384000L) != 0) {
        if (simplifiedValue) {
          dirtyFlags |= 0x8000000000000L;
        } else {
          dirtyFlags |= 0x4000000000000L;
        }
      }
      // Example: mainApp true with recommendApp false gives 0 (shown). mainApp false gives 8
      // whatever recommendApp holds.
      infoContainerVisibility = simplifiedValue ? 8 : 0;
    }

    // Both trailing arguments are the default user avatar drawable, loaded from resources each
    // time this block runs.
    if ((dirtyFlags & 0x301000L) != 0) {
      BindingAdapters.setImageUrl(this.userAvatar, avatarUrlValue,
          getDrawableFromResource(this.userAvatar, R.drawable.core_default_user_avatar),
          getDrawableFromResource(this.userAvatar, R.drawable.core_default_user_avatar));
    }
    // Simplified true hides userName, regionLottery, dividerLottery, layoutEmail and
    // menuContainer, and shows dividerThree, layoutBonus and layoutAvatar; false reverses those.
    // imageAvatar also hides in lite mode, and dividerTwo, layoutBalance and layoutRecharge also
    // hide when hideExtraEntries is set.
    if ((dirtyFlags & 0x380000L) != 0) {
      this.userName.setVisibility(simplifiedHiddenVisibility);
      this.dividerTwo.setVisibility(hiddenOrSimplifiedVisibility);
      this.dividerThree.setVisibility(simplifiedShownVisibility);
      this.layoutBalance.setVisibility(hiddenOrSimplifiedVisibility);
      this.layoutRecharge.setVisibility(hiddenOrSimplifiedVisibility);
      this.layoutBonus.setVisibility(simplifiedShownVisibility);
      this.regionLottery.setVisibility(simplifiedHiddenVisibility);
      this.dividerLottery.setVisibility(simplifiedHiddenVisibility);
      this.layoutEmail.setVisibility(simplifiedHiddenVisibility);
      this.layoutAvatar.setVisibility(simplifiedShownVisibility);
      this.imageAvatar.setVisibility(liteOrSimplifiedVisibility);
      this.menuContainer.setVisibility(simplifiedHiddenVisibility);
    }
    // dividerHeader and headerLayout share one visibility, so they always appear or disappear
    // together with the title text.
    if ((dirtyFlags & 0x300004L) != 0) {
      this.dividerHeader.setVisibility(headerTitleVisibility);
      TextViewBindingAdapter.setText(this.titleText, headerTitleValue);
      this.headerLayout.setVisibility(headerTitleVisibility);
    }
    // Some views share a listener. signText gets the same one as regionWithdraw (drawingClick),
    // and imageAvatar and infoRegionThird both get shareClick's value.
    if ((dirtyFlags & 0x300000L) != 0) {
      this.regionBalance.setOnClickListener(balanceOnClick);
      this.regionFrozen.setOnClickListener(frozenOnClick);
      this.regionRecharge.setOnClickListener(rechargeOnClick);
      this.regionWithdraw.setOnClickListener(withdrawOnClick);
      this.regionBonusOne.setOnClickListener(bonusOneOnClick);
      this.regionBonusTwo.setOnClickListener(bonusTwoOnClick);
      this.regionBonusThree.setOnClickListener(bonusThreeOnClick);
      this.regionWinning.setOnClickListener(winningOnClick);
      this.regionLottery.setOnClickListener(lotteryOnClick);
      this.regionCommission.setOnClickListener(commissionOnClick);
      this.regionCoupon.setOnClickListener(couponOnClick);
      this.regionRealName.setOnClickListener(realNameOnClick);
      this.regionPhone.setOnClickListener(phoneOnClick);
      this.regionEmail.setOnClickListener(emailOnClick);
      this.imageAvatar.setOnClickListener(regionThirdOnClick);
      this.signText.setOnClickListener(withdrawOnClick);
      this.infoRegionSecond.setOnClickListener(regionSecondOnClick);
      this.headerLayout.setOnClickListener(headerOnClick);
      this.infoRegionThird.setOnClickListener(regionThirdOnClick);
      this.infoRegionFourth.setOnClickListener(regionFourthOnClick);
      this.settingsButton.setOnClickListener(settingsOnClick);
    }
    if ((dirtyFlags & 0x310000L) != 0) {
      this.regionBonusThree.setTitleIcon(bonusThreeIconValue);
    }
    // Runs only on a full rebind. hideExtraEntries true hides regionBonusThree, dividerBonus,
    // dividerFooter and regionStoreReview, and a later change to the flag shows only after
    // invalidateAll.
    if ((dirtyFlags & 0x200000L) != 0) {
      this.regionBonusThree.setVisibility(MemberMinePresenter.hideExtraEntries ? 8 : 0);
      this.dividerBonus.setVisibility(MemberMinePresenter.hideExtraEntries ? 8 : 0);
      this.dividerFooter.setVisibility(MemberMinePresenter.hideExtraEntries ? 8 : 0);
      this.regionStoreReview.setVisibility(MemberMinePresenter.hideExtraEntries ? 8 : 0);
    }
    if ((dirtyFlags & 0x320000L) != 0) {
      this.regionWinning.setTitleIcon(winningIconValue);
    }
    if ((dirtyFlags & 0x300020L) != 0) {
      this.regionCommission.setTitleIcon(commissionIconValue);
    }
    if ((dirtyFlags & 0x300080L) != 0) {
      this.regionCoupon.setTitleIcon(couponIconValue);
    }
    // layoutFooter gets footerAboutClick's listener when mainApp is true and loginScreenClick's
    // otherwise.
    if ((dirtyFlags & 0x304000L) != 0) {
      this.layoutFooter.setOnClickListener(footerOnClick);
    }
    // Text and visibility are written together, so a null diamondCount both clears textFooterTitle
    // and hides it.
    if ((dirtyFlags & 0x340000L) != 0) {
      TextViewBindingAdapter.setText(this.textFooterTitle, footerTitleValue);
      this.textFooterTitle.setVisibility(footerTitleVisibility);
    }
    if ((dirtyFlags & 0x308000L) != 0) {
      this.regionRealName.setTitleIcon(realNameIconValue);
    }
    // The balance value and its null check are applied to textNickname in the same step.
    if ((dirtyFlags & 0x300001L) != 0) {
      TextViewBindingAdapter.setText(this.textNickname, nicknameValue);
      this.textNickname.setVisibility(nicknameVisibility);
    }
    if ((dirtyFlags & 0x302000L) != 0) {
      this.regionPhone.setTitleIcon(phoneIconValue);
    }
    if ((dirtyFlags & 0x300400L) != 0) {
      this.dividerEmail.setVisibility(regionSecondVisibility);
      this.infoRegionSecond.setVisibility(regionSecondVisibility);
    }
    if ((dirtyFlags & 0x300010L) != 0) {
      TextViewBindingAdapter.setText(this.textUserName, userNameValue);
    }
    // Text and visibility come from messageCount. The color is set separately under bit 6, so the
    // two can update in different passes.
    if ((dirtyFlags & 0x300200L) != 0) {
      TextViewBindingAdapter.setText(this.textUserLevel, userLevelValue);
      this.textUserLevel.setVisibility(userLevelVisibility);
    }
    if ((dirtyFlags & 0x300040L) != 0) {
      this.textUserLevel.setTextColor(userLevelColorValue);
    }
    // Written under the same 0x384000 mask that computed infoContainerVisibility, so the default 0
    // never overwrites a value from an earlier pass.
    if ((dirtyFlags & 0x384000L) != 0) {
      this.infoContainer.setVisibility(infoContainerVisibility);
    }
    if ((dirtyFlags & 0x300800L) != 0) {
      TextViewBindingAdapter.setText(this.signText, signValue);
    }
    // setInfo on infoRegionFirst receives versionText's value, null when the field or presenter is
    // missing.
    if ((dirtyFlags & 0x300008L) != 0) {
      this.infoRegionFirst.setInfo(regionFirstInfoValue);
    }
    // infoRegionThird's visibility (bit 8, shareEnabled) and its title (bit 1, shareTitle) update
    // independently of each other.
    if ((dirtyFlags & 0x300100L) != 0) {
      this.infoRegionThird.setVisibility(regionThirdVisibility);
    }
    if ((dirtyFlags & 0x300002L) != 0) {
      this.infoRegionThird.setTitle(regionThirdTitleValue);
    }
  }
}
