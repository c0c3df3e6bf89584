/*
 * Concrete binding for one score row: it watches fourteen observable fields of a
 * ScoreItemViewModel and writes their values into the row's views and into the root's click
 * listener. A field change or a new model sets a bit in dirtyFlags and requests a rebind. Bits 0x1
 * to 0x2000 stand for field slots 0 to 13, 0x4000 for a new view model, and 0x8000 for
 * invalidateAll. executeBindings takes the flags and clears them under the lock, then re-reads
 * only the flagged fields, moves listeners onto them and updates just the views those bits drive.
 */
package com.bratavik.lottery.match;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.match.viewmodel.ScoreItemViewModel;

public class ScoreListItemBindingImpl extends ScoreListItemBinding {

  /**
   * Null because the row includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null, so mapBindings collects only the tagged views and no id-only views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  // dirtyFlags
  private  long dirtyFlags = -1L;

  public ScoreListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings scans the root for the 11 tagged views and returns them in an array indexed by
    // tag number, with index 0 as the root ConstraintLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * Array slots go to the superclass in its parameter order, for example index 3 is guestLogo and
   * index 1 is homeLogo; 14 is the number of observable field slots, not the number of views.
   */
  private ScoreListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 14
      , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[10]
      , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      );
    // These tags were only used to find each view during mapping; once the views are held in
    // fields, the tags are cleared.
    this.guestLogo.setTag(null);
    this.guestName.setTag(null);
    this.guestNote.setTag(null);
    this.homeLogo.setTag(null);
    this.homeName.setTag(null);
    this.homeNote.setTag(null);
    this.homeScore.setTag(null);
    this.homeOdds.setTag(null);
    this.awayName.setTag(null);
    this.awayScore.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so the data binding utilities can find it from the view
    // later.
    setRootTag(root);
    // Replaces the initial -1 with 0x8000; that bit is in every mask in executeBindings, so the
    // first pass writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, because 0x8000 alone selects every update block.
        dirtyFlags = 0x8000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until a pass of executeBindings clears the flags, and true again
        // after any change arrives.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is handled; any other id returns false so the caller knows this
    // binding has no such variable.
    if (BindingIds.VIEW_MODEL == variableId) {
      // The cast throws ClassCastException for a non-null object of another type; null is accepted
      // and unbinds the row.
      setViewModel((ScoreItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ScoreItemViewModel viewModel) {
    // The field is set before the dirty bit so a pass triggered by the bit reads the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4000 appears in every mask, so a new model refreshes every view and moves every listener
      // registration to the new model's fields.
      dirtyFlags |= 0x4000L;
    }
    // Tells observers of this binding that its viewModel property changed.
    notifyPropertyChanged(BindingIds.VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers must match the ids passed to updateRegistration in executeBindings: 0
    // guestTeam, 1 statusText, 2 guestRedCards, 3 scoreText, 4 homeRedCards, 5 startTimeText, 6
    // guestLogo, 7 homeTeam, 8 matchName, 9 matchColor, 10 statusColor, 11 scoreColor, 12
    // notStarted, 13 homeLogo.
    switch (localFieldId) {
      case 0 :
        return onFieldChange0((ConfigurableField<String>) object, fieldId);
      case 1 :
        return onFieldChange1((ConfigurableField<String>) object, fieldId);
      case 2 :
        return onFieldChange2((ConfigurableField<String>) object, fieldId);
      case 3 :
        return onFieldChange3((ConfigurableField<String>) object, fieldId);
      case 4 :
        return onFieldChange4((ConfigurableField<String>) object, fieldId);
      case 5 :
        return onFieldChange5((ConfigurableField<String>) object, fieldId);
      case 6 :
        return onFieldChange6((ConfigurableField<String>) object, fieldId);
      case 7 :
        return onFieldChange7((ConfigurableField<String>) object, fieldId);
      case 8 :
        return onFieldChange8((ConfigurableField<String>) object, fieldId);
      case 9 :
        return onFieldChange9((ConfigurableField<Integer>) object, fieldId);
      case 10 :
        return onFieldChange10((ConfigurableField<Integer>) object, fieldId);
      case 11 :
        return onFieldChange11((ConfigurableField<Integer>) object, fieldId);
      case 12 :
        return onFieldChange12((ConfigurableField<Boolean>) object, fieldId);
      case 13 :
        return onFieldChange13((ConfigurableField<String>) object, fieldId);
    }
    // Any other slot reports no change, so nothing is rebound.
    return false;
  }
  /**
   * Slot 0 (guestTeam): only a change reported with id ALL (0) sets bit 0x1 and returns true to
   * ask for a rebind; any other property id returns false and sets nothing, and the field object
   * itself is not read.
   */
  private boolean onFieldChange0(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1 (statusText): bit 0x2 makes the next pass rewrite awayScore's text.
   */
  private boolean onFieldChange1(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 (guestRedCards): bit 0x4 refreshes both guestNote's text and its visibility.
   */
  private boolean onFieldChange2(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 (scoreText): bit 0x8 rewrites homeOdds' text.
   */
  private boolean onFieldChange3(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 (homeRedCards): bit 0x10 refreshes homeNote's text and visibility.
   */
  private boolean onFieldChange4(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5 (startTimeText): bit 0x20 rewrites awayName's text.
   */
  private boolean onFieldChange5(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 6 (guestLogo): bit 0x40 reloads the guestLogo image.
   */
  private boolean onFieldChange6(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 7 (homeTeam): bit 0x80 rewrites homeName's text.
   */
  private boolean onFieldChange7(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 8 (matchName): bit 0x100 rewrites homeScore's text.
   */
  private boolean onFieldChange8(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 9 (matchColor): bit 0x200 resets homeScore's text color.
   */
  private boolean onFieldChange9(ConfigurableField<Integer> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 10 (statusColor): bit 0x400 resets awayScore's text color.
   */
  private boolean onFieldChange10(ConfigurableField<Integer> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 11 (scoreColor): bit 0x800 resets homeOdds' text color.
   */
  private boolean onFieldChange11(ConfigurableField<Integer> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 12 (notStarted): bit 0x1000 recomputes homeOdds' visibility.
   */
  private boolean onFieldChange12(ConfigurableField<Boolean> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 13 (homeLogo): bit 0x2000 reloads the homeLogo image.
   */
  private boolean onFieldChange13(ConfigurableField<String> Obj, int fieldId) {
    if (fieldId == BindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String javaLangStringGuestTeamGetValue = null;
    java.lang.String viewModelStatusTextGetValue = null;
    java.lang.String viewModelGuestRedCardsGetValue = null;
    boolean viewModelGuestRedCardsGetValueIsEmpty = false;
    int viewModelGuestRedCardsViewGONEViewVISIBLE = 0;
    java.lang.String viewModelScoreTextGetValue = null;
    java.lang.String viewModelHomeRedCardsGetValue = null;
    boolean viewModelHomeRedCardsGetValueIsEmpty = false;
    int viewModelHomeRedCardsViewGONEViewVISIBLE = 0;
    java.lang.String viewModelStartTimeTextGetValue = null;
    int viewModelMatchColorGetValueSafeUnbox = 0;
    java.lang.String viewModelGuestLogoGetValue = null;
    int viewModelStatusColorGetValueSafeUnbox = 0;
    java.lang.String viewModelHomeTeamGetValue = null;
    java.lang.String javaLangStringMatchNameGetValue = null;
    boolean viewModelNotStartedGetValueSafeUnbox = false;
    android.view.View.OnClickListener viewModelOnItemClickGetValue = null;
    int viewModelScoreColorGetValueSafeUnbox = 0;
    java.lang.String viewModelHomeLogoGetValue = null;
    int viewModelNotStartedViewGONEViewVISIBLE = 0;

    // A local copy keeps one model for the whole pass, even if setViewModel runs meanwhile.
    com.bratavik.lottery.match.viewmodel.ScoreItemViewModel viewModel = this.viewModel;

    // 0xffff covers all sixteen dirty bits, so with no bit set every read is skipped.
    if ((dirtyFlags & 0xffffL) != 0) {


        // Each mask is 0xc000 plus one slot bit; for example, a guestTeam change leaves 0x0001,
        // and 0x0001 & 0xc001 is non-zero while 0x0001 & 0xc002 is zero, so only this block runs.
        if ((dirtyFlags & 0xc001L) != 0) {
                    ConfigurableField<java.lang.String> viewModelGuestTeam = null;
                    if (viewModel != null) {
                        // read viewModel.guestTeam
                        viewModelGuestTeam = viewModel.guestTeam;
                    }
                    // Moves slot 0's listener onto the current model's field, or drops it when the
                    // model or field is null, so old fields stop triggering rebinds.
                    updateRegistration(0, viewModelGuestTeam);


                    // A null field leaves the text null, which the later setText call writes to
                    // the view.
                    if (viewModelGuestTeam != null) {
                        // read viewModel.guestTeam.value
                        javaLangStringGuestTeamGetValue = viewModelGuestTeam.getCurrentValue();
                    }
        }
        // Runs for a statusText change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc002L) != 0) {
                    ConfigurableField<java.lang.String> viewModelStatusText = null;
                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.statusText;
                    }
                    updateRegistration(1, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.value
                        viewModelStatusTextGetValue = viewModelStatusText.getCurrentValue();
                    }
        }
        // Runs for a guestRedCards change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc004L) != 0) {
                    ConfigurableField<java.lang.String> viewModelGuestRedCards = null;
                    if (viewModel != null) {
                        // read viewModel.guestRedCards
                        viewModelGuestRedCards = viewModel.guestRedCards;
                    }
                    updateRegistration(2, viewModelGuestRedCards);


                    if (viewModelGuestRedCards != null) {
                        // read viewModel.guestRedCards.value
                        viewModelGuestRedCardsGetValue = viewModelGuestRedCards.getCurrentValue();
                    }


                    // read TextUtils.isEmpty(viewModel.guestRedCards.value)
                    viewModelGuestRedCardsGetValueIsEmpty = android.text.TextUtils.isEmpty(viewModelGuestRedCardsGetValue);
            // Nested inside the same test, so this always runs here; the extra bits go only into
            // the local copy of the flags.
            if((dirtyFlags & 0xc004L) != 0) {
                if(viewModelGuestRedCardsGetValueIsEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // read TextUtils.isEmpty(viewModel.guestRedCards.value) ? View.GONE : View.VISIBLE
            viewModelGuestRedCardsViewGONEViewVISIBLE = viewModelGuestRedCardsGetValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Runs for a scoreText change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc008L) != 0) {
                    ConfigurableField<java.lang.String> viewModelScoreText = null;
                    if (viewModel != null) {
                        // read viewModel.scoreText
                        viewModelScoreText = viewModel.scoreText;
                    }
                    updateRegistration(3, viewModelScoreText);


                    if (viewModelScoreText != null) {
                        // read viewModel.scoreText.value
                        viewModelScoreTextGetValue = viewModelScoreText.getCurrentValue();
                    }
        }
        // Works like the guestRedCards block: a null or empty value hides homeNote, and any other
        // text shows it.
        if ((dirtyFlags & 0xc010L) != 0) {
                    ConfigurableField<java.lang.String> viewModelHomeRedCards = null;
                    if (viewModel != null) {
                        // read viewModel.homeRedCards
                        viewModelHomeRedCards = viewModel.homeRedCards;
                    }
                    updateRegistration(4, viewModelHomeRedCards);


                    if (viewModelHomeRedCards != null) {
                        // read viewModel.homeRedCards.value
                        viewModelHomeRedCardsGetValue = viewModelHomeRedCards.getCurrentValue();
                    }


                    // read TextUtils.isEmpty(viewModel.homeRedCards.value)
                    viewModelHomeRedCardsGetValueIsEmpty = android.text.TextUtils.isEmpty(viewModelHomeRedCardsGetValue);
            if((dirtyFlags & 0xc010L) != 0) {
                if(viewModelHomeRedCardsGetValueIsEmpty) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


            // read TextUtils.isEmpty(viewModel.homeRedCards.value) ? View.GONE : View.VISIBLE
            viewModelHomeRedCardsViewGONEViewVISIBLE = viewModelHomeRedCardsGetValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Runs for a startTimeText change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc020L) != 0) {
                    ConfigurableField<java.lang.String> viewModelStartTimeText = null;
                    if (viewModel != null) {
                        // read viewModel.startTimeText
                        viewModelStartTimeText = viewModel.startTimeText;
                    }
                    updateRegistration(5, viewModelStartTimeText);


                    if (viewModelStartTimeText != null) {
                        // read viewModel.startTimeText.value
                        viewModelStartTimeTextGetValue = viewModelStartTimeText.getCurrentValue();
                    }
        }
        // Runs for a guestLogo change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc040L) != 0) {
                    ConfigurableField<java.lang.String> viewModelGuestLogo = null;
                    if (viewModel != null) {
                        // read viewModel.guestLogo
                        viewModelGuestLogo = viewModel.guestLogo;
                    }
                    updateRegistration(6, viewModelGuestLogo);


                    if (viewModelGuestLogo != null) {
                        // read viewModel.guestLogo.value
                        viewModelGuestLogoGetValue = viewModelGuestLogo.getCurrentValue();
                    }
        }
        // Runs for a homeTeam change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc080L) != 0) {
                    ConfigurableField<java.lang.String> viewModelHomeTeam = null;
                    if (viewModel != null) {
                        // read viewModel.homeTeam
                        viewModelHomeTeam = viewModel.homeTeam;
                    }
                    updateRegistration(7, viewModelHomeTeam);


                    if (viewModelHomeTeam != null) {
                        // read viewModel.homeTeam.value
                        viewModelHomeTeamGetValue = viewModelHomeTeam.getCurrentValue();
                    }
        }
        // Mask 0xc000 holds no slot bit, and onItemClick is never registered, so a new listener
        // value shows up only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0xc000L) != 0) {
                    LifecycleField<android.view.View.OnClickListener> viewModelOnItemClick = null;
                    if (viewModel != null) {
                        // read viewModel.onItemClick
                        viewModelOnItemClick = viewModel.onItemClick;
                    }


                    if (viewModelOnItemClick != null) {
                        // read viewModel.onItemClick.value
                        viewModelOnItemClickGetValue = viewModelOnItemClick.getValue();
                    }
        }
        // Runs for a matchName change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc100L) != 0) {
                    ConfigurableField<java.lang.String> viewModelMatchName = null;
                    if (viewModel != null) {
                        // read viewModel.matchName
                        viewModelMatchName = viewModel.matchName;
                    }
                    updateRegistration(8, viewModelMatchName);


                    if (viewModelMatchName != null) {
                        // read viewModel.matchName.value
                        javaLangStringMatchNameGetValue = viewModelMatchName.getCurrentValue();
                    }
        }
        // Runs for a matchColor change, a new model or invalidateAll.
        if ((dirtyFlags & 0xc200L) != 0) {
                    ConfigurableField<java.lang.Integer> viewModelMatchColor = null;
                    java.lang.Integer viewModelMatchColorGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.matchColor
                        viewModelMatchColor = viewModel.matchColor;
                    }
                    updateRegistration(9, viewModelMatchColor);


                    if (viewModelMatchColor != null) {
                        // read viewModel.matchColor.value
                        viewModelMatchColorGetValue = viewModelMatchColor.getCurrentValue();
                    }


                    // read safeUnbox(viewModel.matchColor.value)
                    viewModelMatchColorGetValueSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelMatchColorGetValue);
        }
        // Same pattern for statusColor, which drives awayScore's text color.
        if ((dirtyFlags & 0xc400L) != 0) {
                    ConfigurableField<java.lang.Integer> viewModelStatusColor = null;
                    java.lang.Integer viewModelStatusColorGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.statusColor
                        viewModelStatusColor = viewModel.statusColor;
                    }
                    updateRegistration(10, viewModelStatusColor);


                    if (viewModelStatusColor != null) {
                        // read viewModel.statusColor.value
                        viewModelStatusColorGetValue = viewModelStatusColor.getCurrentValue();
                    }


                    // read safeUnbox(viewModel.statusColor.value)
                    viewModelStatusColorGetValueSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelStatusColorGetValue);
        }
        // Same pattern for scoreColor, which drives homeOdds' text color.
        if ((dirtyFlags & 0xc800L) != 0) {
                    ConfigurableField<java.lang.Integer> viewModelScoreColor = null;
                    java.lang.Integer viewModelScoreColorGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.scoreColor
                        viewModelScoreColor = viewModel.scoreColor;
                    }
                    updateRegistration(11, viewModelScoreColor);


                    if (viewModelScoreColor != null) {
                        // read viewModel.scoreColor.value
                        viewModelScoreColorGetValue = viewModelScoreColor.getCurrentValue();
                    }


                    // read safeUnbox(viewModel.scoreColor.value)
                    viewModelScoreColorGetValueSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelScoreColorGetValue);
        }
        // 0xd000 is 0x8000 | 0x4000 | 0x1000, the notStarted slot bit plus the two all-views bits.
        if ((dirtyFlags & 0xd000L) != 0) {
                    ConfigurableField<java.lang.Boolean> viewModelNotStarted = null;
                    java.lang.Boolean viewModelNotStartedGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.notStarted
                        viewModelNotStarted = viewModel.notStarted;
                    }
                    updateRegistration(12, viewModelNotStarted);


                    if (viewModelNotStarted != null) {
                        // read viewModel.notStarted.value
                        viewModelNotStartedGetValue = viewModelNotStarted.getCurrentValue();
                    }


                    // read safeUnbox(viewModel.notStarted.value)
                    viewModelNotStartedGetValueSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelNotStartedGetValue);
            // safeUnbox turns a null Boolean into false, so a null notStarted leaves homeOdds
            // VISIBLE and only true hides it.
            if((dirtyFlags & 0xd000L) != 0) {
                if(viewModelNotStartedGetValueSafeUnbox) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


            // read safeUnbox(viewModel.notStarted.value) ? View.GONE : View.VISIBLE
            viewModelNotStartedViewGONEViewVISIBLE = viewModelNotStartedGetValueSafeUnbox ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0xe000 is 0x8000 | 0x4000 | 0x2000, the homeLogo slot bit plus the two all-views bits.
        if ((dirtyFlags & 0xe000L) != 0) {
                    ConfigurableField<java.lang.String> viewModelHomeLogo = null;
                    if (viewModel != null) {
                        // read viewModel.homeLogo
                        viewModelHomeLogo = viewModel.homeLogo;
                    }
                    updateRegistration(13, viewModelHomeLogo);


                    if (viewModelHomeLogo != null) {
                        // read viewModel.homeLogo.value
                        viewModelHomeLogoGetValue = viewModelHomeLogo.getCurrentValue();
                    }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xc040L) != 0) {

        // Passes the guest team drawable for both drawable arguments, along with the URL, which
        // may be null.
        com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.guestLogo, viewModelGuestLogoGetValue, getDrawableFromResource(guestLogo, com.bratavik.lottery.match.R.drawable.match_ic_guest_team), getDrawableFromResource(guestLogo, com.bratavik.lottery.match.R.drawable.match_ic_guest_team));
    }
    // From here on, each view write uses the same mask as the block that read its value, so a
    // value is written only in a pass that computed it.
    if ((dirtyFlags & 0xc001L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.guestName, javaLangStringGuestTeamGetValue);
    }
    if ((dirtyFlags & 0xc004L) != 0) {

        // Visibility is set before the text, both from the same guestRedCards value; for example,
        // "" gives GONE and "2" gives VISIBLE.
        this.guestNote.setVisibility(viewModelGuestRedCardsViewGONEViewVISIBLE);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.guestNote, viewModelGuestRedCardsGetValue);
    }
    if ((dirtyFlags & 0xe000L) != 0) {

        // Same as the guest logo, using the home team drawable for both drawable arguments.
        com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.homeLogo, viewModelHomeLogoGetValue, getDrawableFromResource(homeLogo, com.bratavik.lottery.match.R.drawable.match_ic_home_team), getDrawableFromResource(homeLogo, com.bratavik.lottery.match.R.drawable.match_ic_home_team));
    }
    if ((dirtyFlags & 0xc080L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.homeName, viewModelHomeTeamGetValue);
    }
    if ((dirtyFlags & 0xc010L) != 0) {

        // A null or empty homeRedCards hides homeNote; otherwise it shows that text.
        this.homeNote.setVisibility(viewModelHomeRedCardsViewGONEViewVISIBLE);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.homeNote, viewModelHomeRedCardsGetValue);
    }
    if ((dirtyFlags & 0xc100L) != 0) {

        // homeScore's text and its color come from two fields, matchName and matchColor, and each
        // has its own mask, so either can update alone.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, javaLangStringMatchNameGetValue);
    }
    if ((dirtyFlags & 0xc200L) != 0) {

        this.homeScore.setTextColor(viewModelMatchColorGetValueSafeUnbox);
    }
    if ((dirtyFlags & 0xd000L) != 0) {

        // homeOdds takes three fields: notStarted for visibility, scoreText for text and
        // scoreColor for color; a true notStarted hides it whatever its text.
        this.homeOdds.setVisibility(viewModelNotStartedViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xc008L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.homeOdds, viewModelScoreTextGetValue);
    }
    if ((dirtyFlags & 0xc800L) != 0) {

        this.homeOdds.setTextColor(viewModelScoreColorGetValueSafeUnbox);
    }
    if ((dirtyFlags & 0xc020L) != 0) {

        // awayName shows the startTimeText value.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.awayName, viewModelStartTimeTextGetValue);
    }
    if ((dirtyFlags & 0xc002L) != 0) {

        // awayScore's text comes from statusText, and its color comes from statusColor below.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, viewModelStatusTextGetValue);
    }
    if ((dirtyFlags & 0xc400L) != 0) {

        this.awayScore.setTextColor(viewModelStatusColorGetValueSafeUnbox);
    }
    if ((dirtyFlags & 0xc000L) != 0) {

        // A null listener value clears any click listener left by a previous model.
        this.rootLayout.setOnClickListener(viewModelOnItemClickGetValue);
    }
  }

}
