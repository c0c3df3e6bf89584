/*
 * Binds one list row's views to a RecommendRecordViewModel: the constructor finds the row's views,
 * setItem or setVariable stores the view model, and executeBindings copies its observable values
 * into texts, images, a colour, visibilities, a child view and click listeners. A single long of
 * dirty bits is the shared state. Each of the 26 observed fields, a new item and a full
 * invalidation owns one bit, set under the object's lock by setItem, invalidateAll and the
 * onChange handlers that onFieldChange dispatches to. executeBindings takes and clears those bits,
 * re-reads and re-registers only the fields whose own bit or the item/invalidate bits are set,
 * derives visibilities, then updates only the views tied to those bits. The left icon's visibility
 * combines the free-limit and top flags, while the listeners and badge container refresh only when
 * the item is replaced or everything is invalidated.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Concrete binding for the recommend list row; the view fields it assigns (subtitleText,
 * avatarImage and the rest) and the item field are inherited from RecommendRecyclerItemBinding.
 */
public class RecyclerItemBinding extends RecommendRecyclerItemBinding {

    /**
     * Includes
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * 带 id 的 View 与其在 bindings 数组中的下标
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that carry an id but get no bound value are placed in slots 24 to 31 of the
        // bindings array, after the 24 bound views in slots 0 to 23; the constructor hands them to
        // the superclass by these slot numbers, so each slot here must match the cast at that
        // slot.
        sViewsWithIds.put(R2.id.recommend_list_item_container, 24);
        sViewsWithIds.put(R2.id.recommend_item_user_divider, 25);
        sViewsWithIds.put(R2.id.recommend_item_name_container, 26);
        sViewsWithIds.put(R2.id.recommend_item_separator, 27);
        sViewsWithIds.put(R2.id.recommend_item_match_and_other, 28);
        sViewsWithIds.put(R2.id.recommend_item_analysisName, 29);
        sViewsWithIds.put(R2.id.recommend_item_match_divider, 30);
        sViewsWithIds.put(R2.id.recommend_item_other, 31);
    }

    /**
     * Bits 0 to 25 mark the observable with the same local field id as changed, bit 26 (0x4000000)
     * marks a new item and bit 27 (0x8000000) a full invalidation; higher bits are set only on the
     * local copy inside executeBindings to record which branch a derived value took. Starting at
     * -1 sets every bit, so hasPendingBindings is true even before the constructor's invalidateAll
     * narrows the value to bit 27.
     */
    private long mDirtyFlags = -1;
    /**
     * The row's outer RelativeLayout, taken from slot 0 of the bindings array; it has no bound
     * value of its own.
     */
    @NonNull
    private final RelativeLayout mRoot;

    /**
     * ViewDataBinding Constructor
     *
     * @param bindingComponent DataBindingComponent 实例
     * @param root             View
     */
    public RecyclerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated row and fills a 32-slot array, placing tagged views by
        // their tag index and id-only views by the slots in sViewsWithIds; with no included
        // layouts sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * ViewDataBinding Private Constructor
     *
     * @param bindingComponent DataBindingComponent 实例
     * @param root             View
     * @param bindings         所有子 View
     */
    private RecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 26 passed first is the count of observable local fields, matching ids 0 to 25 in
        // onFieldChange and updateRegistration; the casts that follow must stay in the order of
        // the superclass constructor's view parameters, since each slot is tied to one view type
        // and a mismatch fails with a ClassCastException.
        super(bindingComponent, root, 26
                , (TextView) bindings[29]
                , (TextView) bindings[17]
                , (CircleImageView) bindings[2]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[21]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[10]
                , (LinearLayout) bindings[28]
                , (TextView) bindings[13]
                , (View) bindings[30]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[26]
                , (TextView) bindings[22]
                , (RelativeLayout) bindings[31]
                , (TextView) bindings[8]
                , (TextView) bindings[20]
                , (TextView) bindings[15]
                , (TextView) bindings[9]
                , (View) bindings[27]
                , (TextView) bindings[19]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[1]
                , (View) bindings[25]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[24]
                , (ImageView) bindings[18]
                , (ImageView) bindings[23]
        );
        // Slot 0 always holds the layout root because mapBindings visits the root first.
        this.mRoot = (RelativeLayout) bindings[0];
        // Tags on bound views are cleared once mapBindings has used them, so they are free for
        // other code and no longer look like binding markers.
        this.mRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.avatarImage.setTag(null);
        this.headerLayout.setTag(null);
        this.nameText.setTag(null);
        this.rankText.setTag(null);
        this.dateText.setTag(null);
        this.contentLayout.setTag(null);
        this.priceText.setTag(null);
        this.scoreText.setTag(null);
        this.oddsText.setTag(null);
        this.countText.setTag(null);
        this.statusText.setTag(null);
        this.likeText.setTag(null);
        this.commentText.setTag(null);
        this.shareText.setTag(null);
        this.viewText.setTag(null);
        this.moreText.setTag(null);
        this.bottomLayout.setTag(null);
        this.extraLayout.setTag(null);
        this.tagText.setTag(null);
        this.extraText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then schedules the
        // first full bind, so the row shows values only after executeBindings has run once.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Dirty bits are written under the object's lock because observable callbacks and setters
        // may arrive while executeBindings is copying and clearing them.
        synchronized (this) {
            // Assigning instead of OR-ing drops the start value of -1 and any earlier bits; bit 27
            // alone is enough because every mask in executeBindings includes 0xc000000, so all
            // fields are re-read and all views updated.
            mDirtyFlags = 0x8000000L;
        }
        // Rebinding is only scheduled here; the views change when executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 start value, counts as pending; the check takes the
            // same lock as the writers so it never reads a half-updated value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BindingConstants.VIEW_MODEL is accepted; any other id leaves the binding untouched
        // and returns false so a caller can tell the variable does not exist on this layout.
        boolean variableSet = true;
        if (BindingConstants.VIEW_MODEL == variableId) {
            setItem((RecommendRecordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable RecommendRecordViewModel item) {
        // The item reference is stored before the dirty bit is set, so a rebind that sees bit 26
        // always finds the new item.
        this.item = item;
        synchronized (this) {
            // Bit 26 appears in every field mask, so a new item, or a null one, makes
            // executeBindings re-read and re-register all 26 fields and refresh the listeners and
            // badge container, which have no bit of their own.
            mDirtyFlags |= 0x4000000L;
        }
        // Observers of the binding itself hear about the new view model before the rebind request
        // is made.
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so each case here
        // must keep the same number and value type as that registration; the unchecked casts rely
        // on it.
        switch (localFieldId) {
            case 0:
                return onChangeWonIconRes((ConfigurableField<Integer>) object, fieldId);
            case 1:
                return onChangeMatchDateText((ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeIsWon((ConfigurableField<Boolean>) object, fieldId);
            case 3:
                return onChangeAnalysisText((ConfigurableField<Spanned>) object, fieldId);
            case 4:
                return onChangeSatisfactionText((ConfigurableField<Spanned>) object, fieldId);
            case 5:
                return onChangeLastTenStatusText((ConfigurableField<Spanned>) object, fieldId);
            case 6:
                return onChangeRecommendText((ConfigurableField<Spanned>) object, fieldId);
            case 7:
                return onChangeFavourableCountText((ConfigurableField<String>) object, fieldId);
            case 8:
                return onChangeIsFreeLimit((ConfigurableField<Boolean>) object, fieldId);
            case 9:
                return onChangeHasDetailText((ConfigurableField<Boolean>) object, fieldId);
            case 10:
                return onChangeMatchNum((ConfigurableField<String>) object, fieldId);
            case 11:
                return onChangeIsTop((ConfigurableField<Boolean>) object, fieldId);
            case 12:
                return onChangeTextColor((ConfigurableField<Integer>) object, fieldId);
            case 13:
                return onChangeAllowTop((ConfigurableField<Boolean>) object, fieldId);
            case 14:
                return onChangeVersusText((ConfigurableField<Spanned>) object, fieldId);
            case 15:
                return onChangePublishDateText((ConfigurableField<String>) object, fieldId);
            case 16:
                return onChangeNegativeCountText((ConfigurableField<String>) object, fieldId);
            case 17:
                return onChangeViewText((ConfigurableField<Spanned>) object, fieldId);
            case 18:
                return onChangePosterLevel((ConfigurableField<String>) object, fieldId);
            case 19:
                return onChangePosterName((ConfigurableField<String>) object, fieldId);
            case 20:
                return onChangeMatchName((ConfigurableField<String>) object, fieldId);
            case 21:
                return onChangeTopIconRes((ConfigurableField<Integer>) object, fieldId);
            case 22:
                return onChangeHasPoster((ConfigurableField<Boolean>) object, fieldId);
            case 23:
                return onChangeProfitText((ConfigurableField<Spanned>) object, fieldId);
            case 24:
                return onChangeAudioBackground((ConfigurableField<Drawable>) object, fieldId);
            case 25:
                return onChangePosterAvatar((ConfigurableField<String>) object, fieldId);
        }
        // An id outside 0 to 25 is not a field this binding registered, so nothing is marked and
        // no rebind follows.
        return false;
    }

    /**
     * Each handler below reacts only when the whole observable reports a change
     * (BindingConstants.ALL); a change to a single named property returns false and sets no bit.
     * This one sets bit 0, which refreshes the right icon's image resource.
     */
    private boolean onChangeWonIconRes(ConfigurableField<Integer> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1 so the match date text is re-read into priceText.
     */
    private boolean onChangeMatchDateText(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2; the right icon's visibility is then recomputed from whether isWon holds any
     * value.
     */
    private boolean onChangeIsWon(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 3 so the analysis text is re-read into subtitleText.
     */
    private boolean onChangeAnalysisText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4; the satisfaction text and its visibility in viewText are recomputed together.
     */
    private boolean onChangeSatisfactionText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 5; rankText gets the last-ten status text and a visibility based on whether that
     * text is null.
     */
    private boolean onChangeLastTenStatusText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 6 so the recommend text is re-read into shareText.
     */
    private boolean onChangeRecommendText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 7 so the favourable count text is re-read into nameText.
     */
    private boolean onChangeFavourableCountText(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8; because the free-limit mask 0xc000900 covers this bit, the free-limit value is
     * re-read and the left icon's visibility recomputed.
     */
    private boolean onChangeIsFreeLimit(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 9; the header layout's visibility is recomputed from hasDetailText.
     */
    private boolean onChangeHasDetailText(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 10; oddsText gets the match number and is hidden when that number is null or empty.
     */
    private boolean onChangeMatchNum(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 11 (0x800), which the free-limit mask 0xc000900 also covers, so a change to isTop
     * re-reads isFreeLimit first and isTop itself is read only when the row is not free-limit.
     */
    private boolean onChangeIsTop(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 12 so the text colour of subtitleText is re-applied.
     */
    private boolean onChangeTextColor(ConfigurableField<Integer> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 13; the visibility of moreText is recomputed from allowTop.
     */
    private boolean onChangeAllowTop(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 14; tagText gets the versus text and is hidden when that text is null.
     */
    private boolean onChangeVersusText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 15 so the publish date text is re-read into commentText.
     */
    private boolean onChangePublishDateText(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16 so the negative count text is re-read into statusText.
     */
    private boolean onChangeNegativeCountText(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 17 so the view text is re-read into extraText.
     */
    private boolean onChangeViewText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 18 so the poster level is re-read into dateText.
     */
    private boolean onChangePosterLevel(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 19 so the poster name is re-read into countText.
     */
    private boolean onChangePosterName(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 20 so the match name is re-read into scoreText.
     */
    private boolean onChangeMatchName(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 21 so the left icon's image resource is re-applied from topIconRes.
     */
    private boolean onChangeTopIconRes(ConfigurableField<Integer> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 22; extraLayout's visibility is recomputed from hasPoster.
     */
    private boolean onChangeHasPoster(ConfigurableField<Boolean> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 23; likeText gets the profit text and is hidden when that text is null.
     */
    private boolean onChangeProfitText(ConfigurableField<Spanned> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 24 (0x1000000); subtitleText's background is replaced with the new drawable.
     */
    private boolean onChangeAudioBackground(ConfigurableField<Drawable> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 25 (0x2000000); the avatar image reloads from the new poster avatar value.
     */
    private boolean onChangePosterAvatar(ConfigurableField<String> item, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared in one locked step, so a change that arrives while
            // the views are being updated sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // 声明字段
        RecommendRecordViewModel item = this.item;
        Spanned analysisText;
        Spanned lastTenStatusText;
        int lastTenStatusVisibility;
        View badgeContainer;
        boolean isFreeLimit;
        Drawable audioBackground;
        String posterAvatar;
        int wonIconRes;
        int wonIconVisibility;
        Spanned satisfactionText;
        int satisfactionVisibility;
        Spanned recommendText;
        View.OnClickListener onContentClick;
        View.OnClickListener onTopClick;
        String favourableCountText;
        View.OnClickListener onPosterClick;
        int detailVisibility;
        String matchNum;
        int matchNumVisibility;
        int textColor;
        int allowTopVisibility;
        Spanned versusText;
        int versusVisibility;
        String publishDateText;
        String negativeCountText;
        Spanned viewTextValue;
        int topIconRes;
        String posterName;
        String matchName;
        int posterVisibility;
        Spanned profitText;
        int profitVisibility;
        String posterLevel;
        String matchDateText;

        // 读取 ViewModel 字段并注册监听
        if ((dirtyFlags & 0xfffffffL) != 0L) {
            // Each mask is one field's bit plus 0xc000000, so a field is re-read when it changed
            // itself, when the item was replaced or on a full invalidation. The same mask guards
            // the matching view update below.
            if ((dirtyFlags & 0xc000001L) != 0L) {
                ConfigurableField<Integer> wonIconResField;
                if (item != null) {
                    wonIconResField = item.wonIconRes;
                } else {
                    wonIconResField = null;
                }
                // Re-registering on every read moves the listener to the current item's field;
                // with a null field the old registration is dropped, so a previous item's changes
                // no longer reach this row.
                updateRegistration(0, wonIconResField);
                // safeUnbox turns a missing field or a null value into 0, so wonIconRes is never
                // null when applied.
                wonIconRes = ViewDataBinding.safeUnbox(wonIconResField != null ? wonIconResField.get() : null);
            } else {
                wonIconRes = 0;
            }
            if ((dirtyFlags & 0xc000002L) != 0L) {
                ConfigurableField<String> matchDateTextField;
                if (item != null) {
                    matchDateTextField = item.matchDateText;
                } else {
                    matchDateTextField = null;
                }
                updateRegistration(1, matchDateTextField);
                if (matchDateTextField != null) {
                    matchDateText = matchDateTextField.get();
                } else {
                    matchDateText = null;
                }
            } else {
                matchDateText = null;
            }
            // The masked value is kept in a local so the same bits can decide whether the branch
            // flags are recorded.
            long isWonDirty = dirtyFlags & 0xc000004L;
            if (isWonDirty != 0L) {
                ConfigurableField<Boolean> isWonField;
                if (item != null) {
                    isWonField = item.isWon;
                } else {
                    isWonField = null;
                }
                updateRegistration(2, isWonField);
                // Only the presence of a value matters, not its truth: isWon holding false still
                // counts as a result, and only a null value or missing field counts as none.
                boolean hasResult = (isWonField != null ? isWonField.get() : null) != null;
                if (isWonDirty != 0L) {
                    if (hasResult) {
                        // The high bits only note on the local copy which branch was taken; they
                        // never reach mDirtyFlags.
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                // Example: isWon holding false gives hasResult true, so the right icon is VISIBLE;
                // a null isWon gives GONE.
                wonIconVisibility = hasResult ? View.VISIBLE : View.GONE;
            } else {
                wonIconVisibility = 0;
            }
            // Analysis text has no derived value and is passed to subtitleText as read.
            if ((dirtyFlags & 0xc000008L) != 0L) {
                ConfigurableField<Spanned> analysisTextField;
                if (item != null) {
                    analysisTextField = item.analysisText;
                } else {
                    analysisTextField = null;
                }
                updateRegistration(3, analysisTextField);
                if (analysisTextField != null) {
                    analysisText = analysisTextField.get();
                } else {
                    analysisText = null;
                }
            } else {
                analysisText = null;
            }
            // Satisfaction text and its visibility come from one read so viewText's text and
            // visibility change together.
            long satisfactionDirty = dirtyFlags & 0xc000010L;
            if (satisfactionDirty != 0L) {
                ConfigurableField<Spanned> satisfactionTextField;
                if (item != null) {
                    satisfactionTextField = item.satisfactionText;
                } else {
                    satisfactionTextField = null;
                }
                updateRegistration(4, satisfactionTextField);
                if (satisfactionTextField != null) {
                    satisfactionText = satisfactionTextField.get();
                } else {
                    satisfactionText = null;
                }
                // Only null hides the view; an empty Spanned still counts as present.
                boolean isNull = satisfactionText == null;
                if (satisfactionDirty != 0L) {
                    if (isNull) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // Example: a null satisfaction text gives GONE; any non-null value, even of length
                // 0, gives VISIBLE.
                satisfactionVisibility = isNull ? View.GONE : View.VISIBLE;
            } else {
                satisfactionText = null;
                satisfactionVisibility = 0;
            }
            // The last-ten status text decides its own visibility the same way: null hides
            // rankText, anything else shows it.
            long lastTenStatusDirty = dirtyFlags & 0xc000020L;
            if (lastTenStatusDirty != 0L) {
                ConfigurableField<Spanned> lastTenStatusTextField;
                if (item != null) {
                    lastTenStatusTextField = item.lastTenStatusText;
                } else {
                    lastTenStatusTextField = null;
                }
                updateRegistration(5, lastTenStatusTextField);
                if (lastTenStatusTextField != null) {
                    lastTenStatusText = lastTenStatusTextField.get();
                } else {
                    lastTenStatusText = null;
                }
                boolean isNull = lastTenStatusText == null;
                if (lastTenStatusDirty != 0L) {
                    if (isNull) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                lastTenStatusVisibility = isNull ? View.GONE : View.VISIBLE;
            } else {
                lastTenStatusText = null;
                lastTenStatusVisibility = 0;
            }
            // Recommend text is passed to shareText unchanged.
            if ((dirtyFlags & 0xc000040L) != 0L) {
                ConfigurableField<Spanned> recommendTextField;
                if (item != null) {
                    recommendTextField = item.recommendText;
                } else {
                    recommendTextField = null;
                }
                updateRegistration(6, recommendTextField);
                if (recommendTextField != null) {
                    recommendText = recommendTextField.get();
                } else {
                    recommendText = null;
                }
            } else {
                recommendText = null;
            }
            // Favourable count text is passed to nameText unchanged.
            if ((dirtyFlags & 0xc000080L) != 0L) {
                ConfigurableField<String> favourableCountTextField;
                if (item != null) {
                    favourableCountTextField = item.favourableCountText;
                } else {
                    favourableCountTextField = null;
                }
                updateRegistration(7, favourableCountTextField);
                if (favourableCountTextField != null) {
                    favourableCountText = favourableCountTextField.get();
                } else {
                    favourableCountText = null;
                }
            } else {
                favourableCountText = null;
            }
            // 0xc000900 includes bit 11 (isTop) as well as bit 8 (isFreeLimit), because the left
            // icon's visibility needs both and isFreeLimit decides whether isTop is read at all.
            long isFreeLimitDirty = dirtyFlags & 0xc000900L;
            if (isFreeLimitDirty != 0L) {
                ConfigurableField<Boolean> isFreeLimitField;
                if (item != null) {
                    isFreeLimitField = item.isFreeLimit;
                } else {
                    isFreeLimitField = null;
                }
                updateRegistration(8, isFreeLimitField);
                // A missing field or null value unboxes to false, so a row with no free-limit
                // value falls through to the isTop check.
                isFreeLimit = ViewDataBinding.safeUnbox(isFreeLimitField != null ? isFreeLimitField.get() : null);
                if (isFreeLimitDirty != 0L) {
                    // When the row is free-limit the 0x40000000000 bit stays clear and isTop is
                    // not read or re-registered in this pass.
                    if (isFreeLimit) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        // isTop 仅在非限免时读取
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            } else {
                isFreeLimit = false;
            }
            // The badge container and the three click listeners are LifecycleFields that are never
            // registered, so this block runs only on a new item or full invalidation; changing
            // them on a live item does not update the row by itself.
            if ((dirtyFlags & 0xc000000L) != 0L) {
                LifecycleField<View> badgeContainerField;
                LifecycleField<View.OnClickListener> onContentClickField;
                LifecycleField<View.OnClickListener> onTopClickField;
                LifecycleField<View.OnClickListener> onPosterClickField;
                if (item != null) {
                    badgeContainerField = item.badgeContainer;
                    onContentClickField = item.onContentClick;
                    onTopClickField = item.onTopClick;
                    onPosterClickField = item.onPosterClick;
                } else {
                    onPosterClickField = null;
                    badgeContainerField = null;
                    onContentClickField = null;
                    onTopClickField = null;
                }
                // A null item yields null for all four values, which clears the listeners and
                // passes a null child to the bottom layout.
                badgeContainer = badgeContainerField != null ? badgeContainerField.getValue() : null;
                if (onContentClickField != null) {
                    onContentClick = onContentClickField.getValue();
                } else {
                    onContentClick = null;
                }
                onTopClick = onTopClickField != null ? onTopClickField.getValue() : null;
                if (onPosterClickField != null) {
                    onPosterClick = onPosterClickField.getValue();
                } else {
                    onPosterClick = null;
                }
            } else {
                onPosterClick = null;
                badgeContainer = null;
                onContentClick = null;
                onTopClick = null;
            }
            // Missing or null hasDetailText unboxes to false and hides the header layout.
            long hasDetailDirty = dirtyFlags & 0xc000200L;
            if (hasDetailDirty != 0L) {
                ConfigurableField<Boolean> hasDetailTextField;
                if (item != null) {
                    hasDetailTextField = item.hasDetailText;
                } else {
                    hasDetailTextField = null;
                }
                updateRegistration(9, hasDetailTextField);
                boolean hasDetailText = ViewDataBinding.safeUnbox(hasDetailTextField != null ? hasDetailTextField.get() : null);
                if (hasDetailDirty != 0L) {
                    if (hasDetailText) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // Example: hasDetailText true gives VISIBLE; false, null or a missing field gives
                // GONE.
                if (!hasDetailText) {
                    detailVisibility = View.GONE;
                } else {
                    detailVisibility = View.VISIBLE;
                }
            } else {
                detailVisibility = 0;
            }
            // The match number's text and visibility come from the same read so oddsText never
            // shows an empty label.
            long matchNumDirty = dirtyFlags & 0xc000400L;
            if (matchNumDirty != 0L) {
                ConfigurableField<String> matchNumField;
                if (item != null) {
                    matchNumField = item.matchNum;
                } else {
                    matchNumField = null;
                }
                updateRegistration(10, matchNumField);
                if (matchNumField != null) {
                    matchNum = matchNumField.get();
                } else {
                    matchNum = null;
                }
                // TextUtils.isEmpty treats both null and "" as empty, so either hides oddsText.
                boolean empty = TextUtils.isEmpty(matchNum);
                if (matchNumDirty != 0L) {
                    if (empty) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if (empty) {
                    matchNumVisibility = View.GONE;
                } else {
                    matchNumVisibility = View.VISIBLE;
                }
            } else {
                matchNum = null;
                matchNumVisibility = 0;
            }
            // A missing or null colour unboxes to 0, which is applied to subtitleText as the
            // colour value.
            if ((dirtyFlags & 0xc001000L) != 0L) {
                ConfigurableField<Integer> textColorField;
                if (item != null) {
                    textColorField = item.textColor;
                } else {
                    textColorField = null;
                }
                updateRegistration(12, textColorField);
                textColor = ViewDataBinding.safeUnbox(textColorField != null ? textColorField.get() : null);
            } else {
                textColor = 0;
            }
            // allowTop decides only whether moreText is shown; the top click listener on moreText
            // is set in the listener block.
            long allowTopDirty = dirtyFlags & 0xc002000L;
            if (allowTopDirty != 0L) {
                ConfigurableField<Boolean> allowTopField;
                if (item != null) {
                    allowTopField = item.allowTop;
                } else {
                    allowTopField = null;
                }
                updateRegistration(13, allowTopField);
                // Missing or null allowTop unboxes to false, which hides moreText.
                boolean allowTop = ViewDataBinding.safeUnbox(allowTopField != null ? allowTopField.get() : null);
                if (allowTopDirty != 0L) {
                    if (allowTop) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if (!allowTop) {
                    allowTopVisibility = View.GONE;
                } else {
                    allowTopVisibility = View.VISIBLE;
                }
            } else {
                allowTopVisibility = 0;
            }
            // Versus text is null-checked like the other Spanned values, and only null hides
            // tagText.
            long versusDirty = dirtyFlags & 0xc004000L;
            if (versusDirty != 0L) {
                ConfigurableField<Spanned> versusTextField;
                if (item != null) {
                    versusTextField = item.versusText;
                } else {
                    versusTextField = null;
                }
                updateRegistration(14, versusTextField);
                if (versusTextField != null) {
                    versusText = versusTextField.get();
                } else {
                    versusText = null;
                }
                boolean isNull = versusText == null;
                if (versusDirty != 0L) {
                    if (isNull) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                versusVisibility = isNull ? View.GONE : View.VISIBLE;
            } else {
                versusText = null;
                versusVisibility = 0;
            }
            // Publish date text goes to commentText unchanged.
            if ((dirtyFlags & 0xc008000L) != 0L) {
                ConfigurableField<String> publishDateTextField;
                if (item != null) {
                    publishDateTextField = item.publishDateText;
                } else {
                    publishDateTextField = null;
                }
                updateRegistration(15, publishDateTextField);
                if (publishDateTextField != null) {
                    publishDateText = publishDateTextField.get();
                } else {
                    publishDateText = null;
                }
            } else {
                publishDateText = null;
            }
            // Negative count text goes to statusText unchanged.
            if ((dirtyFlags & 0xc010000L) != 0L) {
                ConfigurableField<String> negativeCountTextField;
                if (item != null) {
                    negativeCountTextField = item.negativeCountText;
                } else {
                    negativeCountTextField = null;
                }
                updateRegistration(16, negativeCountTextField);
                if (negativeCountTextField != null) {
                    negativeCountText = negativeCountTextField.get();
                } else {
                    negativeCountText = null;
                }
            } else {
                negativeCountText = null;
            }
            // The value lives in viewTextValue so it does not clash with the inherited viewText
            // view, and it is applied to extraText.
            if ((dirtyFlags & 0xc020000L) != 0L) {
                ConfigurableField<Spanned> viewTextField;
                if (item != null) {
                    viewTextField = item.viewText;
                } else {
                    viewTextField = null;
                }
                updateRegistration(17, viewTextField);
                if (viewTextField != null) {
                    viewTextValue = viewTextField.get();
                } else {
                    viewTextValue = null;
                }
            } else {
                viewTextValue = null;
            }
            // Poster level goes to dateText unchanged.
            if ((dirtyFlags & 0xc040000L) != 0L) {
                ConfigurableField<String> posterLevelField;
                if (item != null) {
                    posterLevelField = item.posterLevel;
                } else {
                    posterLevelField = null;
                }
                updateRegistration(18, posterLevelField);
                if (posterLevelField != null) {
                    posterLevel = posterLevelField.get();
                } else {
                    posterLevel = null;
                }
            } else {
                posterLevel = null;
            }
            // Poster name goes to countText unchanged.
            if ((dirtyFlags & 0xc080000L) != 0L) {
                ConfigurableField<String> posterNameField;
                if (item != null) {
                    posterNameField = item.posterName;
                } else {
                    posterNameField = null;
                }
                updateRegistration(19, posterNameField);
                if (posterNameField != null) {
                    posterName = posterNameField.get();
                } else {
                    posterName = null;
                }
            } else {
                posterName = null;
            }
            // Match name goes to scoreText unchanged.
            if ((dirtyFlags & 0xc100000L) != 0L) {
                ConfigurableField<String> matchNameField;
                if (item != null) {
                    matchNameField = item.matchName;
                } else {
                    matchNameField = null;
                }
                updateRegistration(20, matchNameField);
                if (matchNameField != null) {
                    matchName = matchNameField.get();
                } else {
                    matchName = null;
                }
            } else {
                matchName = null;
            }
            // The top icon resource goes to the left icon through BindingAdapters.setSrcResource.
            if ((dirtyFlags & 0xc200000L) != 0L) {
                ConfigurableField<Integer> topIconResField;
                if (item != null) {
                    topIconResField = item.topIconRes;
                } else {
                    topIconResField = null;
                }
                updateRegistration(21, topIconResField);
                // A missing field or null value unboxes to 0 before being passed on.
                topIconRes = ViewDataBinding.safeUnbox(topIconResField != null ? topIconResField.get() : null);
            } else {
                topIconRes = 0;
            }
            // hasPoster controls only extraLayout's visibility; the poster click listener on that
            // layout is set separately.
            long hasPosterDirty = dirtyFlags & 0xc400000L;
            if (hasPosterDirty != 0L) {
                ConfigurableField<Boolean> hasPosterField;
                if (item != null) {
                    hasPosterField = item.hasPoster;
                } else {
                    hasPosterField = null;
                }
                updateRegistration(22, hasPosterField);
                // Missing or null hasPoster unboxes to false and hides extraLayout.
                boolean hasPoster = ViewDataBinding.safeUnbox(hasPosterField != null ? hasPosterField.get() : null);
                if (hasPosterDirty != 0L) {
                    if (hasPoster) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if (!hasPoster) {
                    posterVisibility = View.GONE;
                } else {
                    posterVisibility = View.VISIBLE;
                }
            } else {
                posterVisibility = 0;
            }
            // Profit text decides likeText's visibility: null hides it, any other value shows it.
            long profitDirty = dirtyFlags & 0xc800000L;
            if (profitDirty != 0L) {
                ConfigurableField<Spanned> profitTextField;
                if (item != null) {
                    profitTextField = item.profitText;
                } else {
                    profitTextField = null;
                }
                updateRegistration(23, profitTextField);
                if (profitTextField != null) {
                    profitText = profitTextField.get();
                } else {
                    profitText = null;
                }
                boolean isNull = profitText == null;
                if (profitDirty != 0L) {
                    if (isNull) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                profitVisibility = isNull ? View.GONE : View.VISIBLE;
            } else {
                profitText = null;
                profitVisibility = 0;
            }
            // 0xd000000 is bit 24 plus the item and invalidate bits; the audio background is the
            // only input for subtitleText's background.
            if ((dirtyFlags & 0xd000000L) != 0L) {
                ConfigurableField<Drawable> audioBackgroundField;
                if (item != null) {
                    audioBackgroundField = item.audioBackground;
                } else {
                    audioBackgroundField = null;
                }
                updateRegistration(24, audioBackgroundField);
                if (audioBackgroundField != null) {
                    audioBackground = audioBackgroundField.get();
                } else {
                    audioBackground = null;
                }
            } else {
                audioBackground = null;
            }
            // 0xe000000 is bit 25 plus the item and invalidate bits, guarding both this read and
            // the avatar image load.
            if ((dirtyFlags & 0xe000000L) != 0L) {
                ConfigurableField<String> posterAvatarField;
                if (item != null) {
                    posterAvatarField = item.posterAvatar;
                } else {
                    posterAvatarField = null;
                }
                updateRegistration(25, posterAvatarField);
                if (posterAvatarField != null) {
                    posterAvatar = posterAvatarField.get();
                } else {
                    posterAvatar = null;
                }
            } else {
                posterAvatar = null;
            }
        } else {
            // No field, item or invalidate bit was set, so every local gets a default; the update
            // blocks below are skipped as well, because their masks test the same bits.
            posterAvatar = null;
            audioBackground = null;
            favourableCountText = null;
            posterLevel = null;
            lastTenStatusText = null;
            analysisText = null;
            onContentClick = null;
            onTopClick = null;
            onPosterClick = null;
            matchDateText = null;
            badgeContainer = null;
            matchName = null;
            matchNum = null;
            posterName = null;
            negativeCountText = null;
            profitText = null;
            publishDateText = null;
            recommendText = null;
            satisfactionText = null;
            versusText = null;
            viewTextValue = null;
            textColor = 0;
            detailVisibility = 0;
            lastTenStatusVisibility = 0;
            isFreeLimit = false;
            matchNumVisibility = 0;
            profitVisibility = 0;
            satisfactionVisibility = 0;
            allowTopVisibility = 0;
            posterVisibility = 0;
            versusVisibility = 0;
            topIconRes = 0;
            wonIconVisibility = 0;
            wonIconRes = 0;
        }

        boolean isTop;
        // This bit is set above only when the free-limit block ran and found the row not
        // free-limit, so isTop is read and registered only in that case.
        if ((dirtyFlags & 0x40000000000L) != 0L) {
            ConfigurableField<Boolean> isTopField;
            if (item != null) {
                isTopField = item.isTop;
            } else {
                isTopField = null;
            }
            // isTop is registered under id 11 here rather than in the main block, because it is
            // needed only when isFreeLimit is false.
            updateRegistration(11, isTopField);
            isTop = ViewDataBinding.safeUnbox(isTopField != null ? isTopField.get() : null);
        } else {
            isTop = false;
        }
        // 限免或置顶时显示左侧图标
        long topIconDirty = dirtyFlags & 0xc000900L;
        int topIconVisibility;
        if (topIconDirty != 0L) {
            // A free-limit row forces isTop true, so the icon shows whatever isTop holds. Example:
            // isFreeLimit true gives VISIBLE; isFreeLimit false with isTop false gives GONE;
            // isFreeLimit false with isTop true gives VISIBLE.
            if (isFreeLimit) {
                isTop = true;
            }
            if (topIconDirty != 0L) {
                // Records the chosen branch on the local copy only, like the other high bits.
                dirtyFlags = isTop ? dirtyFlags | 0x2000000000L : dirtyFlags | 0x1000000000L;
            }
            topIconVisibility = isTop ? View.VISIBLE : View.GONE;
        } else {
            topIconVisibility = 0;
        }

        // 更新视图
        if ((dirtyFlags & 0xd000000L) != 0L) {
            ViewBindingAdapter.setBackground(this.subtitleText, audioBackground);
        }
        if ((dirtyFlags & 0xc000008L) != 0L) {
            // subtitleText is fed by three separate fields: background, text and colour, each with
            // its own bit, so one can change without resetting the others.
            TextViewBindingAdapter.setText(this.subtitleText, analysisText);
        }
        if ((dirtyFlags & 0xc001000L) != 0L) {
            this.subtitleText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0xe000000L) != 0L) {
            // The same default user drawable is passed for both drawable arguments of
            // BindingAdapters.setImageUrl, so a missing avatar and any second fallback case show
            // the same image.
            BindingAdapters.setImageUrl(this.avatarImage, posterAvatar,
                    getDrawableFromResource(this.avatarImage, R2.Drawable2.recommend_ic_user_default),
                    getDrawableFromResource(this.avatarImage, R2.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0xc000200L) != 0L) {
            // headerLayout's visibility follows hasDetailText.
            this.headerLayout.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 0xc000080L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, favourableCountText);
        }
        if ((dirtyFlags & 0xc000020L) != 0L) {
            // Text and visibility are set in the same block so rankText never shows a stale text
            // with a new visibility.
            TextViewBindingAdapter.setText(this.rankText, lastTenStatusText);
            this.rankText.setVisibility(lastTenStatusVisibility);
        }
        if ((dirtyFlags & 0xc040000L) != 0L) {
            TextViewBindingAdapter.setText(this.dateText, posterLevel);
        }
        // All four values in this block come from the LifecycleFields read above, so they are
        // reapplied together on a new item or full invalidation; moreText gets its listener here
        // and its visibility from allowTop further down.
        if ((dirtyFlags & 0xc000000L) != 0L) {
            this.contentLayout.setOnClickListener(onContentClick);
            this.moreText.setOnClickListener(onTopClick);
            // The bottom layout receives the badge container view through
            // BindingAdapters.setChildView, a null value included.
            BindingAdapters.setChildView(this.bottomLayout, badgeContainer);
            this.extraLayout.setOnClickListener(onPosterClick);
        }
        if ((dirtyFlags & 0xc000002L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, matchDateText);
        }
        if ((dirtyFlags & 0xc100000L) != 0L) {
            TextViewBindingAdapter.setText(this.scoreText, matchName);
        }
        if ((dirtyFlags & 0xc000400L) != 0L) {
            // oddsText gets the match number and the visibility derived from it in one step.
            TextViewBindingAdapter.setText(this.oddsText, matchNum);
            this.oddsText.setVisibility(matchNumVisibility);
        }
        if ((dirtyFlags & 0xc080000L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, posterName);
        }
        if ((dirtyFlags & 0xc010000L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, negativeCountText);
        }
        if ((dirtyFlags & 0xc800000L) != 0L) {
            // likeText shows the profit text and is hidden when that text is null.
            TextViewBindingAdapter.setText(this.likeText, profitText);
            this.likeText.setVisibility(profitVisibility);
        }
        if ((dirtyFlags & 0xc008000L) != 0L) {
            TextViewBindingAdapter.setText(this.commentText, publishDateText);
        }
        if ((dirtyFlags & 0xc000040L) != 0L) {
            TextViewBindingAdapter.setText(this.shareText, recommendText);
        }
        if ((dirtyFlags & 0xc000010L) != 0L) {
            // viewText shows the satisfaction text and is hidden when that text is null.
            TextViewBindingAdapter.setText(this.viewText, satisfactionText);
            this.viewText.setVisibility(satisfactionVisibility);
        }
        if ((dirtyFlags & 0xc002000L) != 0L) {
            // This is the only visibility source for moreText.
            this.moreText.setVisibility(allowTopVisibility);
        }
        if ((dirtyFlags & 0xc400000L) != 0L) {
            // extraLayout's visibility follows hasPoster, while its click listener comes from
            // onPosterClick.
            this.extraLayout.setVisibility(posterVisibility);
        }
        if ((dirtyFlags & 0xc004000L) != 0L) {
            // tagText shows the versus text and is hidden when that text is null.
            TextViewBindingAdapter.setText(this.tagText, versusText);
            this.tagText.setVisibility(versusVisibility);
        }
        if ((dirtyFlags & 0xc020000L) != 0L) {
            TextViewBindingAdapter.setText(this.extraText, viewTextValue);
        }
        if ((dirtyFlags & 0xc200000L) != 0L) {
            // The left icon's image and its visibility are driven by different fields and bits, so
            // a new topIconRes does not change whether the icon is shown.
            BindingAdapters.setSrcResource(this.leftIcon, topIconRes);
        }
        if ((dirtyFlags & 0xc000900L) != 0L) {
            // Visibility combines isFreeLimit and isTop as computed above, and runs whenever
            // either of their bits or the item and invalidate bits are set.
            this.leftIcon.setVisibility(topIconVisibility);
        }
        if ((dirtyFlags & 0xc000004L) != 0L) {
            // The right icon's visibility depends only on whether isWon holds a value.
            this.rightIcon.setVisibility(wonIconVisibility);
        }
        if ((dirtyFlags & 0xc000001L) != 0L) {
            // The right icon's image comes from wonIconRes, which is 0 when the field or its value
            // is missing.
            this.rightIcon.setImageResource(wonIconRes);
        }
    }
}
